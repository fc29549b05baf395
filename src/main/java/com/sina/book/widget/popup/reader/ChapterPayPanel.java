/*
 * Bottom popup in the reader for paying for chapters. setPriceInfo fills in the title, balance and
 * auto-buy state, then setMode picks the view: mode 1 fetches this chapter's price and offers a
 * single purchase, and mode 2 lists batch options, loading them from the server if none were
 * given. Purchases go through ModelFactory's models, and their outcome and status code come back
 * through the abstract callbacks. canPay is set by the price reply; it blocks a single purchase
 * and marks a later dismiss as forced. bookId and chapterId come only from setPriceInfo, so it
 * must run before any purchase.
 */
package com.sina.book.widget.popup.reader;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.api.CommonCallback;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.db.table.chapter.Chapter;
import com.sina.book.db.table.chapter.DBChapterService;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.custom.Book;
import com.sina.book.engine.entity.net.ChapterBatchBug;
import com.sina.book.engine.entity.net.ChapterBatchPrebuy;
import com.sina.book.engine.entity.net.ChapterSinglePrice;
import com.sina.book.engine.entity.net.adverbdownload.DownloadBuy;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.display.DensityUtil;

import java.util.Collections;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 章节购买面板。模式 1：购买本章，显示价格与余额；模式 2：批量购买后续章节（bath_tip 的各项）。
 * 购买在面板内完成，结果交给阅读页；余额不足（状态码 4）时 isSuccess 为 false，由阅读页去充值。
 */
public abstract class ChapterPayPanel {

    private PopupWindow popupWindow;
    private TextView tvTitle;
    private TextView tvPrice;
    private TextView tvBalance;
    private TextView tvBatch;
    private LinearLayout layoutBatch;
    private CheckBox cbAutoBuy;
    private Button btBuy;

    private Activity activity;
    /**
     * 1 is a single chapter and 2 is batch; only setMode changes it.
     */
    private int mode = 1;
    private String bookId;
    private String chapterId;
    /**
     * Batch options; while null, setMode(2) fetches them from the server.
     */
    private ChapterBatchBug batchBug;
    /**
     * 余额是否够买本章
     */
    private boolean canPay = true;

    /**
     * Kept in a field so setPriceInfo can detach and reattach the same listener; user toggles
     * always pass isConfirm as true.
     */
    private CompoundButton.OnCheckedChangeListener autoBuyListener = (buttonView, isChecked) -> onAutoBuyToggle(isChecked, true);

    public ChapterPayPanel(Activity activity, RelativeLayout parent) {
        this.activity = activity;
        // The parent supplies layout params only; the view is not attached to it, and the
        // PopupWindow holds it.
        View view = activity.getLayoutInflater().inflate(R.layout.popup_chapter_pay, parent, false);
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.bottom_popupwindow);
        popupWindow.setBackgroundDrawable(null);
        tvTitle = view.findViewById(R.id.tv_pay_title);
        tvPrice = view.findViewById(R.id.tv_pay_price);
        tvBalance = view.findViewById(R.id.tv_pay_balance);
        tvBatch = view.findViewById(R.id.tv_pay_batch);
        layoutBatch = view.findViewById(R.id.layout_pay_batch);
        cbAutoBuy = view.findViewById(R.id.cb_pay_autobuy);
        btBuy = view.findViewById(R.id.bt_pay_buy);
        view.findViewById(R.id.iv_pay_close).setOnClickListener(v -> onPanelCancel());
        btBuy.setOnClickListener(v -> buyChapter());
        // Tapping the batch link switches this panel to mode 2 in place.
        tvBatch.setOnClickListener(v -> setMode(2));
    }

    public abstract void onBuyResult(ChapterPayPanel panel, String cid, boolean isSuccess, String code);

    public abstract void onBatchBuyResult(ChapterPayPanel panel, String cid, String chapterStep, String chapterDownStep,
                                          boolean isSuccess, boolean useCoupon, String status);

    public abstract void onAutoBuyToggle(boolean isChecked, boolean isConfirm);

    public abstract void onPanelDismiss(ChapterPayPanel panel, boolean isForce);

    public abstract void onPanelCancel();

    public void setPriceInfo(int mode, String bookId, String chapterId, ChapterSinglePrice price, ChapterBatchBug bug,
                             String bookTitle) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.batchBug = bug;
        // Falls back to the book title when the chapter is not in the local database.
        Chapter chapter = DBChapterService.queryChapterInfoByTagWithCid(bookId, chapterId);
        tvTitle.setText(chapter != null ? chapter.getTitle() : bookTitle);
        // The balance is the cached ACCOUNT_UB preference, "0" when unset, not a fresh server
        // value.
        tvBalance.setText("余额：" + PreferenceHelper.getInstance().getString("ACCOUNT_UB", "0") + "浪花");
        Book book = DBBookService.queryBooksInfoBybookid(bookId);
        // The listener is removed while the saved state is set, so restoring it does not fire
        // onAutoBuyToggle as if the user had tapped.
        cbAutoBuy.setOnCheckedChangeListener(null);
        cbAutoBuy.setChecked(book != null && book.isAutobuy());
        cbAutoBuy.setOnCheckedChangeListener(autoBuyListener);
        // Called last so the mode's request uses the bookId and chapterId set above.
        setMode(mode);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
        // Mode 1 shows the price, buy button and batch link; any other value hides them, and only
        // 2 shows the batch list.
        tvPrice.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        btBuy.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        tvBatch.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        layoutBatch.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        if (mode == 1) {
            requestPrice();
        } else if (batchBug != null) {
            showBatchOptions();
        } else {
            // The empty third argument asks for the batch list of this chapter; the result is
            // stored in batchBug, so a later switch to mode 2 reuses it without asking again.
            ModelFactory.getChapterBatchBuyModel().getChapterBatchBuyData(bookId, chapterId, "", new CommonCallback<ChapterBatchBug>() {
                @Override
                public void success(Call<ChapterBatchBug> call, Response<ChapterBatchBug> response) {
                    batchBug = response.body();
                    showBatchOptions();
                }
            });
        }
    }

    private void requestPrice() {
        ModelFactory.getChapterBatchPrebuyModel().getChapterBatchPrebuyData(bookId, Collections.singletonList(chapterId),
                new CommonCallback<ChapterBatchPrebuy>() {
                    @Override
                    public void success(Call<ChapterBatchPrebuy> call, Response<ChapterBatchPrebuy> response) {
                        // Any can_pay other than the string "0", null included, counts as payable.
                        canPay = !"0".equals(response.body().getData().getCan_pay());
                        tvPrice.setText("本章价格：" + response.body().getData().getBuy_price() + "浪花");
                        // Until this reply arrives, canPay keeps its earlier value, true for a new
                        // panel.
                        btBuy.setText(canPay ? "购买本章" : "余额不足，去充值");
                    }
                });
    }

    /**
     * bath_tip 的每一项为一个选项，项中的数字为购买的章节数；没有数字的一项（全部）原样传给服务，买到最后一章
     */
    private void showBatchOptions() {
        // Old options are removed first, so switching to mode 2 again does not duplicate them; a
        // missing list leaves the area empty.
        layoutBatch.removeAllViews();
        if (batchBug == null || batchBug.getBath_tip() == null) {
            return;
        }
        for (String tip : batchBug.getBath_tip()) {
            // Non-digits are stripped to get the chapter count, so "后10章" sends "10"; a tip with
            // no digits, such as "全部", is sent as its full text.
            final String step = tip.replaceAll("\\D", "").isEmpty() ? tip : tip.replaceAll("\\D", "");
            TextView option = new TextView(activity);
            option.setPadding(0, DensityUtil.dp2px(12), 0, DensityUtil.dp2px(12));
            option.setTextSize(15);
            option.setText(tip);
            // step is fixed per loop pass, so each option buys its own count.
            option.setOnClickListener(v -> buyChapters(step));
            layoutBatch.addView(option);
        }
    }

    private void buyChapter() {
        // When the price check found the balance too low, no request is sent; code "4" is reported
        // as a failure so the reader can send the user to top up.
        if (!canPay) {
            onBuyResult(this, chapterId, false, "4");
            return;
        }
        ModelFactory.getChapterBatchBuyModel().getChaptersBuyData(bookId, Collections.singletonList(chapterId), new CommonCallback<DownloadBuy>() {
            @Override
            public void success(Call<DownloadBuy> call, Response<DownloadBuy> response) {
                // Success needs data whose buy_sucss is true; "0" marks a normal reply.
                onBuyResult(ChapterPayPanel.this, chapterId, response.body().getData() != null
                        && response.body().getData().isBuy_sucss(), "0");
            }

            @Override
            public void other(Call<DownloadBuy> call, Response<DownloadBuy> response) {
                // A reply without a status is reported as code -1.
                int code = response.body().getStatus() == null ? -1 : response.body().getStatus().getCode();
                // Only code 4, a balance too low, is reported as a failure; every other code is
                // reported as success along with that code.
                onBuyResult(ChapterPayPanel.this, chapterId, code != 4, String.valueOf(code));
            }
        });
    }

    private void buyChapters(final String step) {
        ModelFactory.getChapterBatchBuyModel().getChaptersBuyData(bookId, chapterId, step, new CommonCallback<DownloadBuy>() {
            @Override
            public void success(Call<DownloadBuy> call, Response<DownloadBuy> response) {
                boolean bought = response.body().getData() != null && response.body().getData().isBuy_sucss();
                // step is passed as both the chapter step and the download step, and useCoupon
                // follows the purchase result.
                onBatchBuyResult(ChapterPayPanel.this, chapterId, step, step, bought, bought, "0");
            }

            @Override
            public void other(Call<DownloadBuy> call, Response<DownloadBuy> response) {
                int code = response.body().getStatus() == null ? -1 : response.body().getStatus().getCode();
                // useCoupon is always false on this path; as in buyChapter, only code 4 is
                // reported as a failure.
                onBatchBuyResult(ChapterPayPanel.this, chapterId, step, step, code != 4, false, String.valueOf(code));
            }
        });
    }

    public void showAt(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public boolean isShowing() {
        // The null check lets callers ask at any time without a guard.
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * refreshModel 时告知阅读页；余额不足而关闭为 isForce
     */
    public void dismissPanel(boolean refreshModel) {
        // The popup is closed in every case; the reader hears of it only when refreshModel is
        // true.
        popupWindow.dismiss();
        if (refreshModel) {
            // isForce is true only if mode 1 was showing a chapter the balance could not pay; mode
            // 2 never forces.
            onPanelDismiss(this, mode == 1 && !canPay);
        }
    }
}
