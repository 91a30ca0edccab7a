/*
 * Looks up the four views of CheckResultDialog in the given content view and assigns them to its
 * fields; unbind clears them and can be called only once.
 */
package com.pelmezo.rubbish.moudle.main.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmezo.rubbish.R;

public class CheckResultDialog_ViewBinding implements Unbinder {
  private CheckResultDialog target;

  public CheckResultDialog_ViewBinding(CheckResultDialog target, View source) {
    this.target = target;

    // Each id must exist under the source view with the expected class, or the lookup throws.
    target.tv_check_result = Utils.findRequiredViewAsType(source, R.id.tv_check_result, "field 'tv_check_result'", TextView.class);
    target.tv_check_result_know = Utils.findRequiredViewAsType(source, R.id.tv_check_result_know, "field 'tv_check_result_know'", TextView.class);
    target.iv_check_result_img = Utils.findRequiredViewAsType(source, R.id.iv_check_result_img, "field 'iv_check_result_img'", ImageView.class);
    target.iv_check_result_close = Utils.findRequiredViewAsType(source, R.id.iv_check_result_close, "field 'iv_check_result_close'", ImageView.class);
  }

  @Override
  public void unbind() {
    CheckResultDialog target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_check_result = null;
    target.tv_check_result_know = null;
    target.iv_check_result_img = null;
    target.iv_check_result_close = null;
  }
}
