/*
 * Connects each @BindView field of CheckRubbishView to its view in the inflated layout.
 * ButterKnife.bind(this) in CheckRubbishView.initView creates it, with the view serving as both
 * target and source. The constructor assigns all twenty fields, looking each one up by id and
 * checking its type, and unbind only drops the target reference.
 */
package com.pelmezo.rubbish.moudle.main.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.pelmezo.rubbish.R;

public class CheckRubbishView_ViewBinding implements Unbinder {

    /**
     * Held from construction until unbind sets it to null.
     */
    private CheckRubbishView target;

    public CheckRubbishView_ViewBinding(CheckRubbishView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view is not of
        // the given class, and the quoted field text goes into that error message; a layout
        // missing any of these ids therefore fails while CheckRubbishView is being built.
        target.tv_rubbish_submit = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_submit, "field 'tv_rubbish_submit'", TextView.class);
        target.tv_rubbish_name1 = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_name1, "field 'tv_rubbish_name1'", TextView.class);
        target.tv_rubbish_name2 = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_name2, "field 'tv_rubbish_name2'", TextView.class);
        target.tv_rubbish_name3 = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_name3, "field 'tv_rubbish_name3'", TextView.class);
        target.tv_rubbish_name4 = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_name4, "field 'tv_rubbish_name4'", TextView.class);
        target.tv_rubbish_name5 = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_name5, "field 'tv_rubbish_name5'", TextView.class);
        target.tv_rubbish_name6 = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_name6, "field 'tv_rubbish_name6'", TextView.class);
        target.tv_rubbish_name7 = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_name7, "field 'tv_rubbish_name7'", TextView.class);
        target.tv_rubbish_name8 = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_name8, "field 'tv_rubbish_name8'", TextView.class);
        target.tv_rubbish_name9 = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_name9, "field 'tv_rubbish_name9'", TextView.class);
        target.tv_rubbish_name10 = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_name10, "field 'tv_rubbish_name10'", TextView.class);
        target.tv_rubbish_name11 = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_name11, "field 'tv_rubbish_name11'", TextView.class);
        target.tv_rubbish_name12 = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_name12, "field 'tv_rubbish_name12'", TextView.class);
        target.iv_rubbish_result = Utils.findRequiredViewAsType(source, R.id.iv_rubbish_result, "field 'iv_rubbish_result'", ImageView.class);
        target.tv_rubbish_require = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_require, "field 'tv_rubbish_require'", TextView.class);
        target.tv_rubbish_explain = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_explain, "field 'tv_rubbish_explain'", TextView.class);
        target.et_insurance_plan = Utils.findRequiredViewAsType(source, R.id.et_insurance_plan, "field 'et_insurance_plan'", EditText.class);
        target.iv_check_mirco = Utils.findRequiredViewAsType(source, R.id.iv_check_mirco, "field 'iv_check_mirco'", ImageView.class);
        target.rl_surance_result = Utils.findRequiredViewAsType(source, R.id.rl_surance_result, "field 'rl_surance_result'", RelativeLayout.class);
        target.animation_view = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animation_view'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
        // Only this reference is cleared; the fields already set on CheckRubbishView keep pointing
        // at their views.
        this.target = null;
    }

}
