/*
 * Keeps one process-wide map from chapter id to RecommendState. fetchRecommend asks the
 * read-widget model for a chapter's recommendation info and stores a state built from the reply.
 * submitRecommend stores the caller's state before sending it. If sending fails or returns a
 * non-success reply, it shows a toast, rolls the same state back with consume(), stores it again
 * and calls the listener. Readers call get(chapterId) to see the latest stored state.
 */
package com.sina.book.readwidget.recommend;

import com.sina.book.api.CommonCallback;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.read.ReadCommend;
import com.sina.book.readwidget.page2.ChapterPage;
import com.sina.book.readwidget.extra.item.ItemClickListener;
import com.sina.book.widget.toast.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class RecommendCache {
    private static RecommendCache instance;
    /**
     * A later put for the same chapter id replaces the earlier entry.
     */
    Map<String, RecommendState> cache = new HashMap<>();

    private RecommendCache() {
    }

    /**
     * Creates the instance lazily, checking for null both outside and inside a lock on the class.
     */
    public static RecommendCache getInstance() {
        if (instance == null) {
            synchronized (RecommendCache.class) {
                if (instance == null) {
                    instance = new RecommendCache();
                }
            }
        }
        return instance;
    }

    public void clear() {
        cache.clear();
    }

    /**
     * Only stores the state under its chapter id and makes no request.
     */
    public void fetchRecommendFor(RecommendState state) {
        cache.put(state.getChapterId(), state);
    }

    public RecommendState get(String chapterId) {
        // Returns null for chapter ids that were never stored.
        return cache.containsKey(chapterId) ? cache.get(chapterId) : null;
    }

    public void fetchRecommend(final String bookId, final String chapterId) {
        ModelFactory.getReadWidgetModel().getCommendInfo(bookId, chapterId, new CommonCallback<ReadCommend>() {
            @Override
            public void success(Call<ReadCommend> call, Response<ReadCommend> response) {
                // The map key comes from the chapter id in the reply, not from the chapterId
                // argument.
                final ReadCommend.DataBean result = response.body().getData();
                RecommendState state = new RecommendState();
                state.setBookId(result.getBook_id());
                // Only the exact string "1" counts as recommended. Any other value, including
                // null, gives false.
                state.setRecommended("1".equals(result.getUser_recommend_status()));
                state.setChapterId(result.getChapter_id());
                state.setNum(result.getNum());
                fetchRecommendFor(state);
            }

            // A non-success reply or a failure leaves the cache unchanged.
            @Override
            public void other(Call<ReadCommend> call, Response<ReadCommend> response) {
            }

            @Override
            public void onFailure(Call<ReadCommend> call, Throwable t) {
            }
        });
    }

    public void fetchRecommendForPage(final ChapterPage page) {
        // Skips a null page and pages whose book id or chapter id is "-1".
        if (page != null && !page.getBookId().equals("-1") && !page.getChapterId().equals("-1")) {
            fetchRecommend(page.getBookId(), page.getChapterId());
        }
    }

    public void submitRecommend(final RecommendState state, final ItemClickListener listener) {
        // Storing the state first lets get() show the submitted state while the request is still
        // pending.
        fetchRecommendFor(state);
        ModelFactory.getReadWidgetModel().putCommendInfo(state.getBookId(), state.getChapterId(), new CommonCallback<ReadCommend>() {
            @Override
            public void success(Call<ReadCommend> call, Response<ReadCommend> response) {
            }

            @Override
            public void onFailure(Call<ReadCommend> call, Throwable t) {
                ToastUtil.show("推荐失败，请检查网络");
                // consume() changes this same object, so the stored entry now holds the lowered
                // count and the cleared flag. The listener is called after that.
                fetchRecommendFor(state.consume());
                listener.onTriggered();
            }

            @Override
            public void other(Call<ReadCommend> call, Response<ReadCommend> response) {
                // The toast text adds the message from the reply's status.
                ToastUtil.show("推荐失败，" + response.body().getStatus().getMsg());
                fetchRecommendFor(state.consume());
                listener.onTriggered();
            }
        });
    }
}
