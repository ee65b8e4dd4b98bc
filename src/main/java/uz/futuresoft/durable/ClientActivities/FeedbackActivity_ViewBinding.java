/*
 * Connects FeedbackActivity's toolbar and two text fields to views found by id, and sends the send
 * button's taps to sendFeedback. The button is kept in a field so unbind() can detach its listener
 * later. The one-argument constructor searches the window's decor view, so the activity's content
 * view must be set before binding.
 */
package uz.futuresoft.durable.ClientActivities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uz.futuresoft.durable.R;

/**
 * Binds FeedbackActivity's toolbar and its two text fields, and wires the send button to
 * sendFeedback(View).
 */
public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Kept only so unbind() can remove the click listener it set.
   */
  private View sendBtnClick;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once if the id is absent or the view has another type,
    // instead of leaving the field null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleEditText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleEditText'", EditText.class);
    target.textEditText = Utils.findRequiredViewAsType(source, R.id.text, "field 'textEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sendBtn, "method 'sendFeedback'");
    sendBtnClick = view;
    // The debouncing listener drops further taps until a runnable posted after the first tap has
    // run, so a quick double tap calls sendFeedback once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendFeedback(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind() throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, which marks this binding as used.
    this.target = null;

    target.toolbar = null;
    target.titleEditText = null;
    target.textEditText = null;

    // Removing the listener frees the button's reference back to the activity.
    sendBtnClick.setOnClickListener(null);
    sendBtnClick = null;
  }
}
