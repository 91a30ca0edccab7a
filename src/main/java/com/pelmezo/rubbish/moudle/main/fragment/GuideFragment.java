/*
 * Fills one guide page for a single waste type. newInstance stores an int type in the fragment
 * arguments, and initView reads it back and rewrites a fixed grid of five type rows, five tip rows
 * and five guide rows. Each branch sets the header image, puts resource strings into the rows it
 * needs, and hides the unused trailing rows with GONE. Every shown type and guide row then gets
 * the same round marker icon. A type other than 2, 3 or 4 leaves the inflated layout untouched,
 * and the view fields must be bound before initView runs, since every branch writes to them.
 */
package com.pelmezo.rubbish.moudle.main.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelmezo.rubbish.R;
import com.pelmezo.rubbish.base.BaseFragment;

public class GuideFragment extends BaseFragment {

    /**
     * Header image; each branch swaps in the picture for its type.
     */
    @BindView(R.id.iv_guide_tip_img)
    ImageView iv_guide_tip_img;
    /**
     * Five category name rows; a branch fills rows from the top and hides the rest, so types 2 and
     * 4 show three and type 3 shows four.
     */
    @BindView(R.id.tv_rubbish_type_1)
    TextView tv_rubbish_type_1;
    @BindView(R.id.tv_rubbish_type_2)
    TextView tv_rubbish_type_2;
    @BindView(R.id.tv_rubbish_type_3)
    TextView tv_rubbish_type_3;
    @BindView(R.id.tv_rubbish_type_4)
    TextView tv_rubbish_type_4;
    @BindView(R.id.tv_rubbish_type_5)
    TextView tv_rubbish_type_5;
    /**
     * Requirement text paired with the category row of the same number, shown and hidden in step
     * with it.
     */
    @BindView(R.id.tv_rubbish_type_1_tip)
    TextView tv_rubbish_type_1_tip;
    @BindView(R.id.tv_rubbish_type_2_tip)
    TextView tv_rubbish_type_2_tip;
    @BindView(R.id.tv_rubbish_type_3_tip)
    TextView tv_rubbish_type_3_tip;
    @BindView(R.id.tv_rubbish_type_4_tip)
    TextView tv_rubbish_type_4_tip;
    @BindView(R.id.tv_rubbish_type_5_tip)
    TextView tv_rubbish_type_5_tip;
    /**
     * Disposal guide rows; their count can differ from the category rows, e.g. type 2 shows two
     * guide rows but three category rows.
     */
    @BindView(R.id.tv_rubbish_guide_1)
    TextView tv_rubbish_guide_1;
    @BindView(R.id.tv_rubbish_guide_2)
    TextView tv_rubbish_guide_2;
    @BindView(R.id.tv_rubbish_guide_3)
    TextView tv_rubbish_guide_3;
    @BindView(R.id.tv_rubbish_guide_4)
    TextView tv_rubbish_guide_4;
    @BindView(R.id.tv_rubbish_guide_5)
    TextView tv_rubbish_guide_5;

    /**
     * Read in initView from the fragment arguments that newInstance sets, so a fragment the system
     * rebuilds through the default constructor gets it too.
     */
    private int guideType;

    /**
     * Stores the type under the key "guideType". Use this rather than the bare constructor,
     * because initView reads that key from getArguments(), which is null when no arguments were
     * set.
     */
    public static GuideFragment newInstance(int guideType) {
        GuideFragment fragment = new GuideFragment();
        Bundle args = new Bundle();
        args.putInt("guideType", guideType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Supplies fragment_guide to BaseFragment as the layout holding all the rows bound above.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_guide;
    }

    @Override
    public void initView() {
        // A missing key gives 0 from getInt, which matches no branch and leaves the page as
        // inflated.
        guideType = getArguments().getInt("guideType");
        Drawable drawable;
        // 2: wet, 3: dangerous, 4: dry
        if (guideType == 2) {
            iv_guide_tip_img.setImageResource(R.mipmap.tip_wet);
            tv_rubbish_type_1.setText(getActivity().getResources().getString(R.string.chief_tip));
            tv_rubbish_type_2.setText(getActivity().getResources().getString(R.string.chief_remains_tip));
            tv_rubbish_type_3.setText(getActivity().getResources().getString(R.string.forest_tip));
            // Rows 4 and 5 are hidden rather than cleared, so their layout space collapses; the
            // matching tip and guide rows below are handled the same way.
            tv_rubbish_type_4.setVisibility(View.GONE);
            tv_rubbish_type_5.setVisibility(View.GONE);
            tv_rubbish_type_1_tip.setText(getActivity().getResources().getString(R.string.wet_require_tip1));
            tv_rubbish_type_2_tip.setText(getActivity().getResources().getString(R.string.wet_require_tip2));
            tv_rubbish_type_3_tip.setText(getActivity().getResources().getString(R.string.wet_require_tip3));
            tv_rubbish_type_4_tip.setVisibility(View.GONE);
            tv_rubbish_type_5_tip.setVisibility(View.GONE);
            tv_rubbish_guide_1.setText(getActivity().getResources().getString(R.string.wet_require_guide_tip1));
            tv_rubbish_guide_2.setText(getActivity().getResources().getString(R.string.wet_require_guide_tip2));
            tv_rubbish_guide_3.setVisibility(View.GONE);
            tv_rubbish_guide_4.setVisibility(View.GONE);
            tv_rubbish_guide_5.setVisibility(View.GONE);
            // One Drawable instance is shared by all five marked rows of this branch.
            drawable= getResources().getDrawable(R.mipmap.circle_wet);
            // setCompoundDrawables draws using the drawable's current bounds, so without this line
            // the icon would have zero size. The bounds come from its minimum size; for example, a
            // 24 by 24 px icon gets the rectangle 0,0,24,24.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // The first argument places the marker at the left of each visible row; hidden rows
            // get none.
            tv_rubbish_type_1.setCompoundDrawables(drawable, null, null, null);
            tv_rubbish_type_2.setCompoundDrawables(drawable, null, null, null);
            tv_rubbish_type_3.setCompoundDrawables(drawable, null, null, null);
            tv_rubbish_guide_1.setCompoundDrawables(drawable, null, null, null);
            tv_rubbish_guide_2.setCompoundDrawables(drawable, null, null, null);

        } else if (guideType == 3) {
            // The dangerous type uses four rows in every group, leaving only row 5 hidden.
            iv_guide_tip_img.setImageResource(R.mipmap.tip_dangerous);
            tv_rubbish_type_1.setText(getActivity().getResources().getString(R.string.battery_tip));
            tv_rubbish_type_2.setText(getActivity().getResources().getString(R.string.light_tip));
            tv_rubbish_type_3.setText(getActivity().getResources().getString(R.string.common_tip));
            tv_rubbish_type_4.setText(getActivity().getResources().getString(R.string.other_tip));
            tv_rubbish_type_5.setVisibility(View.GONE);
            tv_rubbish_type_1_tip.setText(getActivity().getResources().getString(R.string.dangerous_require_tip1));
            tv_rubbish_type_2_tip.setText(getActivity().getResources().getString(R.string.dangerous_require_tip2));
            tv_rubbish_type_3_tip.setText(getActivity().getResources().getString(R.string.dangerous_require_tip3));
            tv_rubbish_type_4_tip.setText(getActivity().getResources().getString(R.string.dangerous_require_tip4));
            tv_rubbish_type_5_tip.setVisibility(View.GONE);
            tv_rubbish_guide_1.setText(getActivity().getResources().getString(R.string.dangerous_require_guide_tip1));
            tv_rubbish_guide_2.setText(getActivity().getResources().getString(R.string.dangerous_require_guide_tip2));
            tv_rubbish_guide_3.setText(getActivity().getResources().getString(R.string.dangerous_require_guide_tip3));
            tv_rubbish_guide_4.setText(getActivity().getResources().getString(R.string.dangerous_require_guide_tip4));
            tv_rubbish_guide_5.setVisibility(View.GONE);
            // Same bounds step as the wet branch, here for the dangerous marker, applied to four
            // type rows and four guide rows.
            drawable= getResources().getDrawable(R.mipmap.circle_dangerous);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_rubbish_type_1.setCompoundDrawables(drawable, null, null, null);
            tv_rubbish_type_2.setCompoundDrawables(drawable, null, null, null);
            tv_rubbish_type_3.setCompoundDrawables(drawable, null, null, null);
            tv_rubbish_type_4.setCompoundDrawables(drawable, null, null, null);
            tv_rubbish_guide_1.setCompoundDrawables(drawable, null, null, null);
            tv_rubbish_guide_2.setCompoundDrawables(drawable, null, null, null);
            tv_rubbish_guide_3.setCompoundDrawables(drawable, null, null, null);
            tv_rubbish_guide_4.setCompoundDrawables(drawable, null, null, null);

        } else if (guideType == 4) {
            // Dry type uses three category rows, three tips and three guide rows, so rows 4 and 5
            // of every group are hidden.
            iv_guide_tip_img.setImageResource(R.mipmap.tip_dry);
            tv_rubbish_type_1.setText(getActivity().getResources().getString(R.string.pollute_tip));
            tv_rubbish_type_2.setText(getActivity().getResources().getString(R.string.renewable_tip));
            tv_rubbish_type_3.setText(getActivity().getResources().getString(R.string.dry_other_tip));
            tv_rubbish_type_4.setVisibility(View.GONE);
            tv_rubbish_type_5.setVisibility(View.GONE);
            tv_rubbish_type_1_tip.setText(getActivity().getResources().getString(R.string.dry_require_tip1));
            tv_rubbish_type_2_tip.setText(getActivity().getResources().getString(R.string.dry_require_tip2));
            tv_rubbish_type_3_tip.setText(getActivity().getResources().getString(R.string.dry_require_tip3));
            tv_rubbish_type_4_tip.setVisibility(View.GONE);
            tv_rubbish_type_5_tip.setVisibility(View.GONE);
            tv_rubbish_guide_1.setText(getActivity().getResources().getString(R.string.dry_require_guide_tip1));
            tv_rubbish_guide_2.setText(getActivity().getResources().getString(R.string.dry_require_guide_tip2));
            tv_rubbish_guide_3.setText(getActivity().getResources().getString(R.string.dry_require_guide_tip3));
            tv_rubbish_guide_4.setVisibility(View.GONE);
            tv_rubbish_guide_5.setVisibility(View.GONE);
            // The marker here goes on three guide rows, one more than in the wet branch.
            drawable= getResources().getDrawable(R.mipmap.circle_dry);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_rubbish_type_1.setCompoundDrawables(drawable, null, null, null);
            tv_rubbish_type_2.setCompoundDrawables(drawable, null, null, null);
            tv_rubbish_type_3.setCompoundDrawables(drawable, null, null, null);
            tv_rubbish_guide_1.setCompoundDrawables(drawable, null, null, null);
            tv_rubbish_guide_2.setCompoundDrawables(drawable, null, null, null);
            tv_rubbish_guide_3.setCompoundDrawables(drawable, null, null, null);

        }
    }
}
