/*
 * Lets the user vote for a book with recommendation tickets (tab 0) or buy and send a gift (tab
 * 1). The constructor builds the views and starts two requests, one for the ticket count and one
 * for the gift list. Both fill shared fields that later clicks read. The amount stepper and the
 * send button act on the current tab, selected gift and num. Each request's outcome goes to
 * OnSendResultListener as a (type, result, message) triple, and a gift-send event is posted on
 * success.
 */
package com.sina.book.widget.popup.votegift;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.adapter.basercadapter.BaseRcAdapterHelper;
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.entity.eventbusbean.EventGiftSend;
import com.sina.book.engine.entity.net.Common;
import com.sina.book.engine.entity.net.fanswithgift.GiftList;
import com.sina.book.engine.entity.user.UserTicketNum;
import com.sina.book.utils.display.ImageLoader;
import com.sina.book.utils.user.UserSession;
import com.sina.book.widget.popup.BasePopupWindow;
import com.sina.book.widget.votegift.OnSendResultListener;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 投票/送礼物弹窗：tab 0 用推荐票投票，tab 1 选礼物和数量赠送（花费阅读币），结果交给 OnSendResultListener
 */
public class TicketGiftPopup extends BasePopupWindow {
    private final String bookId;
    private final OnSendResultListener listener;
    private TextView voteTab, giftTab, ticketView, numView, sendView;
    private RecyclerView giftView;
    private RcQuickAdapter<GiftList.DataBean> giftAdapter;
    /**
     * Starts at 0, the vote tab. selectTab changes it and sets the matching visibility.
     */
    private int tab;
    private int num = 1;
    /**
     * Stays 0 until loadTicketNum's response arrives. setNum uses it as the upper bound for votes.
     */
    private int ticketNum;
    /**
     * Compared by reference when rows are highlighted. It is set by a row tap, or to the first
     * gift once the list loads.
     */
    private GiftList.DataBean selectedGift;

    public TicketGiftPopup(Context context, ViewGroup parent, String bookId, OnSendResultListener listener) {
        super(context, parent);
        // Assigned before initViews, which starts the requests whose callbacks later use listener.
        this.bookId = bookId;
        this.listener = listener;
        initViews();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        voteTab = (TextView) contentView.findViewById(R.id.tv_tab_vote);
        giftTab = (TextView) contentView.findViewById(R.id.tv_tab_gift);
        ticketView = (TextView) contentView.findViewById(R.id.tv_ticket_num);
        numView = (TextView) contentView.findViewById(R.id.tv_num);
        sendView = (TextView) contentView.findViewById(R.id.tv_send);
        giftView = (RecyclerView) contentView.findViewById(R.id.rv_gift);
        voteTab.setOnClickListener(v -> selectTab(0));
        giftTab.setOnClickListener(v -> selectTab(1));
        contentView.findViewById(R.id.tv_minus).setOnClickListener(v -> setNum(num - 1));
        contentView.findViewById(R.id.tv_plus).setOnClickListener(v -> setNum(num + 1));
        // On the gift tab, nothing is sent until a gift is selected.
        sendView.setOnClickListener(v -> {
            if (tab == 0) {
                vote();
            } else if (selectedGift != null) {
                sendGift(selectedGift);
            }
        });
        giftView.setLayoutManager(new GridLayoutManager(context, 4));
        giftAdapter = new RcQuickAdapter<GiftList.DataBean>(context, R.layout.item_ticket_gift) {
            @Override
            protected void convert(BaseRcAdapterHelper helper, GiftList.DataBean item) {
                ImageLoader.loadImage(context, item.getGift_icon_img_url(), helper.getImageView(R.id.iv_gift));
                helper.getTextView(R.id.tv_gift_name).setText(item.getGift_name());
                helper.getTextView(R.id.tv_gift_price).setText(item.getGift_price() + "阅读币");
                // The highlight is by object identity, so only the exact instance held in
                // selectedGift gets the tinted background.
                helper.getItemView().setBackgroundColor(item == selectedGift ? Color.parseColor("#e8f3ff") : Color.TRANSPARENT);
                helper.getItemView().setOnClickListener(v -> {
                    selectedGift = item;
                    // Rebinds every row, so the old selection loses its tint and the new one gains
                    // it.
                    notifyDataSetChanged();
                });
            }
        };
        giftView.setAdapter(giftAdapter);
        // Both requests start as soon as the popup is built, before it is shown.
        loadTicketNum();
        loadGifts();
    }

    /** 0 投票，1 送礼物 */
    public void selectTab(int tab) {
        this.tab = tab;
        voteTab.setTextColor(Color.parseColor(tab == 0 ? "#2396ff" : "#333333"));
        giftTab.setTextColor(Color.parseColor(tab == 1 ? "#2396ff" : "#333333"));
        ticketView.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        giftView.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
        sendView.setText(tab == 0 ? "投票" : "赠送");
        // Each tab switch resets the amount to 1.
        setNum(1);
    }

    private void setNum(int value) {
        // Votes are clamped to the range 1 to ticketNum, and gifts only have a floor of 1. For
        // example, on tab 0 with ticketNum 3, a value of 5 becomes 3. With ticketNum 0 (the count
        // not loaded yet, or none owned), the bound is raised to 1, so num stays 1.
        num = Math.max(1, tab == 0 ? Math.min(value, Math.max(1, ticketNum)) : value);
        numView.setText(String.valueOf(num));
    }

    private void loadTicketNum() {
        RetrofitManager.getInstance().createApi().getUserTicketNum(UserSession.getWeiboAccessToken())
                .enqueue(new CommonCallback<UserTicketNum>() {
                    @Override
                    public void success(Call<UserTicketNum> call, Response<UserTicketNum> response) {
                        // Updates the bound for later setNum calls. A num already shown is not
                        // re-clamped here.
                        ticketNum = response.body().getData().getTicket_num();
                        ticketView.setText("我的推荐票：" + ticketNum + " 张");
                    }
                });
    }

    private void loadGifts() {
        RetrofitManager.getInstance().createApi().getGiftList(UserSession.getWeiboAccessToken())
                .enqueue(new CommonCallback<GiftList>() {
                    @Override
                    public void success(Call<GiftList> call, Response<GiftList> response) {
                        giftAdapter.replaceAll(response.body().getData());
                        // Preselects the first gift, so Send works without a tap. An earlier user
                        // choice is kept.
                        if (selectedGift == null && !response.body().getData().isEmpty()) {
                            selectedGift = response.body().getData().get(0);
                        }
                    }
                });
    }

    private void vote() {
        // The amount is captured when the request is made, so later stepper taps don't affect the
        // request.
        final int count = num;
        RetrofitManager.getInstance().createApi().giveBookTicket(UserSession.getWeiboAccessToken(), bookId, String.valueOf(count))
                .enqueue(new CommonCallback<Common>() {
                    @Override
                    public void success(Call<Common> call, Response<Common> response) {
                        // A successful vote closes the popup, posts EventGiftSend(0) and reports
                        // (0, 0, "").
                        dismiss();
                        EventBus.getDefault().post(new EventGiftSend(0));
                        listener.onSendResult(0, 0, "");
                    }

                    @Override
                    public void other(Call<Common> call, Response<Common> response) {
                        // Any other vote outcome is reported as (0, 1, server message), and the
                        // popup stays open.
                        listener.onSendResult(0, 1, response.body().getStatus().getMsg());
                    }
                });
    }

    private void sendGift(final GiftList.DataBean gift) {
        final int count = num;
        RetrofitManager.getInstance().createApi().buyGiveBookGift(UserSession.getWeiboAccessToken(), bookId,
                gift.getGift_id(), String.valueOf(count)).enqueue(new CommonCallback<Common>() {
            @Override
            public void success(Call<Common> call, Response<Common> response) {
                EventBus.getDefault().post(new EventGiftSend(1));
                // The popup stays open after a gift is sent. The fan value is price times count.
                // For example, a price of 10 and a count of 3 gives "粉丝值 +30" after the "#split#"
                // marker.
                listener.onSendResult(1, 0, gift.getGift_name() + "×" + count + "#split#粉丝值 +" + gift.getGift_price() * count);
            }

            @Override
            public void moneyNoEnough(Call<Common> call, Response<Common> response) {
                // Insufficient balance is reported as (2, 2, message), which is a different type
                // from a normal gift failure.
                listener.onSendResult(2, 2, response.body().getStatus().getMsg());
            }

            @Override
            public void unKnowCode(Call<Common> call, Response<Common> response) {
                // An unrecognised server code is reported as a gift failure, (1, 1, message).
                listener.onSendResult(1, 1, response.body().getStatus().getMsg());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_ticket_gift;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getAnimationStyle() {
        return -1;
    }
}
