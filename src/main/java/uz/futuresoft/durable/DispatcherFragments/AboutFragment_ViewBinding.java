/*
 * Binds AboutFragment's version and build-number text views from the fragment's inflated view.
 * unbind() nulls them and forgets the fragment, so calling it twice throws.
 */
package uz.futuresoft.durable.DispatcherFragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uz.futuresoft.durable.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  @UiThread
  public AboutFragment_ViewBinding(AboutFragment target, View source) {
    this.target = target;

    // Both lookups throw if the layout lacks the id or the view is not a TextView; the quoted text
    // names the field in that message.
    target.versionTextView = Utils.findRequiredViewAsType(source, R.id.version, "field 'versionTextView'", TextView.class);
    target.codeTextView = Utils.findRequiredViewAsType(source, R.id.code, "field 'codeTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionTextView = null;
    target.codeTextView = null;
  }
}
