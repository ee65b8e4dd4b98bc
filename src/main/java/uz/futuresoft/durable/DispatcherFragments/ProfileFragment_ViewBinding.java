/*
 * Connects ProfileFragment's nine view fields to their views by id and routes taps on
 * R.id.changeBtn to changePassword. The constructor looks up each view and fails when one is
 * missing or of the wrong type. unbind nulls every field and removes the click listener, and it
 * throws if called twice.
 */
package uz.futuresoft.durable.DispatcherFragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uz.futuresoft.durable.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  /**
   * Kept so unbind can remove the listener from the same button it was set on.
   */
  private View changeView;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.role = Utils.findRequiredViewAsType(source, R.id.role, "field 'role'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.regDate = Utils.findRequiredViewAsType(source, R.id.regDate, "field 'regDate'", TextView.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.passwordConfirm = Utils.findRequiredViewAsType(source, R.id.passwordConfirm, "field 'passwordConfirm'", EditText.class);
    // The string names the method this view serves. It appears in the error raised when the button
    // is absent from the layout.
    view = Utils.findRequiredView(source, R.id.changeBtn, "method 'changePassword'");
    changeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap starts one
    // password change rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This captures the constructor's final parameter, not the field that unbind clears.
        target.changePassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // Copying the field into a local first lets the method null the field and still clear the
    // fragment's views. A second call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.username = null;
    target.role = null;
    target.phone = null;
    target.email = null;
    target.description = null;
    target.regDate = null;
    target.password = null;
    target.passwordConfirm = null;

    // Removing the listener stops later taps from reaching a fragment whose views are now null.
    changeView.setOnClickListener(null);
    changeView = null;
  }
}
