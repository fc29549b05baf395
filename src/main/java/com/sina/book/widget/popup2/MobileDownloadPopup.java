/*
 * Shows a full-screen download prompt after a purchase and turns the user's choice into one of two
 * actions. setDownloadInfo stores the book, chapter and count and fills in the title. The
 * auto-download button records them through ChapterDownloader. The download button hands them to
 * the subclass's download method. Either button then calls onConfirm.
 */
package com.sina.book.widget.popup2;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.utils.ChapterDownloader;

public abstract class MobileDownloadPopup {

    PopupWindow popupWindow;
    TextView titleView, autoDownloadView, downloadView;
    int chapterCount = 0;
    String chapterId = "";
    String bookId = "";

    public MobileDownloadPopup(Context context,ViewGroup rootView){
        initView(context,rootView);
    }

    private void initView(Context context,ViewGroup rootView){
        // The context must be an Activity, since its layout inflater is taken through a cast.
        // Passing rootView with attach set to false only supplies layout parameters and does not
        // add the view to it.
        View popupView = ((Activity)context).getLayoutInflater().inflate(R.layout.popup_mobile_download,rootView,false);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(null);

        titleView = (TextView) popupView.findViewById(R.id.tv_download_title);
        autoDownloadView = (TextView) popupView.findViewById(R.id.tv_wifi_autodownload);
        // Both click handlers read the fields at click time, so they still hold 0 and empty
        // strings unless setDownloadInfo ran first.
        autoDownloadView.setOnClickListener(View ->{
            ChapterDownloader.savePreDownload(bookId, chapterId, chapterCount);
            onConfirm();
        });
        downloadView = (TextView) popupView.findViewById(R.id.tv_download);
        downloadView.setOnClickListener(View ->{
            download(chapterCount,chapterId,bookId);
            onConfirm();
        });
    }

    public void setDownloadInfo(String bookId, int count,String chapterId){
        this.chapterCount = count;
        this.chapterId = chapterId;
        this.bookId = bookId;
        // The traffic estimate is count * 5.0 / 1000 in floating point; for example, 200 chapters
        // shows 1.0 and 3 chapters shows 0.015. The figure sits in a coloured font tag, so the
        // text goes through Html.fromHtml.
        titleView.setText(Html.fromHtml("购买完成，是否下载后续章节，您现在处于移动网络，大约消耗<font color='#1e87f0'>" + (count * 5.0/1000) + "MB</font>流量"));
    }

    public void showAt(View View,int grivity,int x,int y){
        popupWindow.showAtLocation(View,grivity,x,y);
    }

    public boolean isShowing(){
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * The reference is cleared after dismissing, so isShowing then reports false and a second
     * dismiss does nothing.
     */
    public void dismiss(){
        if(popupWindow != null){
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    public abstract void onConfirm();
    public abstract void download(int count, String chapterId, String bookId);
}
