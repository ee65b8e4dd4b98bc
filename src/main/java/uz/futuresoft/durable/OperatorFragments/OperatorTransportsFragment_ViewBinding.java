/*
 * Binds the fragment's views from its inflated layout and routes clicks on the floating button to
 * transport(). The constructor finds each view by id, checks its type and writes it into the
 * fragment's fields. unbind clears those fields and the click listener, and can run only once per
 * binding.
 */
package uz.futuresoft.durable.OperatorFragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uz.futuresoft.durable.R;

public class OperatorTransportsFragment_ViewBinding implements Unbinder {
  private OperatorTransportsFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View fabClick;

  @UiThread
  public OperatorTransportsFragment_ViewBinding(final OperatorTransportsFragment target,
      View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequired helpers throw when the id is missing from the layout or the view
    // has the wrong type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.rest = Utils.findRequiredViewAsType(source, R.id.rest, "field 'rest'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'transport'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabClick = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap opens one add dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.transport();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OperatorTransportsFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.empty = null;
    target.rest = null;
    target.fab = null;

    // Removing the listener stops later clicks from calling into the fragment after unbinding.
    fabClick.setOnClickListener(null);
    fabClick = null;
  }
}
