/*
 * Edits a book list, either a new one or the existing list danId, and submits its title, intro and
 * book ids to the server. For an existing list, initViews fills in the title from the extra, and
 * loadBooklist pulls the intro and every page of books into the adapter. Books come back from the
 * search screen, opened by the add button, as EBBookListBean events and are appended unless
 * already present. submit checks the form, joins the ids and calls create or modify depending on
 * type.
 */
package com.sina.book.ui.activity.bookstore.booklist;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.book.R;
import com.sina.book.adapter.basercadapter.BaseRcAdapterHelper;
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.base.BaseActivity;
import com.sina.book.engine.entity.eventbusbean.booklist.EBBookListBean;
import com.sina.book.engine.entity.net.Common;
import com.sina.book.engine.entity.net.booklist.BooklistDetail;
import com.sina.book.ui.activity.search.SearchNewActivity;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.display.ImageLoader;
import com.sina.book.utils.user.UserSession;
import com.sina.book.widget.toast.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 创建（type 0）或修改书单：标题、简介，书从搜索页（"booklist" 模式）以 EBBookListBean 加入
 */
public class BooklistCreateActivity extends BaseActivity {

    @BindView(R.id.titlebar_tv_center)
    TextView mTitlebarTvCenter;
    @BindView(R.id.titlebar_tv_right)
    TextView mTitlebarTvRight;
    @BindView(R.id.et_booklist_title)
    EditText mEtBooklistTitle;
    @BindView(R.id.et_booklist_intro)
    EditText mEtBooklistIntro;
    @BindView(R.id.rv_books)
    RecyclerView mRvBooks;

    /**
     * 0 for a new list, anything else for editing; read once in initViews and reused by submit and
     * its toast.
     */
    private int type;
    private String danId;
    /**
     * Passed to the adapter when it is built and read by onMessageEvent and submit; new items are
     * added only through the adapter.
     */
    private List<BooklistDetail.DataBean.BooksBean> books = new ArrayList<>();
    private RcQuickAdapter<BooklistDetail.DataBean.BooksBean> adapter;

    /**
     * @param type  0 创建，其它为修改 danId 书单
     * @param title 书单原标题
     */
    public static void start(Context context, int type, String danId, String title) {
        Intent intent = new Intent(context, BooklistCreateActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("dan_id", danId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_booklist_create;
    }

    @Override
    public void initViews() {
        type = getIntent().getIntExtra("type", 0);
        danId = getIntent().getStringExtra("dan_id");
        mEtBooklistTitle.setText(getIntent().getStringExtra("title"));
        mTitlebarTvCenter.setText(type == 0 ? "创建书单" : "编辑书单");
        mTitlebarTvRight.setText("完成");
        mRvBooks.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RcQuickAdapter<BooklistDetail.DataBean.BooksBean>(context, R.layout.item_booklist, books) {
            @Override
            protected void convert(BaseRcAdapterHelper helper, BooklistDetail.DataBean.BooksBean item) {
                ImageLoader.loadImage(context, item.getCover(), helper.getImageView(R.id.iv_cover));
                helper.getTextView(R.id.tv_title).setText(item.getTitle());
                helper.getTextView(R.id.tv_subtitle).setText(item.getAuthor());
            }
        };
        mRvBooks.setAdapter(adapter);
        // Only an existing list needs its intro and books fetched; a new one starts empty.
        if (type != 0) loadBooklist(1);
    }

    /** 修改时填入书单原有的简介与书（书单详情按页给书） */
    private void loadBooklist(int page) {
        RetrofitManager.getInstance().createApi().getBooklistDetail(UserSession.getWeiboAccessToken(), danId, null, page)
                .enqueue(new CommonCallback<BooklistDetail>() {
                    @Override
                    public void success(Call<BooklistDetail> call, Response<BooklistDetail> response) {
                        BooklistDetail.DataBean data = response.body().getData();
                        // Only the first response writes the intro; later pages only add books.
                        if (page == 1) mEtBooklistIntro.setText(data.getIntro());
                        adapter.addAll(data.getBooks());
                        // Recurses until is_more is false, so every page is fetched one after
                        // another. For example, three pages give calls for 1, 2 and 3, each
                        // started from the previous page's success callback.
                        if (data.isIs_more()) loadBooklist(page + 1);
                    }
                });
    }

    /** 搜索页加入的书，已在单中的不重复加入 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EBBookListBean event) {
        // Events with any other action are ignored here.
        if (!"add".equals(event.getAction())) return;
        for (BooklistDetail.DataBean.BooksBean book : books) {
            // Matching is by book id, so the same book picked twice in search is added once.
            if (book.getBook_id().equals(event.getBook().getBook_id())) return;
        }
        adapter.add(event.getBook());
    }

    @OnClick({R.id.titlebar_iv_left, R.id.titlebar_tv_right, R.id.tv_add_book})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_iv_left:
                ActionLogger.getInstance().logBack();
                finish();
                break;
            case R.id.tv_add_book:
                SearchNewActivity.start(context, null, "booklist");
                break;
            case R.id.titlebar_tv_right:
                submit();
                break;
        }
    }

    private void submit() {
        // The title is trimmed, so a title of only whitespace counts as empty; the intro below is
        // sent as typed, and an empty intro is allowed.
        String title = mEtBooklistTitle.getText().toString().trim();
        if (title.isEmpty()) {
            ToastUtil.show("请填写书单标题");
            return;
        }
        if (books.isEmpty()) {
            ToastUtil.show("请添加书籍");
            return;
        }
        List<String> ids = new ArrayList<>();
        for (BooklistDetail.DataBean.BooksBean book : books) ids.add(book.getBook_id());
        // Ids are sent as one comma-joined string in list order; for example, books 12 and 34
        // become "12,34".
        String bids = TextUtils.join(",", ids);
        String intro = mEtBooklistIntro.getText().toString();
        // The same form creates a list when type is 0 and otherwise modifies the list danId.
        Call<Common> call = type == 0
                ? RetrofitManager.getInstance().createApi().pushBooklist(UserSession.getWeiboAccessToken(), title, intro, bids)
                : RetrofitManager.getInstance().createApi().modifyBooklist(UserSession.getWeiboAccessToken(), danId, title, intro, bids);
        showLoading();
        call.enqueue(new CommonCallback<Common>() {
            @Override
            public void success(Call<Common> call, Response<Common> response) {
                ToastUtil.show(type == 0 ? "书单已创建" : "书单已修改");
                // The screen closes only on success; on failure it stays open with the form
                // intact.
                finish();
            }

            @Override
            public void mustRun(Call<Common> call) {
                super.mustRun(call);
                // Hides the loading indicator shown before enqueue, whatever the outcome.
                dismissLoading();
            }
        });
    }
}
