/*
 * Binds ShowOnMapActivity's toolbar, map container and select button from a view tree, and undoes
 * that binding. The constructor looks up each view by id and fails if one is missing, then routes
 * the button's click to the activity's selected method. unbind may be called at most once and
 * clears every reference set here.
 */
package uz.futuresoft.durable.ClientActivities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uz.futuresoft.durable.R;

public class ShowOnMapActivity_ViewBinding implements Unbinder {
  private ShowOnMapActivity target;

  private View selectBtnClick;

  @UiThread
  public ShowOnMapActivity_ViewBinding(ShowOnMapActivity target) {
    // With only the activity given, the lookup starts at its window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowOnMapActivity_ViewBinding(final ShowOnMapActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mapScreen = Utils.findRequiredViewAsType(source, R.id.mapScreen, "field 'mapScreen'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.selectBtn, "method 'selected'");
    selectBtnClick = view;
    // The debouncing listener filters rapid repeated taps so that selected is not fired twice for
    // one gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selected();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowOnMapActivity target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mapScreen = null;

    // Removing the listener drops the button's reference back to the activity.
    selectBtnClick.setOnClickListener(null);
    selectBtnClick = null;
  }
}
