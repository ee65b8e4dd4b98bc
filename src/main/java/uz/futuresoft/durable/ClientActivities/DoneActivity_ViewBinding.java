/*
 * Binds DoneActivity's toolbar and order-id label by id, and sends clicks on the back button to
 * goToBack. unbind nulls those fields and removes the listener. Without an explicit root view,
 * lookups start from the window's decor view.
 */
package uz.futuresoft.durable.ClientActivities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uz.futuresoft.durable.R;

public class DoneActivity_ViewBinding implements Unbinder {
  private DoneActivity target;

  private View backBtnClick;

  @UiThread
  public DoneActivity_ViewBinding(DoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoneActivity_ViewBinding(final DoneActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Throws an exception naming idTextView if the layout has no orderId view of type TextView.
    target.idTextView = Utils.findRequiredViewAsType(source, R.id.orderId, "field 'idTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'goToBack'");
    backBtnClick = view;
    // Debounced, so a fast repeated tap triggers goToBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoneActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.idTextView = null;

    backBtnClick.setOnClickListener(null);
    backBtnClick = null;
  }
}
