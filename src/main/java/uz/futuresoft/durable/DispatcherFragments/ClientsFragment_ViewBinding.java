/*
 * Binds ClientsFragment's list view and empty label from its inflated view. unbind() nulls both
 * and forgets the fragment, so a second call throws instead of doing nothing.
 */
package uz.futuresoft.durable.DispatcherFragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uz.futuresoft.durable.R;

public class ClientsFragment_ViewBinding implements Unbinder {
  private ClientsFragment target;

  @UiThread
  public ClientsFragment_ViewBinding(ClientsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClientsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.empty = null;
  }
}
