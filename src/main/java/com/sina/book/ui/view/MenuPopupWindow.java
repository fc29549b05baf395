/*
 * Builds the reading-screen menu popup with three entries: bookmark, bookshelf and book details.
 * The constructor inflates the layout and sets the first icons and labels from isExistMark and
 * isShelf. Taps on the bookmark and shelf entries go to listeners set through the two setters,
 * which receive the entry's views so they can change the text and icon. The details entry opens
 * BookDetailsActivity and records a user action, except when bookid is "-1", in which case it is
 * greyed out. The menu content lives in menuWindow and not in this RelativeLayout.
 */
package com.sina.book.ui.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.ui.activity.search.BookDetailsActivity;
import com.sina.book.useraction.actionstatistic.UserActionManager;

public class MenuPopupWindow extends RelativeLayout {

    private MenuShelfListener menuShelfListener;

    private MenuMarkListener menuMarkListener;

    /**
     * Public so that callers can reach the PopupWindow directly, besides the wrappers below.
     */
    public PopupWindow menuWindow;

    /**
     * The context has to be an Activity because the layout is inflated with its inflater, and
     * bookid has to be non-null because it is compared with "-1".
     */
    public MenuPopupWindow(Context context, RelativeLayout layoutParent,
                           String bookid, boolean isExistMark, boolean isShelf) {
        super(context);
        initView(context, layoutParent, bookid, isExistMark, isShelf);
    }

    public void setMenuMarkListener(MenuMarkListener menuMarkListener) {
        this.menuMarkListener = menuMarkListener;
    }

    public void setMenuShelfListener(MenuShelfListener menuShelfListener) {
        this.menuShelfListener = menuShelfListener;
    }

    public void setAnimationStyle(int animationStyle) {
        if( menuWindow != null ){
            menuWindow.setAnimationStyle(animationStyle );
        }
    }


    private void initView(final Context context, RelativeLayout layoutParent, final String bookid, boolean isExistMark, boolean isShelf) {

        View settingView = ((Activity) context).getLayoutInflater().inflate(
                R.layout.popup_read_menu, layoutParent, false);

        menuWindow = new PopupWindow(settingView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);


        // 添加书签和加入书架事件
        final LinearLayout menuMark = (LinearLayout) settingView.findViewById(R.id.layout_menu_mark);
        final ImageView ivMenuMark = (ImageView) menuMark.findViewById(R.id.iv_menu_mark);
        final TextView tvMenuMark = (TextView) menuMark.findViewById(R.id.tv_read_menu_mark);
        // With isExistMark true the entry offers removing the bookmark ("删除书签"); otherwise it
        // offers adding one ("添加书签"), and the icon changes to match.
        ivMenuMark.setImageResource(isExistMark ? R.drawable.icon_read_addmark : R.drawable.icon_read_addmark_no);
        tvMenuMark.setText(isExistMark ? "删除书签" : "添加书签");

        menuMark.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The mark listener has to be set before the user taps; it gets the label and icon
                // views so it can switch them after adding or removing a bookmark.
                menuMarkListener.menuMarkListener(tvMenuMark, ivMenuMark);
            }
        });


        LinearLayout menuShelf = (LinearLayout) settingView.findViewById(R.id.layout_menu_shelf);
        final TextView menuText = (TextView) menuShelf.findViewById(R.id.tv_read_menu_shelf);

        menuShelf.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                menuShelfListener.menuShelfListener(menuText);
            }
        });
        // With isShelf true the label offers going to the shelf ("进入书架"); otherwise it offers
        // adding the book to the shelf ("加入书架").
        menuText.setText(isShelf ? "进入书架" : "加入书架");


        LinearLayout menuDetail = (LinearLayout) settingView.findViewById(R.id.layout_menu_detail);
        final TextView detailText = (TextView) menuDetail.findViewById(R.id.tv_read_menu_detail);
        final ImageView detailImage = (ImageView) menuDetail.findViewById(R.id.iv_read_detail);
        // The details listener is attached only when bookid is not "-1"; for "-1" the entry gets
        // the alternate icon, grey text and no listener.
        if (!bookid.equals("-1")) {
            menuDetail.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    BookDetailsActivity.start(context, bookid, "ReadActivity");
                    UserActionManager.getInstance().recordEvent("clickReadDetail");
                }
            });
        } else {
            detailImage.setImageResource(R.drawable.icondetail2x);
            menuDetail.setClickable(false);
            detailText.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
        }


    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        menuWindow.showAsDropDown(anchor, xoff, yoff);
    }

    public boolean isShowing() {
        if (menuWindow != null) {
            return menuWindow.isShowing();
        }
        return false;
    }

    public void dismiss() {
        // Unlike AutoreadPopupWindow, this keeps menuWindow after dismissing, so the same instance
        // can be shown again with showAsDropDown.
        if (menuWindow != null) {
            menuWindow.dismiss();
        }
    }

    /**
     * 添加书签监听
     */
    public interface MenuMarkListener {
        /**
         * Called on a tap of the bookmark entry with its label and icon views.
         */
        void menuMarkListener(TextView tvMenuMark, ImageView ivMenuMark);
    }

    /**
     * 加入书架监听
     */
    public interface MenuShelfListener {
        /**
         * Called on a tap of the shelf entry with its label view.
         */
        void menuShelfListener(TextView menuText);
    }


}
