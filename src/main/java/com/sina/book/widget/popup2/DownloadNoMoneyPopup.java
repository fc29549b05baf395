/*
 * Tells the user their balance is too low for a batch chapter download. They can recharge, or buy
 * only what they can afford. bindPrebuy fills the price, balance and tip from a prebuy response,
 * and stores it for the buy button to pass back. The close, recharge and buy actions are left to
 * subclass callbacks. Once dismissed, the window is released.
 */
package com.sina.book.widget.popup2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.engine.entity.net.ChapterBatchPrebuy;
import com.sina.book.engine.model.ChapterBatchPrebuyModel;
import com.sina.book.utils.PreferenceHelper;

import java.util.List;

/**
 * 批量下载余额不足：显示需付与余额，可去充值，或只购买、下载余额够买的章节（连同免费与已购章节）
 */
public abstract class DownloadNoMoneyPopup {

    private PopupWindow popupWindow;
    private TextView tvPrice;
    private TextView tvBalance;
    private TextView tvTip;
    private Button btBuy;
    private ChapterBatchPrebuy prebuy;

    public DownloadNoMoneyPopup(Context context, ViewGroup root) {
        // The context is cast to Activity to get its inflater, so only an Activity can be passed.
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.popup_download_nomoney, root, false);
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(null);
        tvPrice = view.findViewById(R.id.tv_nomoney_price);
        tvBalance = view.findViewById(R.id.tv_nomoney_balance);
        tvTip = view.findViewById(R.id.tv_nomoney_tip);
        btBuy = view.findViewById(R.id.bt_nomoney_buy);
        view.findViewById(R.id.iv_nomoney_close).setOnClickListener(v -> onDismissRequested());
        view.findViewById(R.id.bt_nomoney_recharge).setOnClickListener(v -> onRecharge());
        // The prebuy field is read at click time, so the button passes whatever bindPrebuy stored
        // last. If bindPrebuy was never called, it passes null.
        btBuy.setOnClickListener(v -> onBuy(prebuy));
    }

    public abstract void onDismissRequested();

    public abstract void onRecharge();

    public abstract void onBuy(ChapterBatchPrebuy chapterBatchPrebuy);

    public void bindPrebuy(ChapterBatchPrebuy chapterBatchPrebuy) {
        prebuy = chapterBatchPrebuy;
        tvPrice.setText("需支付：" + prebuy.getData().getBuy_price() + "浪花");
        // The balance comes from the locally stored "ACCOUNT_UB" string, not from the prebuy
        // response. It shows "0" if nothing is stored.
        tvBalance.setText("余额：" + PreferenceHelper.getInstance().getString("ACCOUNT_UB", "0") + "浪花");
        tvTip.setText(ChapterBatchPrebuyModel.getSaveInfo(prebuy));
        // Free, already bought and affordable chapters are all counted. For example, 2 + 5 + 3
        // gives "只下载余额可购的10章".
        int count = size(prebuy.getBuy_tips().getFree_cids()) + size(prebuy.getBuy_tips().getHas_buy_cids())
                + size(prebuy.getBuy_tips().getCan_buy_cids());
        btBuy.setText("只下载余额可购的" + count + "章");
        // Hidden when there is nothing to download, so a zero-chapter option is never offered.
        btBuy.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * A missing list counts as 0.
     */
    private static int size(List<String> cids) {
        return cids == null ? 0 : cids.size();
    }

    public void showPopup(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            // Cleared after dismissing, so isShowing reports false from then on. This instance
            // can't be shown again.
            popupWindow = null;
        }
    }
}
