/*
 * Connects OrderInfoFragment to its inflated view. The list is looked up by id, and each button is
 * looked up once, stored in its field, kept in a click field and given a listener that calls the
 * fragment. unbind() undoes all of this and throws on a second call.
 */
package uz.futuresoft.durable.DispatcherFragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uz.futuresoft.durable.R;

/**
 * Binds the fragment's list and buttons, and routes the button clicks to accept() and finish().
 */
public class OrderInfoFragment_ViewBinding implements Unbinder {
  private OrderInfoFragment target;

  /**
   * Separate references, so unbind can detach the listeners after the fragment's button fields are
   * nulled.
   */
  private View acceptBtnClick;
  private View finishBtnClick;

  @UiThread
  public OrderInfoFragment_ViewBinding(final OrderInfoFragment target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    // The description names both the field and the method, and it appears in the exception if the
    // button is missing.
    view = Utils.findRequiredView(source, R.id.acceptBtn, "field 'acceptBtn' and method 'accept'");
    target.acceptBtn = Utils.castView(view, R.id.acceptBtn, "field 'acceptBtn'", Button.class);
    acceptBtnClick = view;
    // Debounced, so a click right after an accepted one is dropped and a double tap does not run
    // accept() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accept();
      }
    });
    view = Utils.findRequiredView(source, R.id.finishBtn, "field 'finishBtn' and method 'finish'");
    target.finishBtn = Utils.castView(view, R.id.finishBtn, "field 'finishBtn'", Button.class);
    finishBtnClick = view;
    // The same debouncing applies to finish(), which here is the fragment's own method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.acceptBtn = null;
    target.finishBtn = null;

    // Listeners are removed so that a later click cannot reach the fragment after its fields are
    // cleared.
    acceptBtnClick.setOnClickListener(null);
    acceptBtnClick = null;
    finishBtnClick.setOnClickListener(null);
    finishBtnClick = null;
  }
}
