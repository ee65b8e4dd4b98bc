/*
 * Wires PersonsActivity to its layout. The toolbar, list and empty text are bound by id, and the
 * fab calls addPerson(). The fab is kept in a field so unbind() can remove its listener. unbind()
 * also clears the view fields and throws if called a second time.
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

public class PersonsActivity_ViewBinding implements Unbinder {
  private PersonsActivity target;

  private View fabView;

  @UiThread
  public PersonsActivity_ViewBinding(PersonsActivity target) {
    // Searches the window's decor view, so the activity's content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonsActivity_ViewBinding(final PersonsActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'addPerson'");
    fabView = view;
    // The debouncing listener drops further taps until a posted runnable has run, so a double tap
    // opens one add dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPerson();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonsActivity target = this.target;
    // Fails fast on a second call. Target is cleared before the fields, which marks the binding as
    // used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.listView = null;
    target.empty = null;

    // Removing the listener stops the fab holding a reference back to the activity.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
