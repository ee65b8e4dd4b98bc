/*
 * Connects LoginActivity's annotated fields and click methods to its layout. The constructor looks
 * up each view by id and stores it in the activity's fields. It routes clicks on authBtn and
 * regBtn to auth() and showRegistrationInstructions(). unbind() clears those fields and listeners,
 * and it throws if it is called a second time.
 */
package uz.futuresoft.durable;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View authView;
  private View regView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type throws at bind time, with the quoted field name in
    // the error.
    target.loginEditText = Utils.findRequiredViewAsType(source, R.id.login, "field 'loginEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.authBtn, "field 'authBtn' and method 'auth'");
    target.authBtn = Utils.castView(view, R.id.authBtn, "field 'authBtn'", Button.class);
    // The clicked views are kept so that unbind can remove their listeners later.
    authView = view;
    // The debouncing listener drops a quick repeat tap, which stops a double tap from sending two
    // login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.auth();
      }
    });
    view = Utils.findRequiredView(source, R.id.regBtn, "field 'regBtn' and method 'showRegistrationInstructions'");
    target.regBtn = Utils.castView(view, R.id.regBtn, "field 'regBtn'", Button.class);
    regView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRegistrationInstructions();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind hits the check above instead of clearing fields
    // twice.
    this.target = null;

    target.loginEditText = null;
    target.passwordEditText = null;
    target.authBtn = null;
    target.regBtn = null;

    authView.setOnClickListener(null);
    authView = null;
    regView.setOnClickListener(null);
    regView = null;
  }
}
