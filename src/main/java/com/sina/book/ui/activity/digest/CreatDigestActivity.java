/*
 * Lets the user turn a passage chosen elsewhere into a digest. start packs book id, chapter id and
 * the passage into the intent, and initViews reads them back and shows the passage. The right
 * title button publishes the passage with the typed title. Publishing shows a loading state that
 * mustRun clears, and only a successful reply closes the screen.
 */
package com.sina.book.ui.activity.digest;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.book.R;
import com.sina.book.api.CommonCallback;
import com.sina.book.base.BaseActivity;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.net.DigestPushBean;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.widget.toast.ToastUtil;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 阅读页选中的文字发成书摘：写下感想（标题）后发布
 */
public class CreatDigestActivity extends BaseActivity {

    @BindView(R.id.titlebar_tv_center)
    TextView mTitlebarTvCenter;
    @BindView(R.id.titlebar_tv_right)
    TextView mTitlebarTvRight;
    @BindView(R.id.et_digest_title)
    EditText mEtDigestTitle;
    @BindView(R.id.tv_digest_detail_con)
    TextView mTvDigestDetailCon;

    private String bookId;
    private String chapterId;
    private String content;

    /**
     * The extra keys here must match the ones initViews reads; a missing extra comes back as null.
     */
    public static void start(Context context, String bookId, String chapterId, String content) {
        Intent intent = new Intent(context, CreatDigestActivity.class);
        intent.putExtra("book_id", bookId);
        intent.putExtra("chapter_id", chapterId);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_creat_digest;
    }

    @Override
    public void initViews() {
        bookId = getIntent().getStringExtra("book_id");
        chapterId = getIntent().getStringExtra("chapter_id");
        content = getIntent().getStringExtra("content");
        mTitlebarTvCenter.setText("写书摘");
        mTitlebarTvRight.setText("发布");
        // The passage is shown as plain text; only the title field takes input.
        mTvDigestDetailCon.setText(content);
    }

    @OnClick({R.id.titlebar_iv_left, R.id.titlebar_tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_iv_left:
                ActionLogger.getInstance().logBack();
                finish();
                break;
            case R.id.titlebar_tv_right:
                showLoading();
                // The title is sent as typed, so an empty field sends an empty string; bookId,
                // content and chapterId are the intent values and may be null if the launcher left
                // them out.
                ModelFactory.getDigestModel().creatDigest(bookId, content, mEtDigestTitle.getText().toString(), chapterId,
                        new CommonCallback<DigestPushBean>() {
                            @Override
                            public void success(Call<DigestPushBean> call, Response<DigestPushBean> response) {
                                ToastUtil.show("书摘已发布");
                                // Only success finishes the screen, so on any other outcome the
                                // typed title stays for another try.
                                finish();
                            }

                            @Override
                            public void mustRun(Call<DigestPushBean> call) {
                                super.mustRun(call);
                                dismissLoading();
                            }
                        });
                break;
        }
    }
}
