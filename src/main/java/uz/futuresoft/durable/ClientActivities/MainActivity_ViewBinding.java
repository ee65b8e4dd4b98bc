/*
 * Wires MainActivity to its layout. The toolbar, list and empty text are looked up by id, and
 * three buttons call newOrder(), track() and settings(). Each button is kept in a field so
 * unbind() can remove its listener. unbind() also clears the view fields and may run only once.
 */
package uz.futuresoft.durable.ClientActivities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uz.futuresoft.durable.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View fabView;
  private View trackView;
  private View settingsView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the search root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'newOrder'");
    fabView = view;
    // The debouncing listener drops further taps until a runnable posted after the first one has
    // run, so a double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.trackBtn, "method 'track'");
    trackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.track();
      }
    });
    view = Utils.findRequiredView(source, R.id.settingsBtn, "method 'settings'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settings();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Fails fast on a second call; target is cleared before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.listView = null;
    target.empty = null;

    // Each listener is removed so the buttons stop holding references back to the activity.
    fabView.setOnClickListener(null);
    fabView = null;
    trackView.setOnClickListener(null);
    trackView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
  }
}
