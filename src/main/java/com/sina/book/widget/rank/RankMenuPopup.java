/*
 * Dropdown menu of rank options built from a list of head beans into a RadioGroup, with dividers
 * between rows. Each option is a RadioButton whose tag is the bean's param and whose checked state
 * and bold face come from isSelect. A tap restyles every button, marks the tapped one checked and
 * bold, reports its tag and text through onRankSelected, then calls initViews after 150 ms.
 * Showing dims the activity window to alpha 0.5 and dismissing restores 1.0. setItems relies on
 * groupRank, which initData looks up.
 */
package com.sina.book.widget.rank;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sina.book.R;
import com.sina.book.engine.entity.rank.RankListInfoBean;
import com.sina.book.ui.view.DividerLine;
import com.sina.book.utils.display.DensityUtil;
import com.sina.book.utils.display.screen.WindowAlphaUtils;
import com.sina.book.widget.popup.BasePopupWindow;

import java.util.List;

public abstract class RankMenuPopup extends BasePopupWindow implements View.OnClickListener {

    /**
     * Holds buttons and dividers together; three items give five children: button, divider,
     * button, divider, button.
     */
    RadioGroup groupRank;

    public RankMenuPopup(Context context, ViewGroup root) {
        super(context, root);
    }

    /**
     * Tag and text of the last tapped option, rewritten on each click.
     */
    private String selectedTag;
    private String selectedText;

    @Override
    protected void initData() {
        groupRank = contentView.findViewById(R.id.group_rank_week);
    }

    @Override
    public void onClick(View v) {
        // Clearing first means the setChecked below leaves only the tapped button checked.
        groupRank.clearCheck();
        for (int i = 0; i < groupRank.getChildCount(); i++) {
            // The instanceof check skips the DividerLine children.
            if (groupRank.getChildAt(i) instanceof RadioButton) {
                ((RadioButton) groupRank.getChildAt(i)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                // The clicked button gets the selector check mark below; every other button gets the
                // white check mark.
                if (v != groupRank.getChildAt(i)) {
                    ((RadioButton) groupRank.getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(
                            null, null, context.getResources().getDrawable(R.drawable.icon_rank_check_mark_white),
                            null);
                }
            }
        }
        ((RadioButton) v).setCompoundDrawablesWithIntrinsicBounds(
                null, null, context.getResources().getDrawable(R.drawable.selector_button_check_mark), null);
        ((RadioButton) v).setChecked(true);
        ((RadioButton) v).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        selectedTag = (String) v.getTag();
        selectedText = ((RadioButton) v).getText().toString();
        // The subclass receives the bean's param and the option's label.
        onRankSelected(selectedTag, selectedText);

        // initViews runs 150 ms later on the group's handler, after the restyling above.
        groupRank.postDelayed(() -> {
            initViews();
        }, 150);
    }

    protected abstract void onRankSelected(String tag, String text);

    @Override
    protected int getLayoutId() {
        return R.layout.popup_rank_menu;
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.popup_menu_animation;
    }

    @Override
    public int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Undoes the 0.5 alpha set in onShown.
        WindowAlphaUtils.setWindowAlpha((Activity) context, 1.0f);
    }

    @Override
    protected void onShown() {
        super.onShown();
        WindowAlphaUtils.setWindowAlpha((Activity) context, 0.5f);
    }

    public void setItems(List<RankListInfoBean.DataBean.HeadBean> items) {
        populate(items);
    }

    private void populate(List<RankListInfoBean.DataBean.HeadBean> items) {
        // Old rows are removed, so each setItems call replaces the list rather than appending; an
        // empty list leaves the group empty.
        groupRank.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            RadioButton rb = new RadioButton(context);
            // Each row is 48dp high; the 68dp padding below sets the gap between label and check
            // mark.
            rb.setLayoutParams(new RadioGroup.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(48)));
            rb.setBackground(null);
            rb.setButtonDrawable(null);
            rb.setText(items.get(i).getTitle());
            rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            rb.setTextColor(context.getResources().getColorStateList(R.color.selector_color_4182ff_444444));
            rb.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, context.getResources().getDrawable(R.drawable.selector_button_check_mark), null);
            rb.setCompoundDrawablePadding(DensityUtil.dp2px(68));
            rb.setTag(items.get(i).getPram());
            // Initial check and bold face both follow isSelect, so the preselected rank looks the
            // same as a tapped one.
            rb.setChecked(items.get(i).isSelect());
            rb.setTypeface(items.get(i).isSelect() ?
                    Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
            rb.setOnClickListener(this);
            groupRank.addView(rb);
            // a divider between items, none after the last one
            if (i < items.size() - 1) {
                DividerLine dividerLine = new DividerLine(context);
                dividerLine.setLayoutParams(new RadioGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(1)));
                groupRank.addView(dividerLine);
            }
        }
    }
}
