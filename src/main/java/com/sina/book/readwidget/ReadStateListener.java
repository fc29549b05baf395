/*
 * Decides where a chapter's content comes from and drives the asynchronous chain that gets it. The
 * content comes from a local file, the cached book file, or the service; VIP chapters first go
 * through a price check and an optional automatic purchase. Subclasses receive either a finished
 * ChapterPage through loadPage or a result string through onChapterLoaded, plus onShelfState after
 * a successful purchase. Every service callback is a ResultBack, which maps error status codes to
 * result strings and drops responses that arrive after release. The autoBuy flag set by
 * loadChapter is reused by jumpToChapter, requestChapter and the purchase step.
 */
package com.sina.book.readwidget;

import com.sina.book.api.CommonCallback;
import com.sina.book.db.table.chapter.Chapter;
import com.sina.book.db.table.chapter.DBChapterService;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.net.ChapterList;
import com.sina.book.engine.entity.net.ChapterSingle;
import com.sina.book.engine.entity.net.ChapterSinglePrice;
import com.sina.book.engine.entity.net.adverbdownload.DownloadBuy;
import com.sina.book.engine.model.ChapterModel;
import com.sina.book.engine.model.ChapterSingleMode;
import com.sina.book.engine.model.ChapterSinglePriceModel;
import com.sina.book.engine.model.bookdetail.BookPermissionModel;
import com.sina.book.readwidget.page.PageLoader;
import com.sina.book.readwidget.page2.ChapterPage;
import com.sina.book.utils.ChapterFileManager;
import com.sina.book.utils.net.NetworkUtils;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 章节内容的加载：本地书籍读书籍文件，已缓存的章节读 <bid>|<uid>.dat，其余经 ChapterSingleMode 从服务获取并缓存。
 * 不能继续时以结果告知阅读页：AUTO_STOP_END（没有更多）、AUTO_STOP_VIP（需购买）、AUTO_STOP_NOMONEY、
 * AUTO_STOP_NOLOGIN、AUTO_STOP_NONET、AUTO_STOP_NOPREMISSION、AUTO_STOP_FORCE_DOWN、unknow；
 * CHECKOUTISEND 表示下一章不在章节表中，阅读页带上已加载的最后一章再问 requestChapter。
 */
public abstract class ReadStateListener {

    /**
     * release 后，之前发出的请求的结果不再交给阅读页
     */
    private static int generation = 0;

    /**
     * Remembered from the last loadChapter call so that later loads keep the same purchase
     * behaviour.
     */
    private boolean autoBuy;

    /**
     * Receives a built page; isNext gives the direction and force carries the reload flag.
     */
    protected abstract void loadPage(ChapterPage page, boolean isNext, boolean force);

    protected abstract void onShelfState(boolean isOnlineIn);

    protected abstract void onChapterLoaded(String result, ChapterSinglePrice price, String chapterId, boolean isNext,
                                            boolean isReload, String message);

    /**
     * 章节来源：本地书籍（tag 为文件路径）、已缓存到书籍文件、需在线获取
     */
    public static String getChapterSource(Chapter chapter) {
        // A non-null tag that differs from book_id marks a local book; a null tag falls through to
        // the length test.
        if (chapter.getTag() != null && !chapter.getTag().equals(chapter.getBook_id())) {
            return "SRC_BOOK_LOCAL";
        }
        // A positive stored length means the content is already in the book file; null or 0 means
        // it must be fetched online.
        return chapter.getLength() != null && chapter.getLength() > 0 ? "SRC_BOOK_DOWNLOAD" : "SRC_BOOK_ONLINE";
    }

    public static synchronized void release() {
        // Every ResultBack captures the generation when it is created, so incrementing it here
        // makes every pending callback ignore its result. Because the counter is static, this
        // applies to the callbacks of every instance.
        generation++;
    }

    /**
     * 以 chapterId 为当前章节重新加载
     */
    public void jumpToChapter(String tag, String chapterId, boolean isNext, boolean force) {
        // Reuses the autoBuy value saved by the previous loadChapter call.
        loadChapter(tag, chapterId, autoBuy, isNext, force);
    }

    /**
     * chapterId 为 null 时：向后加载回报 CHECKOUTISEND，向前即已到头；"-1" 为扉页
     */
    public void loadChapter(String tag, String chapterId, boolean autoBuy, boolean isNext, boolean isReload) {
        // Saved first so that requestChapter and later purchase steps use the same value.
        this.autoBuy = autoBuy;
        if (chapterId == null) {
            onChapterLoaded(isNext ? "CHECKOUTISEND" : "AUTO_STOP_END", null, null, isNext, isReload, null);
            return;
        }
        if ("-1".equals(chapterId)) {
            loadPage(ChapterSingleMode.createTitlePageChapterForReader(tag, chapterId), isNext, isReload);
            return;
        }
        // The chapter row must exist in the local chapter table; a missing row is reported as
        // unknow with a retry message.
        Chapter chapter = DBChapterService.queryChapterInfoByTagWithCid(tag, chapterId);
        if (chapter == null) {
            onChapterLoaded("unknow", null, chapterId, isNext, isReload, "章节获取异常，请重试");
            return;
        }
        // Only the online case touches the network.
        switch (getChapterSource(chapter)) {
            case "SRC_BOOK_LOCAL":
                loadPage(PageLoader.loadPageFromFile(tag, chapterId), isNext, isReload);
                break;
            case "SRC_BOOK_DOWNLOAD":
                loadPage(PageLoader.loadPage(tag, chapterId), isNext, isReload);
                break;
            default:
                // The connection is checked before any request is made.
                if (!NetworkUtils.isConnected(null)) {
                    onChapterLoaded("AUTO_STOP_NONET", null, chapterId, isNext, isReload, null);
                } else if ("Y".equals(chapter.getVip())) {
                    // VIP chapters go through the price check; other chapters are fetched
                    // directly.
                    checkPrice(tag, chapterId, isNext, isReload);
                } else {
                    fetchChapter(tag, chapterId, isNext, isReload);
                }
                break;
        }
    }

    /**
     * 章节表中 lastChapterId 之后的一章；本地没有时先从服务更新章节表
     */
    public void requestChapter(final String tag, String lastChapterId, final boolean isNext, final boolean isReload) {
        // A null last id is treated as the title page id "-1", so the lookup starts from the title
        // page.
        final String last = lastChapterId == null ? "-1" : lastChapterId;
        // Only forward requests look up a following chapter, so a backward request always ends in
        // AUTO_STOP_END below.
        String next = isNext ? DBChapterService.queryNextChapterIdByTagWithChapterId(tag, last, true) : null;
        if (next != null) {
            loadChapter(tag, next, autoBuy, isNext, isReload);
        } else if (!isNext || DBChapterService.queryChapterByTag(tag).size() > 0
                && "SRC_BOOK_LOCAL".equals(getChapterSource(DBChapterService.queryChapterByTag(tag).get(0)))) {
            // Reached when going backward, or when the tag's first chapter is local; local books
            // are not refreshed from the service.
            onChapterLoaded("AUTO_STOP_END", null, null, isNext, isReload, null);
        } else if (!NetworkUtils.isConnected(null)) {
            // Refreshing the chapter list needs a connection.
            onChapterLoaded("AUTO_STOP_NONET", null, null, isNext, isReload, null);
        } else {
            // chapterId is null because no specific chapter has been chosen yet.
            CommonCallback<ChapterList> callback = new ResultBack<ChapterList>(null, isNext, isReload) {
                @Override
                public void success(Call<ChapterList> call, Response<ChapterList> response) {
                    List<Chapter> chapters = response.body().getChapters();
                    if (chapters != null && chapters.size() > 0) {
                        for (Chapter chapter : chapters) {
                            // Each returned chapter is given this tag as both book id and tag
                            // before saving, so the tag-based queries find it.
                            chapter.setBook_id(tag);
                            chapter.setTag(tag);
                        }
                        // 只加入新章节，已缓存章节的位置不变
                        DBChapterService.saveChapterInfo(chapters, false);
                    }
                    // The lookup is repeated against the updated table; if nothing follows even
                    // now, loading ends with AUTO_STOP_END.
                    String next = DBChapterService.queryNextChapterIdByTagWithChapterId(tag, last, true);
                    if (next != null) {
                        loadChapter(tag, next, autoBuy, isNext, isReload);
                    } else {
                        onChapterLoaded("AUTO_STOP_END", null, null, isNext, isReload, null);
                    }
                }
            };
            ModelFactory.getChapterListModel().getChapterListData(tag, callback);
        }
    }

    /**
     * VIP 章节先查是否已购买；未购买时自动购买或交给阅读页的购买面板
     */
    private void checkPrice(final String tag, final String chapterId, final boolean isNext, final boolean isReload) {
        ModelFactory.getChapterSinglePriceModel().getChapterSinglePriceData(tag, chapterId,
                new ResultBack<ChapterSinglePrice>(chapterId, isNext, isReload) {
                    @Override
                    public void success(Call<ChapterSinglePrice> call, Response<ChapterSinglePrice> response) {
                        // Chapters that pass the price check are fetched. Otherwise autoBuy
                        // chooses between buying the chapter and handing the price to the page.
                        if (ChapterSinglePriceModel.pass(response.body().getChapter())) {
                            fetchChapter(tag, chapterId, isNext, isReload);
                        } else if (autoBuy) {
                            buyChapter(tag, chapterId, response.body(), isNext, isReload);
                        } else {
                            onChapterLoaded("AUTO_STOP_VIP", response.body(), chapterId, isNext, isReload, null);
                        }
                    }
                });
    }

    private void buyChapter(final String tag, final String chapterId, final ChapterSinglePrice price, final boolean isNext,
                            final boolean isReload) {
        // Buys only this one chapter through the batch purchase model.
        ModelFactory.getChapterBatchBuyModel().getChaptersBuyData(tag, Collections.singletonList(chapterId),
                new ResultBack<DownloadBuy>(chapterId, isNext, isReload) {
                    @Override
                    public void success(Call<DownloadBuy> call, Response<DownloadBuy> response) {
                        // Missing data counts as a failed purchase.
                        if (response.body().getData() != null && response.body().getData().isBuy_sucss()) {
                            // A successful purchase reports shelf state true to the subclass
                            // before the content is fetched.
                            onShelfState(true);
                            fetchChapter(tag, chapterId, isNext, isReload);
                        } else {
                            // On failure, the price from the earlier check is passed on with
                            // AUTO_STOP_VIP.
                            onChapterLoaded("AUTO_STOP_VIP", price, chapterId, isNext, isReload, null);
                        }
                    }
                });
    }

    /**
     * 从服务获取章节，写入书籍文件后从文件加载
     */
    private void fetchChapter(final String tag, final String chapterId, final boolean isNext, final boolean isReload) {
        ModelFactory.getChapterSingleMode().getChapterSingleDate(tag, chapterId,
                new ResultBack<ChapterSingle>(chapterId, isNext, isReload) {
                    @Override
                    public void success(Call<ChapterSingle> call, Response<ChapterSingle> response) {
                        // The response first updates the chapter row and is then written to the
                        // book file. loadPage reads the saved content back through
                        // PageLoader.loadPage, so these steps must stay in this order.
                        ChapterModel.updateChapterInfoFromChapterSingle(response);
                        ChapterFileManager.saveChapterResponse(response);
                        loadPage(PageLoader.loadPage(tag, chapterId), isNext, isReload);
                    }
                });
    }

    /**
     * 服务返回的状态码转为结果
     */
    private abstract class ResultBack<T extends com.sina.book.engine.entity.net.Common> extends CommonCallback<T> {
        private String chapterId;
        private boolean isNext;
        private boolean isReload;
        /**
         * Captured at construction and compared with the current generation when a response or
         * failure arrives.
         */
        private int created = generation;

        ResultBack(String chapterId, boolean isNext, boolean isReload) {
            this.chapterId = chapterId;
            this.isNext = isNext;
            this.isReload = isReload;
            // No separate failure listener is set; failures are reported to the page in onFailure
            // below.
            setCallBackFailListener(null);
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // Stale responses are not passed to CommonCallback's handling at all.
            if (created == generation) {
                super.onResponse(call, response);
            }
        }

        @Override
        public void other(Call<T> call, Response<T> response) {
            // A missing status becomes -1, which then goes through the same checks as any other
            // unmatched code.
            int code = response.body().getStatus() == null ? -1 : response.body().getStatus().getCode();
            String result;
            // For example, code 4 gives AUTO_STOP_NOMONEY, 5 gives AUTO_STOP_NOLOGIN and 499 gives
            // AUTO_STOP_FORCE_DOWN. Codes accepted by BookPermissionModel.isNeedCheck give
            // AUTO_STOP_NOPREMISSION, and any other code gives unknow.
            if (code == 4) {
                result = "AUTO_STOP_NOMONEY";
            } else if (code == 5) {
                result = "AUTO_STOP_NOLOGIN";
            } else if (code == 499) {
                result = "AUTO_STOP_FORCE_DOWN";
            } else if (BookPermissionModel.isNeedCheck(code)) {
                result = "AUTO_STOP_NOPREMISSION";
            } else {
                result = "unknow";
            }
            // The server's message, when there is one, is passed along with the result.
            onChapterLoaded(result, null, chapterId, isNext, isReload,
                    response.body().getStatus() == null ? null : response.body().getStatus().getMsg());
        }

        /**
         * Unknown codes are ignored, so the page receives no result for them.
         */
        @Override
        public void unKnowCode(Call<T> call, Response<T> response) {
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // The base failure handling runs even for stale callbacks; only the result to the page
            // is suppressed.
            super.onFailure(call, t);
            if (created == generation) {
                onChapterLoaded("AUTO_STOP_NONET", null, chapterId, isNext, isReload, null);
            }
        }
    }
}
