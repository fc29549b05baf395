/*
 * Loads today's sign-in status, shows the seven-day progress and the day's question, and sends the
 * chosen answers when the user signs in. loadSignInfo fetches the status, and showSignInfo fills
 * the day grid, saves the count and today's flag to preferences, posts EBSignInfoEvent and builds
 * the question list. The question adapter reports picks into selected, which sign turns into an
 * answer string. A successful sign reloads the status, so the page and the stored values refresh
 * together.
 */
package com.sina.book.ui.activity.bookstore;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.book.R;
import com.sina.book.adapter.SignDayAdapter;
import com.sina.book.adapter.SignQuestionAdapter;
import com.sina.book.api.CommonCallback;
import com.sina.book.base.BaseActivity;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.eventbusbean.EBSignInfoEvent;
import com.sina.book.engine.entity.sign.Sign;
import com.sina.book.engine.entity.sign.SignInfo;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.SignAndTaskUtil;
import com.sina.book.widget.toast.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 每日签到：七天签到进度、签到题目
 */
public class SignActivity extends BaseActivity {
    @BindView(R.id.titlebar_iv_left)
    ImageView mTitlebarIvLeft;
    @BindView(R.id.titlebar_tv_center)
    TextView mTitlebarTvCenter;
    @BindView(R.id.titlebar_iv_right)
    ImageView mTitlebarIvRight;
    @BindView(R.id.tv_sign_day)
    TextView mTvSignDay;
    @BindView(R.id.recycler_sign_day)
    RecyclerView mRecyclerSignDay;
    @BindView(R.id.tv_sign_question)
    TextView mTvSignQuestion;
    @BindView(R.id.recycler_sign_question)
    RecyclerView mRecyclerSignQuestion;
    @BindView(R.id.bt_sign)
    TextView mBtSign;

    private SignDayAdapter dayAdapter = new SignDayAdapter();
    /**
     * Null when the day has no question; sign then sends an empty id and type.
     */
    private SignInfo.QuestionBean question;
    /**
     * 题目选项的选中状态，由 SignQuestionAdapter 回调
     */
    private ArrayList<Boolean> selected = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, SignActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    public void initViews() {
        mTitlebarTvCenter.setText("签到");
        mTitlebarIvRight.setVisibility(View.INVISIBLE);
        // Seven columns, so one row holds a full week.
        mRecyclerSignDay.setLayoutManager(new GridLayoutManager(context, 7));
        mRecyclerSignDay.setAdapter(dayAdapter);
        mRecyclerSignQuestion.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void initData() {
        super.initData();
        loadSignInfo();
    }

    private void loadSignInfo() {
        showLoading();
        ModelFactory.getSignInfoModel().getSignInfo(new CommonCallback<SignInfo>() {
            @Override
            public void success(Call<SignInfo> call, Response<SignInfo> response) {
                showSignInfo(response.body().getData());
            }

            @Override
            public void mustRun(Call<SignInfo> call) {
                super.mustRun(call);
                dismissLoading();
            }
        });
    }

    private void showSignInfo(SignInfo.DataBean data) {
        // Only 1 counts as signed; any other value is treated as not signed.
        boolean isSign = data.getIs_sign() == 1;
        // 七天一轮：已签到时今天是第 day_count 天，未签到时今天是第 day_count + 1 天
        int dayCount = data.getDay_count();
        dayAdapter.setSign(isSign);
        // Maps the running count into 1..7. Signed with 9 days gives (9 - 1) % 7 + 1 = 2. Not
        // signed with 7 days gives 7 % 7 + 1 = 1, a new week. A signed count of 0 gives (-1) % 7 +
        // 1 = 0 in Java.
        dayAdapter.setDay(isSign ? (dayCount - 1) % 7 + 1 : dayCount % 7 + 1);
        dayAdapter.notifyDataSetChanged();

        // 我的页面的签到天数和红点
        PreferenceHelper.getInstance().putInt("sign_day_count", dayCount);
        PreferenceHelper.getInstance().putBoolean("sign_today", isSign);
        if (isSign) {
            SignAndTaskUtil.signed();
        }
        // Posted after the preferences are written, so any subscriber that reads them sees the new
        // values.
        EventBus.getDefault().post(new EBSignInfoEvent());
        mTvSignDay.setText(SignAndTaskUtil.getSignDayText());

        question = data.getQuestion();
        if (question != null) {
            mTvSignQuestion.setText(question.getTitle());
            // A null answers list becomes empty so the adapter always gets a list; the callback's
            // second list replaces selected wholesale.
            SignQuestionAdapter questionAdapter = new SignQuestionAdapter(question.getOptions(),
                    question.getAnswers() != null ? question.getAnswers() : new ArrayList<>(),
                    (resultList, isSameList) -> selected = isSameList);
            // A qtype of "1" gives choice mode 1; any other value, including null, gives mode 2.
            questionAdapter.setChoiceMode("1".equals(question.getQtype()) ? 1 : 2);
            questionAdapter.setLocked(isSign);
            questionAdapter.initSelected();
            // A new adapter replaces the old one on every load, including the reload after
            // signing.
            mRecyclerSignQuestion.setAdapter(questionAdapter);
        }
        // The button stays disabled once signed, including after the reload that a successful sign
        // triggers.
        mBtSign.setEnabled(!isSign);
        mBtSign.setText(isSign ? "今日已签到" : "签到");
    }

    @OnClick({R.id.titlebar_iv_left, R.id.bt_sign})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_iv_left:
                ActionLogger.getInstance().logBack();
                finish();
                break;
            case R.id.bt_sign:
                sign();
                break;
        }
    }

    private void sign() {
        // 答案为从 1 开始的序号，以逗号分隔
        StringBuffer ans = new StringBuffer();
        // With selected [false, true, true] the answer is "2,3"; with nothing picked, or no
        // question, it stays empty.
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i)) {
                ans.append(ans.length() == 0 ? "" : ",").append(i + 1);
            }
        }
        // Disabled before the request so further taps do nothing while it is in flight. It is
        // re-enabled only in other and onFailure; on success the reload sets it.
        mBtSign.setEnabled(false);
        showLoading();
        ModelFactory.getSignedModel().sign(question != null ? question.getQid() : "",
                question != null ? question.getQtype() : "", ans, new CommonCallback<Sign>() {
                    @Override
                    public void success(Call<Sign> call, Response<Sign> response) {
                        ToastUtil.show("签到成功");
                        // Reloading refreshes the progress, the stored values and the button from
                        // the server's new state.
                        loadSignInfo();
                    }

                    @Override
                    public void other(Call<Sign> call, Response<Sign> response) {
                        // In other and onFailure the button is re-enabled so the user can sign
                        // again.
                        mBtSign.setEnabled(true);
                    }

                    @Override
                    public void onFailure(Call<Sign> call, Throwable t) {
                        super.onFailure(call, t);
                        mBtSign.setEnabled(true);
                    }

                    @Override
                    public void mustRun(Call<Sign> call) {
                        super.mustRun(call);
                        // Dismisses the loading indicator shown before the request.
                        dismissLoading();
                    }
                });
    }
}
