/*
 * Binds OrderFactoriesFragment's list, empty label, rest label and floating button from its
 * inflated view, and routes button clicks to the fragment's addVolume(). unbind() nulls the four
 * fields, removes the click listener and drops both the fragment and the button reference, so a
 * second call throws.
 */
package uz.futuresoft.durable.DispatcherFragments;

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

/**
 * Binds the fragment's views and routes fab clicks to addVolume().
 */
public class OrderFactoriesFragment_ViewBinding implements Unbinder {
  private OrderFactoriesFragment target;

  /**
   * Kept apart from target.fab so unbind can still remove the listener after that field is
   * cleared.
   */
  private View fabClick;

  @UiThread
  public OrderFactoriesFragment_ViewBinding(final OrderFactoriesFragment target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.rest = Utils.findRequiredViewAsType(source, R.id.rest, "field 'rest'", TextView.class);
    // Looked up as a plain View first, so the same view can be cast into the field and also given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'addVolume'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabClick = view;
    // ButterKnife's debouncing listener drops clicks that arrive right after one it accepted, so a
    // quick double tap runs addVolume once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addVolume();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFactoriesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.empty = null;
    target.rest = null;
    target.fab = null;

    // Removing the listener stops later clicks from calling into a fragment whose fields are now
    // null.
    fabClick.setOnClickListener(null);
    fabClick = null;
  }
}
