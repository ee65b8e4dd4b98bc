/*
 * Connects OperatorActivity's four view fields to views looked up by id inside the given root
 * view, failing if any view is missing or of the wrong type. unbind nulls those fields once and
 * throws if it is called again.
 */
package uz.futuresoft.durable.OperatorActivities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uz.futuresoft.durable.R;

public class OperatorActivity_ViewBinding implements Unbinder {
  private OperatorActivity target;

  @UiThread
  public OperatorActivity_ViewBinding(OperatorActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole content the activity
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OperatorActivity_ViewBinding(OperatorActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws and names the field in its message when the id is absent or
    // the view cannot be cast.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OperatorActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.drawer = null;
    target.navigationView = null;
    target.container = null;
  }
}
