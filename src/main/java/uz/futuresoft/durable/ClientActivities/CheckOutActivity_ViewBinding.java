/*
 * Binds CheckOutActivity's toolbar and list view by id, and routes clicks on the confirm button to
 * confirm. unbind clears both fields and removes the click listener. The single-argument
 * constructor looks up views from the window's decor view.
 */
package uz.futuresoft.durable.ClientActivities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uz.futuresoft.durable.R;

public class CheckOutActivity_ViewBinding implements Unbinder {
  private CheckOutActivity target;

  /**
   * Kept so unbind can detach the listener from the same button it was set on.
   */
  private View confirmBtnClick;

  @UiThread
  public CheckOutActivity_ViewBinding(CheckOutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckOutActivity_ViewBinding(final CheckOutActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.confirmBtn, "method 'confirm'");
    confirmBtnClick = view;
    // The debouncing listener drops clicks that follow another too closely, so a quick double tap
    // calls confirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckOutActivity target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.listView = null;

    confirmBtnClick.setOnClickListener(null);
    confirmBtnClick = null;
  }
}
