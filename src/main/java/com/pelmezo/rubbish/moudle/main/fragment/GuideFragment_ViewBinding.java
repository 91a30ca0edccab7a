/*
 * Connects each annotated view field of GuideFragment to its view under a given root, and later
 * clears those fields. The constructor looks up every id under the source view and stores the
 * typed result on the target. unbind drops the held target and sets the same sixteen fields back
 * to null, and it may run only once per binding.
 */
package com.pelmezo.rubbish.moudle.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmezo.rubbish.R;

public class GuideFragment_ViewBinding implements Unbinder {
  /**
   * Held between binding and unbind; null afterwards marks the binding as cleared.
   */
  private GuideFragment target;

  /**
   * source must be a view containing all of these ids, such as the inflated fragment_guide root,
   * so that every lookup succeeds.
   */
  public GuideFragment_ViewBinding(GuideFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws, with the quoted
    // field description in the message, so the layout and these fields must agree.
    target.iv_guide_tip_img = Utils.findRequiredViewAsType(source, R.id.iv_guide_tip_img, "field 'iv_guide_tip_img'", ImageView.class);
    target.tv_rubbish_type_1 = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_type_1, "field 'tv_rubbish_type_1'", TextView.class);
    target.tv_rubbish_type_2 = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_type_2, "field 'tv_rubbish_type_2'", TextView.class);
    target.tv_rubbish_type_3 = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_type_3, "field 'tv_rubbish_type_3'", TextView.class);
    target.tv_rubbish_type_4 = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_type_4, "field 'tv_rubbish_type_4'", TextView.class);
    target.tv_rubbish_type_5 = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_type_5, "field 'tv_rubbish_type_5'", TextView.class);
    target.tv_rubbish_type_1_tip = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_type_1_tip, "field 'tv_rubbish_type_1_tip'", TextView.class);
    target.tv_rubbish_type_2_tip = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_type_2_tip, "field 'tv_rubbish_type_2_tip'", TextView.class);
    target.tv_rubbish_type_3_tip = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_type_3_tip, "field 'tv_rubbish_type_3_tip'", TextView.class);
    target.tv_rubbish_type_4_tip = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_type_4_tip, "field 'tv_rubbish_type_4_tip'", TextView.class);
    target.tv_rubbish_type_5_tip = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_type_5_tip, "field 'tv_rubbish_type_5_tip'", TextView.class);
    target.tv_rubbish_guide_1 = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_guide_1, "field 'tv_rubbish_guide_1'", TextView.class);
    target.tv_rubbish_guide_2 = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_guide_2, "field 'tv_rubbish_guide_2'", TextView.class);
    target.tv_rubbish_guide_3 = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_guide_3, "field 'tv_rubbish_guide_3'", TextView.class);
    target.tv_rubbish_guide_4 = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_guide_4, "field 'tv_rubbish_guide_4'", TextView.class);
    target.tv_rubbish_guide_5 = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_guide_5, "field 'tv_rubbish_guide_5'", TextView.class);
  }

  @Override
  public void unbind() {
    GuideFragment target = this.target;
    // A second call finds target already null and throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above holds on any later call, while the local copy
    // is still used below.
    this.target = null;

    // Releasing the views keeps the fragment from holding the old view tree; any use of these
    // fields after unbind sees null.
    target.iv_guide_tip_img = null;
    target.tv_rubbish_type_1 = null;
    target.tv_rubbish_type_2 = null;
    target.tv_rubbish_type_3 = null;
    target.tv_rubbish_type_4 = null;
    target.tv_rubbish_type_5 = null;
    target.tv_rubbish_type_1_tip = null;
    target.tv_rubbish_type_2_tip = null;
    target.tv_rubbish_type_3_tip = null;
    target.tv_rubbish_type_4_tip = null;
    target.tv_rubbish_type_5_tip = null;
    target.tv_rubbish_guide_1 = null;
    target.tv_rubbish_guide_2 = null;
    target.tv_rubbish_guide_3 = null;
    target.tv_rubbish_guide_4 = null;
    target.tv_rubbish_guide_5 = null;
  }
}
