/*
 * Shows a recognised item name in a centred pop-up with an image for its waste category.
 * showResult trims the name and looks it up in the CategoryManager map. It then sets a highlighted
 * two-line text plus the category image, or a fallback image when no category matches, and logs a
 * success or miss event. onCreate binds the views and fetches the manager, so showResult must only
 * run after the dialog has been created, for example after the first show().
 */
package com.pelmezo.rubbish.moudle.main.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmezo.rubbish.R;
import com.pelmezo.rubbish.moudle.main.data.CategoryManager;
import com.pelmezo.rubbish.util.DimenUtils;
import com.umeng.analytics.MobclickAgent;

public class CheckResultDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.tv_check_result)
    TextView tv_check_result;
    @BindView(R.id.tv_check_result_know)
    TextView tv_check_result_know;
    @BindView(R.id.iv_check_result_img)
    ImageView iv_check_result_img;
    @BindView(R.id.iv_check_result_close)
    ImageView iv_check_result_close;
    private CategoryManager categoryManager;

    /**
     * Shared span objects reused for every result; each call attaches them to a new builder.
     */
    private ForegroundColorSpan highlightSpan = new ForegroundColorSpan(Color.parseColor("#D2743C"));
    private SpannableStringBuilder resultText;
    /**
     * Scales the first line to 1.2 times the base text size.
     */
    RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.2f);

    public CheckResultDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * result must be non-null. For example, "glass/bottle" is cut to "glass" before any matching.
     */
    public void showResult(String result) {
        if (result.contains("/")) {
            result = result.split("/")[0];
        }
        // Names containing either spelling skip the map and analytics; the recycle image and the
        // plain, unstyled name are shown.
        if (result.contains("iphone") || result.contains("iPhone")) {
            iv_check_result_img.setImageResource(R.mipmap.recycle_rubbish);
            tv_check_result.setText(result);
        }else {
            // The first map key whose value equals result and whose category matches one of the
            // four known names decides the image and returns. The map values are compared with
            // equals, so a null value would throw.
            for (String category : categoryManager.getCategoryMap().keySet()) {
                if (categoryManager.getCategoryMap().get(category).equals(result) && !TextUtils.isEmpty(category)) {
                    if ("\u53ef\u56de\u6536\u7269".equals(category)) {
                        MobclickAgent.onEvent(getContext(), "main_check_success");
                        resultText = new SpannableStringBuilder(result + "\n" + "\u965b\u4e0b\u60a8\u62cd\u7684\u7167\u7247");
                        // The span ends at result.length() + 1 so the newline is styled along with
                        // the name: for "cup" it covers indices 0 to 4, leaving the second line
                        // plain. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside
                        // the span.
                        resultText.setSpan(highlightSpan, 0, result.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        resultText.setSpan(sizeSpan, 0, result.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        iv_check_result_img.setImageResource(R.mipmap.recycle_rubbish);
                        tv_check_result.setText(resultText);
                        // Returning here keeps the miss path below from overwriting the text and
                        // image.
                        return;
                    } else if ("\u6709\u5bb3\u5783\u573e".equals(category)) {
                        MobclickAgent.onEvent(getContext(), "main_check_success");
                        resultText = new SpannableStringBuilder(result + "\n" + "\u965b\u4e0b\u60a8\u62cd\u7684\u7167\u7247");
                        resultText.setSpan(highlightSpan, 0, result.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        resultText.setSpan(sizeSpan, 0, result.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        iv_check_result_img.setImageResource(R.mipmap.dangerous_rubbish);
                        tv_check_result.setText(resultText);
                        return;
                    } else if ("\u6e7f\u5783\u573e".equals(category)) {
                        MobclickAgent.onEvent(getContext(), "main_check_success");
                        resultText = new SpannableStringBuilder(result + "\n" + "\u965b\u4e0b\u60a8\u62cd\u7684\u7167\u7247");
                        resultText.setSpan(highlightSpan, 0, result.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        resultText.setSpan(sizeSpan, 0, result.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        iv_check_result_img.setImageResource(R.mipmap.wet_rubbish);
                        tv_check_result.setText(resultText);
                        return;
                    } else if ("\u5e72\u5783\u573e".equals(category)) {
                        MobclickAgent.onEvent(getContext(), "main_check_success");
                        resultText = new SpannableStringBuilder(result + "\n" + "\u965b\u4e0b\u60a8\u62cd\u7684\u7167\u7247");
                        resultText.setSpan(highlightSpan, 0, result.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        resultText.setSpan(sizeSpan, 0, result.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        iv_check_result_img.setImageResource(R.mipmap.dry_rubbish);
                        tv_check_result.setText(resultText);
                        return;
                    }
                }
            }
            // Reached when no key matched, or when every matching key had a category outside the
            // four names. It shows the name with a different second line and the fallback image.
            MobclickAgent.onEvent(getContext(), "main_check_miss");
            resultText = new SpannableStringBuilder(result + "\n" + "\u965b\u4e0b\u6ca1\u6709\u627e\u5230\u5b83\u7684\u5206\u7c7b");
            resultText.setSpan(highlightSpan, 0, result.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            resultText.setSpan(sizeSpan, 0, result.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_check_result.setText(resultText);
            iv_check_result_img.setImageResource(R.mipmap.green_earth);
        }
    }

    @Override
    public void onClick(View v) {
        // Both the confirm text and the close icon dismiss the dialog; the clicked view is not
        // checked.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set here, before showResult uses it in the loop.
        categoryManager = CategoryManager.getInstance();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the size comes from the LayoutParams given to setContentView
        // below.
        View contentView = inflater.inflate(R.layout.dialog_check_result, null, false);
        // Binding happens before the click listeners and line spacing are set, since those use the
        // bound fields.
        ButterKnife.bind(this, contentView);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.popwin_animation);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Width is fixed at 250 dp converted to px; height wraps the content.
        setContentView(contentView, new ViewGroup.LayoutParams(DimenUtils.dp2px(getContext(), 250.0F),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tv_check_result_know.setOnClickListener(this);
        iv_check_result_close.setOnClickListener(this);
        // Adds 5 dp, in px, between lines on top of the normal spacing (multiplier 1.0),
        // separating the name from the second line.
        tv_check_result.setLineSpacing(DimenUtils.dp2px(getContext(), 5.0F), 1.0f);

    }
}
