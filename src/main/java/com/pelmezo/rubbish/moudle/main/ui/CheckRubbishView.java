/*
 * A search panel for sorting rubbish: the user fills the text field by typing, by tapping one of
 * twelve preset label views, or by speaking into an iFlytek RecognizerDialog, then taps submit to
 * pass the trimmed text to a SubmitListener. showRubbishResult takes a search word and looks it up
 * in the shared CategoryManager map. On a hit it reveals the result panel with that category's
 * image and texts and plays the Lottie animation; on a miss it hides the panel and shows a toast.
 * initView must inflate the layout before ButterKnife.bind runs, and every click goes through the
 * single onClick switch, with Umeng events recording clicks, hits and misses.
 */
package com.pelmezo.rubbish.moudle.main.ui;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.pelmezo.rubbish.R;
import com.pelmezo.rubbish.base.BaseApplication;
import com.pelmezo.rubbish.moudle.main.data.CategoryManager;
import com.pelmezo.rubbish.util.PermissionHelper;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckRubbishView extends LinearLayout implements View.OnClickListener {

    /**
     * Replaced by a new dialog on every startVoiceRecognition call; nothing else reads it.
     */
    private RecognizerDialog recognizer;

    @BindView(R.id.tv_rubbish_submit)
    TextView tv_rubbish_submit;
    @BindView(R.id.tv_rubbish_name1)
    TextView tv_rubbish_name1;
    @BindView(R.id.tv_rubbish_name2)
    TextView tv_rubbish_name2;
    @BindView(R.id.tv_rubbish_name3)
    TextView tv_rubbish_name3;
    @BindView(R.id.tv_rubbish_name4)
    TextView tv_rubbish_name4;
    @BindView(R.id.tv_rubbish_name5)
    TextView tv_rubbish_name5;
    @BindView(R.id.tv_rubbish_name6)
    TextView tv_rubbish_name6;
    @BindView(R.id.tv_rubbish_name7)
    TextView tv_rubbish_name7;
    @BindView(R.id.tv_rubbish_name8)
    TextView tv_rubbish_name8;
    @BindView(R.id.tv_rubbish_name9)
    TextView tv_rubbish_name9;
    @BindView(R.id.tv_rubbish_name10)
    TextView tv_rubbish_name10;
    @BindView(R.id.tv_rubbish_name11)
    TextView tv_rubbish_name11;
    @BindView(R.id.tv_rubbish_name12)
    TextView tv_rubbish_name12;
    @BindView(R.id.iv_rubbish_result)
    ImageView iv_rubbish_result;
    @BindView(R.id.tv_rubbish_require)
    TextView tv_rubbish_require;
    @BindView(R.id.tv_rubbish_explain)
    TextView tv_rubbish_explain;
    @BindView(R.id.et_insurance_plan)
    EditText et_insurance_plan;
    @BindView(R.id.iv_check_mirco)
    ImageView iv_check_mirco;
    @BindView(R.id.rl_surance_result)
    RelativeLayout rl_surance_result;

    /**
     * Stays null until setListener is called; while it is null, submit only hides the keyboard.
     */
    private SubmitListener listener;
    /**
     * Singleton from CategoryManager.getInstance(), read on every lookup in showRubbishResult.
     */
    private CategoryManager rubbishData;
    @BindView(R.id.animation_view)
    LottieAnimationView animation_view;
    /**
     * Assigned only after initView returns in each constructor, so initView uses its parameter
     * instead; later code reads this field for the voice dialog, the keyboard service and toast
     * texts.
     */
    private Context context;

    public CheckRubbishView(Context context) {
        super(context);
        this.initView(context);
        this.context = context;
    }

    public CheckRubbishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
        this.context = context;
    }

    public CheckRubbishView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
        this.context = context;
    }


    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's views become children of this LinearLayout; this
        // has to happen before ButterKnife.bind, which finds the views by id.
        inflater.inflate(R.layout.layout_check_rubbish, this, true);

        // Fills every @BindView field through CheckRubbishView_ViewBinding, which fails if an id
        // is missing from the layout.
        ButterKnife.bind(this);

        rubbishData = CategoryManager.getInstance();

        // The mic icon, all twelve labels and submit share this one listener, and onClick tells
        // them apart by view id.
        iv_check_mirco.setOnClickListener(this);
        tv_rubbish_name1.setOnClickListener(this);
        tv_rubbish_name2.setOnClickListener(this);
        tv_rubbish_name3.setOnClickListener(this);
        tv_rubbish_name4.setOnClickListener(this);
        tv_rubbish_name5.setOnClickListener(this);

        tv_rubbish_name6.setOnClickListener(this);
        tv_rubbish_name7.setOnClickListener(this);
        tv_rubbish_name8.setOnClickListener(this);
        tv_rubbish_name9.setOnClickListener(this);
        tv_rubbish_name10.setOnClickListener(this);

        tv_rubbish_name11.setOnClickListener(this);
        tv_rubbish_name12.setOnClickListener(this);
        tv_rubbish_submit.setOnClickListener(this);

    }

    /**
     * 语音识别
     */
    public void startVoiceRecognition() {

        // A fresh dialog on each call; the init result code is ignored.
        recognizer = new RecognizerDialog(context, new InitListener() {
            @Override
            public void onInit(int code) {

            }

        });
        recognizer.setListener(new RecognizerDialogListener() {

            @Override
            public void onResult(RecognizerResult results, boolean isLast) {
                String text = results.getResultString();
                JSONObject obj;
                try {
                    obj = new JSONObject(text);
                    int sn = obj.getInt("sn");
                    // Only the chunk with sn equal to 1 is used; other chunks and isLast are
                    // ignored. Its words are joined in order: ws [{cw:[{w:"a"}]},{cw:[{w:"b"}]}]
                    // gives "ab".
                    if (sn == 1) {
                        String result = "";
                        JSONArray ws = obj.getJSONArray("ws");
                        for (int i = 0; i < ws.length(); i++) {
                            JSONArray cw = ws.getJSONObject(i).getJSONArray("cw");
                            for (int j = 0; j < cw.length(); j++) {
                                String str = cw.getJSONObject(j).getString("w");
                                result = result + str;
                            }
                        }
                        // Writes the trimmed text and moves the cursor to its end; the search is
                        // not submitted automatically.
                        et_insurance_plan.setText(result.trim());
                        et_insurance_plan.setSelection(result.trim().length());
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged and the text field keeps its previous content.
                    e.printStackTrace();
                }
            }


            // Recognition errors are ignored, so the text field is left unchanged.
            @Override
            public void onError(SpeechError error) {
            }

        });
        recognizer.show();
    }


    /**
     * 隐藏键盘
     */
    protected void hideKeyboard(View v) {
        // Hides the soft keyboard for whatever window the given view belongs to; onClick passes
        // the submit button.
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Takes the search word, strips punctuation, then looks it up; a NullPointerException follows
     * if key is null.
     */
    public void showRubbishResult(String key) {
        // The else-if chain removes only the first kind of mark it finds, in this order, so
        // "bag?!" becomes "bag!", not "bag".
        if (key.contains("。")) {
            key = key.replace("。", "");
        } else if (key.contains("，")) {
            key = key.replace("，", "");
        } else if (key.contains(".")) {
            key = key.replace(".", "");
        } else if (key.contains(",")) {
            key = key.replace(",", "");
        } else if (key.contains("？")) {
            key = key.replace("？", "");
        } else if (key.contains("！")) {
            key = key.replace("！", "");
        } else if (key.contains("?")) {
            key = key.replace("?", "");
        } else if (key.contains("!")) {
            key = key.replace("!", "");
        }
        // Scans every entry; the search word is compared with the map's values, and the matching
        // entry's key names the category.
        for (String item : rubbishData.getCategoryMap().keySet()) {
            // The value must equal the cleaned word exactly, and the map key must be non-empty.
            if (rubbishData.getCategoryMap().get(item).equals(key) && !TextUtils.isEmpty(item)) {

                // The panel is shown before the category label is checked; if the label is not one
                // of the four below, the loop goes on and the miss path at the end hides the panel
                // again.
                rl_surance_result.setVisibility(VISIBLE);
                animation_view.playAnimation();


                // Each known label sets its own image, require text and explain text and returns
                // at once, so the first matching entry wins.
                if ("可回收物".equals(item)) {
                    MobclickAgent.onEvent(getContext(), "check_check_success");
                    iv_rubbish_result.setImageResource(R.mipmap.recycle_rubbish);
                    tv_rubbish_require.setText(R.string.recycle_require);
                    tv_rubbish_explain.setText(R.string.recycle_explain);
                    return;
                } else if ("有害垃圾".equals(item)) {
                    MobclickAgent.onEvent(getContext(), "check_check_success");
                    iv_rubbish_result.setImageResource(R.mipmap.dangerous_rubbish);
                    tv_rubbish_require.setText(R.string.dangerous_require);
                    tv_rubbish_explain.setText(R.string.dangerous_explain);
                    return;
                } else if ("湿垃圾".equals(item)) {
                    MobclickAgent.onEvent(getContext(), "check_check_success");
                    iv_rubbish_result.setImageResource(R.mipmap.wet_rubbish);
                    tv_rubbish_require.setText(R.string.wet_require);
                    tv_rubbish_explain.setText(R.string.wet_explain);
                    return;
                } else if ("干垃圾".equals(item)) {
                    MobclickAgent.onEvent(getContext(), "check_check_success");
                    iv_rubbish_result.setImageResource(R.mipmap.dry_rubbish);
                    tv_rubbish_require.setText(R.string.dry_require);
                    tv_rubbish_explain.setText(R.string.dry_explain);
                    return;
                }
            }
        }
        // Reached when no entry matched with one of the four known labels, including when the map
        // is empty.
        MobclickAgent.onEvent(getContext(), "check_check_miss");
        rl_surance_result.setVisibility(GONE);
        animation_view.cancelAnimation();
        // The toast uses the application context, but its text is read through the view's context
        // field.
        Toast.makeText(BaseApplication.getInstance().getApplicationContext(), context.getResources().getString(R.string.rubbish_no_result_tip), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_check_mirco:
                MobclickAgent.onEvent(getContext(), "check_mircophone_click");
                // Asks for RECORD_AUDIO at runtime; the dialog opens only after permission is
                // granted, and a denial only shows a toast.
                PermissionHelper.requestPermissions(new PermissionHelper.Callback() {
                    @Override
                    public void onGranted() {
                        startVoiceRecognition();
                    }

                    @Override
                    public void onDenied() {
                        Toast.makeText(BaseApplication.getInstance().getApplicationContext(), context.getResources().getString(R.string.rubbish_sorry_audio), Toast.LENGTH_SHORT).show();
                    }
                }, Manifest.permission.RECORD_AUDIO);
                break;
            // Each label case copies the label's text into the search field with the cursor at the
            // end and logs that label's own event, without submitting.
            case R.id.tv_rubbish_name1:
                MobclickAgent.onEvent(getContext(), "check_lable1_click");
                et_insurance_plan.setText(tv_rubbish_name1.getText().toString());
                et_insurance_plan.setSelection(tv_rubbish_name1.getText().toString().length());
                break;
            case R.id.tv_rubbish_name2:
                MobclickAgent.onEvent(getContext(), "check_lable2_click");
                et_insurance_plan.setText(tv_rubbish_name2.getText().toString());
                et_insurance_plan.setSelection(tv_rubbish_name2.getText().toString().length());
                break;
            case R.id.tv_rubbish_name3:
                MobclickAgent.onEvent(getContext(), "check_lable3_click");
                et_insurance_plan.setText(tv_rubbish_name3.getText().toString());
                et_insurance_plan.setSelection(tv_rubbish_name3.getText().toString().length());
                break;
            case R.id.tv_rubbish_name4:
                MobclickAgent.onEvent(getContext(), "check_lable4_click");
                et_insurance_plan.setText(tv_rubbish_name4.getText().toString());
                et_insurance_plan.setSelection(tv_rubbish_name4.getText().toString().length());
                break;
            case R.id.tv_rubbish_name5:
                MobclickAgent.onEvent(getContext(), "check_lable5_click");
                et_insurance_plan.setText(tv_rubbish_name5.getText().toString());
                et_insurance_plan.setSelection(tv_rubbish_name5.getText().toString().length());
                break;
            case R.id.tv_rubbish_name6:
                MobclickAgent.onEvent(getContext(), "check_lable6_click");
                et_insurance_plan.setText(tv_rubbish_name6.getText().toString());
                et_insurance_plan.setSelection(tv_rubbish_name6.getText().toString().length());
                break;
            case R.id.tv_rubbish_name7:
                MobclickAgent.onEvent(getContext(), "check_lable7_click");
                et_insurance_plan.setText(tv_rubbish_name7.getText().toString());
                et_insurance_plan.setSelection(tv_rubbish_name7.getText().toString().length());
                break;
            case R.id.tv_rubbish_name8:
                MobclickAgent.onEvent(getContext(), "check_lable8_click");
                et_insurance_plan.setText(tv_rubbish_name8.getText().toString());
                et_insurance_plan.setSelection(tv_rubbish_name8.getText().toString().length());
                break;
            case R.id.tv_rubbish_name9:
                MobclickAgent.onEvent(getContext(), "check_lable9_click");
                et_insurance_plan.setText(tv_rubbish_name9.getText().toString());
                et_insurance_plan.setSelection(tv_rubbish_name9.getText().toString().length());
                break;
            case R.id.tv_rubbish_name10:
                MobclickAgent.onEvent(getContext(), "check_lable10_click");
                et_insurance_plan.setText(tv_rubbish_name10.getText().toString());
                et_insurance_plan.setSelection(tv_rubbish_name10.getText().toString().length());
                break;
            case R.id.tv_rubbish_name11:
                MobclickAgent.onEvent(getContext(), "check_lable11_click");
                et_insurance_plan.setText(tv_rubbish_name11.getText().toString());
                et_insurance_plan.setSelection(tv_rubbish_name11.getText().toString().length());
                break;
            case R.id.tv_rubbish_name12:
                MobclickAgent.onEvent(getContext(), "check_lable12_click");
                et_insurance_plan.setText(tv_rubbish_name12.getText().toString());
                et_insurance_plan.setSelection(tv_rubbish_name12.getText().toString().length());
                break;
            case R.id.tv_rubbish_submit:
                MobclickAgent.onEvent(getContext(), "check_try_click");
                // The keyboard is hidden even when no listener is set.
                hideKeyboard(v);
                if (listener != null) {

                    // Clears the previous result and stops the animation before passing on the new
                    // text, which may be empty if the field held only spaces.
                    rl_surance_result.setVisibility(GONE);
                    animation_view.cancelAnimation();
                    listener.onSubmit(et_insurance_plan.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * A later call replaces the earlier listener; passing null makes submit do nothing beyond
     * hiding the keyboard.
     */
    public void setListener(SubmitListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the trimmed contents of the search field each time submit is tapped.
     */
    public interface SubmitListener {
        void onSubmit(String key);
    }


}
