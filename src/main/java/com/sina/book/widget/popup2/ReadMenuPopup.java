/*
 * Builds the reader's drop-down menu and routes each entry's tap either to a dialog or activity it
 * opens itself, or to the abstract vote, addToShelf and toggleBookmark callbacks. The constructor
 * takes the starting bookmark and shelf state, and the click handlers then keep them in fields. A
 * book id of "-1" picks a smaller layout and stops wiring after the bookmark and shelf entries.
 * The popup can be shown below an anchor view and is dropped on dismiss.
 */
package com.sina.book.widget.popup2;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.base.BaseApp;
import com.sina.book.ui.activity.bookstore.BookstoreActivity;
import com.sina.book.ui.activity.bookstore.bookdetail.BookDetailActivity;
import com.sina.book.widget.dialog.ShareBookDialog;
import com.sina.book.widget.dialog.NoticeErrorDialog;
import com.sina.book.widget.dialog.NoticeMoreDialog;

public abstract class ReadMenuPopup {

    public PopupWindow popupWindow;
    private boolean inShelf = false;
    private boolean bookmarked = false;

    public ReadMenuPopup(Context context,RelativeLayout parentView, String bookId, String chapterId,boolean mark,boolean mInShelf,boolean showMark) {
        initMenu(context,parentView,bookId,chapterId,mark,mInShelf,showMark);
    }

    /**
     * The context is cast to Activity to inflate the layout, so it must be one.
     */
    private void initMenu(Context context,RelativeLayout parentView,String bookId,String chapterId,boolean mark,boolean mInShelf,boolean showMark){
        inShelf = mInShelf;
        bookmarked = mark;

        // 是否为本地书籍,给不同布局
        int layout = "-1".equals(bookId) ? R.layout.popup_read_menu_local : R.layout.popup_read_menu;
        View popupView = ((Activity)context).getLayoutInflater().inflate(layout, parentView,false);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.popup_menu_animation);

        /** 书签 */
        LinearLayout mark_menu = (LinearLayout) popupView.findViewById(R.id.layout_menu_mark);
        ImageView menu_mark_iv = (ImageView) mark_menu.findViewById(R.id.iv_menu_mark);
        TextView menu_mark_tv = (TextView) mark_menu.findViewById(R.id.tv_read_menu_mark);
        // The icon and label start from the initial bookmark state; the click handler then swaps
        // them on each tap.
        menu_mark_iv.setImageResource(bookmarked ? R.drawable.icon_read_addmark : R.drawable.icon_read_addmark_no);
        menu_mark_tv.setText(bookmarked ? "删除书签" : "添加书签");
        if(showMark){
            // The label and icon are set from the old state before it flips, and toggleBookmark
            // gets that old value. For example, when bookmarked is true, the label becomes the add
            // text, toggleBookmark(true) runs, and bookmarked becomes false.
            mark_menu.setOnClickListener(View ->{
                menu_mark_tv.setText(bookmarked ? "添加书签" : "删除书签");
                menu_mark_iv.setImageResource(bookmarked ? R.drawable.icon_read_addmark_no : R.drawable.icon_read_addmark);
                toggleBookmark(bookmarked);
                bookmarked = !bookmarked;
            });
        }else{
            // When bookmarks are not allowed, the label is greyed out. The empty listener keeps
            // the entry clickable but does nothing.
            menu_mark_tv.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
            mark_menu.setOnClickListener(View ->{});
        }
        /** 书架 */
        LinearLayout shelf_menu = (LinearLayout) popupView.findViewById(R.id.layout_menu_shelf);
        TextView menu_shelf_tv = (TextView) shelf_menu.findViewById(R.id.tv_read_menu_shelf);
        // The first tap on a book not yet in the shelf adds it and relabels the entry. Later taps
        // open the bookstore instead.
        shelf_menu.setOnClickListener(View ->{
            if(inShelf){
                BookstoreActivity.start(context);
            }else{
                addToShelf();
                inShelf = true;
                menu_shelf_tv.setText("进入书架");
            }
        });
        // This initial label runs after the listener is attached but before any tap, so it
        // reflects the constructor's shelf flag.
        menu_shelf_tv.setText(inShelf ? "进入书架" : "加入书架");

        // 本地书籍不再显示以下控件
        if("-1".equals(bookId)){
            return;
        }

        /** 投推荐票 */
        LinearLayout vote_layout = (LinearLayout) popupView.findViewById(R.id.layout_vote);
        vote_layout.setOnClickListener(View ->{
            vote();
        });

        /** 加入更多阅读 */
        LinearLayout more_read_ll = (LinearLayout) popupView.findViewById(R.id.layout_menu_more);
        TextView tv_menu_more = (TextView) more_read_ll.findViewById(R.id.tv_menu_more);
        ImageView im_menu_more = (ImageView) more_read_ll.findViewById(R.id.im_menu_more);
        more_read_ll.setOnClickListener(View -> {
            // Both the more-reading and error-report dialogs open only when
            // BaseApp.checkLogin(true) returns true.
            if(BaseApp.checkLogin(true)){
                new NoticeMoreDialog(context,bookId,chapterId).show();
            }
        });

        /** 报错 */
        LinearLayout error_layout = (LinearLayout) popupView.findViewById(R.id.layout_menu_error);
        TextView err_tv = (TextView) error_layout.findViewById(R.id.tv_menu_error);
        ImageView err_im = (ImageView) error_layout.findViewById(R.id.im_menu_error);
        error_layout.setOnClickListener(View ->{
            if(BaseApp.checkLogin(true)){
                new NoticeErrorDialog(context,bookId,chapterId).show();
            }
        });

        /** 进入详情 */
        LinearLayout detail_layout = (LinearLayout) popupView.findViewById(R.id.layout_menu_detail);
        TextView detail_tv = (TextView) detail_layout.findViewById(R.id.tv_read_menu_detail);
        ImageView detail_iv = (ImageView) detail_layout.findViewById(R.id.iv_read_detail);
        detail_layout.setOnClickListener(View ->{
            BookDetailActivity.start(context,bookId);
        });

        /** 分享 */
        LinearLayout share_layout = (LinearLayout) popupView.findViewById(R.id.layout_menu_share);
        share_layout.setOnClickListener(View ->{
            new ShareBookDialog(context,bookId).show();
        });
    }

    /**
     * showAsDropDown places the popup below the anchor, shifted by x and y.
     */
    public void showAt(View View,int x,int y){
        popupWindow.showAsDropDown(View,x,y);
    }

    public boolean isShowing(){
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Clearing the reference makes isShowing false and makes repeated dismiss calls do nothing.
     */
    public void dismiss(){
        if(popupWindow != null){
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Subclasses supply the voting, shelf-adding and bookmark actions. toggleBookmark receives the
     * state from before the tap.
     */
    public abstract void vote();
    public abstract void addToShelf();
    public abstract void toggleBookmark(boolean mark);
}
