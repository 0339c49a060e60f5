/*
 * Connects QuestionnaireActivity to its layout. The constructor finds the WebView for mWeb and
 * routes clicks on iv_left to onViewClicked, keeping that clicked view so unbind can later detach
 * the listener. Both lookups are required, so the binding must be built once the layout is in
 * place. unbind can succeed only once, because it clears target and a second call throws.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.strom.subwaytips.R;

public class QuestionnaireActivity_ViewBinding implements Unbinder {
  private QuestionnaireActivity target;

  /**
   * Kept only so unbind can remove the click listener that the constructor installs.
   */
  private View view2131296491;

  @UiThread
  public QuestionnaireActivity_ViewBinding(QuestionnaireActivity target) {
    // Uses the window's decor view as the search root, so it only works after the activity's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionnaireActivity_ViewBinding(final QuestionnaireActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming mWeb if the id is absent or the view is not a WebView.
    target.mWeb = Utils.findRequiredViewAsType(source, R.id.questionnaire_wv, "field 'mWeb'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    view2131296491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionnaireActivity target = this.target;
    // target doubles as the bound flag, which makes a repeated unbind fail loudly instead of
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeb = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    view2131296491.setOnClickListener(null);
    view2131296491 = null;
  }
}
