/*
 * Finds TrackActivity's toolbar by id and stores it in the activity's field. unbind() nulls that
 * field and drops the activity, so a second unbind throws.
 */
package uz.futuresoft.durable.ClientActivities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uz.futuresoft.durable.R;

/**
 * Binds TrackActivity's toolbar; unbind() clears it again.
 */
public class TrackActivity_ViewBinding implements Unbinder {
  private TrackActivity target;

  @UiThread
  public TrackActivity_ViewBinding(TrackActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrackActivity_ViewBinding(TrackActivity target, View source) {
    this.target = target;

    // Throws if the layout has no Toolbar with this id.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
