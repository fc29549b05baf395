/*
 * Builds and sends the book search requests through the shared Retrofit API, always with the
 * session's Weibo token and a page size of 20. searchConfig merges two concurrent requests into
 * one list: the filtered book search, plus the tag and book-list search on an unfiltered first
 * page. Both callbacks share a cache list, a completion counter and a running total. Whichever
 * request finishes last adds the total row and delivers the list, so the cache order depends on
 * which response arrives first.
 */
package com.sina.book.engine.model.search;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.base.BaseActivity;
import com.sina.book.callback.DataCallback;
import com.sina.book.callback.RequestFailureListener;
import com.sina.book.engine.entity.search.SearchConfig;
import com.sina.book.engine.entity.search.SearchItem;
import com.sina.book.engine.entity.search.TagListBean;
import com.sina.book.engine.entity.search.net.SearchResult;
import com.sina.book.engine.entity.search.net.SearchSuggestBean;
import com.sina.book.engine.entity.search.net.SearchTagBean;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.user.UserSession;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SearchResultModel {

    public void getSearchResultData(String key, int isShock, int sort, int page, final CommonCallback<SearchResult> listener, RequestFailureListener failureListener) {
        // The failure listener is attached before enqueueing so a failed call can reach it.
        listener.setCallBackFailListener(failureListener);

        // The four filter arguments are sent empty and 20 results are requested per page.
        RetrofitManager.getInstance().createApi().searchBooks("", "", "", "", UserSession.getWeiboAccessToken(), key, "", isShock, sort, page, 20).enqueue(listener);
    }


    public void getSearchTag(String key, final CommonCallback<SearchTagBean> listener) {
        RetrofitManager.getInstance().createApi().searchTagDan(key, UserSession.getWeiboAccessToken()).enqueue(listener);
    }


    public void getSearchResultData(SearchConfig searchConfig, final CommonCallback<SearchResult> listener) {
        // Filters, key and page come from the config, while the sex and preference values are the
        // SearchConfig constants.
        RetrofitManager.getInstance().createApi().searchBooks(searchConfig.getVip(), searchConfig.getDiscount(), searchConfig.getStatus(), searchConfig.getcate()

                , UserSession.getWeiboAccessToken(), searchConfig.getKey(), "", SearchConfig.MSEX, SearchConfig.MPREFERENCE, searchConfig.getPage(), 20).enqueue(listener);
    }

    public void getTagList(String id, int page, final CommonCallback<TagListBean> commonCallback) {
        // Page and page size are passed as strings, with 20 per page.
        RetrofitManager.getInstance().createApi().searchTag(id, UserSession.getWeiboAccessToken(), "" + page, "" + 20).enqueue(commonCallback);
    }


    public static List<String> getTags(SearchResult.DataBean bean) {
        return new ArrayList<>();
    }

    public static String getDiscount(SearchResult.DataBean dataResultBean) {
        return "";
    }

    public static String getDiscount_time(SearchResult.DataBean dataResultBean) {
        return "";
    }

    public static String getTopListinfo(SearchResult.DataBean dataResultBean) {
        return "";
    }


    public void searchConfig(BaseActivity activity, SearchConfig searchConfig, DataCallback<List<SearchItem>> dataCallback) {
        List<SearchItem> cache = new ArrayList<>();
        // count[0] counts finished requests and count[1] sums the result totals from both
        // responses; arrays let the anonymous callbacks change them.
        final int[] count = {0, 0};
        // True once a book page returns fewer than 20 items, the requested page size.
        boolean[] noMore = {false};
        // An unfiltered first page waits for two requests, book and tag search; any other case
        // waits for the book search only.
        final int allCount= searchConfig.getPage()==1&&!searchConfig.isConfig()?2:1;
        getSearchResultData(searchConfig, new CommonCallback<SearchResult>() {
            @Override
            public void success(Call<SearchResult> call, Response<SearchResult> response) {
                // Book rows are appended in server order after any tag rows that arrived first.
                List<SearchItem> all = SearchItemModel.trans(response.body().getNow_time(), response.body().getData());
                cache.addAll(all);

                // An empty first page gets a type 8 "大家都在搜" row in place of results.
                if (searchConfig.getPage() == 1 && response.body().getTotal() == 0) {
                    cache.add(SearchItemModel.create(8, "大家都在搜"));
                }
                noMore[0] = all.size() < 20;
                count[1] += response.body().getTotal();
                // Page-log title and parameters are refreshed on each successful page, while the
                // search action log below is written only for page 1.
                activity.getPageLogger().setPageTitle(searchConfig.getKey());
                activity.getPageLogger().setParams(new String[]{searchConfig.getKey()});
                activity.getPageLogger().setParams(new String[]{"total", "full", "page"}, new String[]{"" + response.body().getTotal(), "" + response.body().getFull_match_count(), "" + searchConfig.getPage()});
                if (searchConfig.getPage() == 1)
                    ActionLogger.getInstance().log("search", "搜索", new String[]{"total", "full", "key"}, new String[]{"" + response.body().getTotal(), "" + response.body().getFull_match_count(), searchConfig.getKey()});
            }

            @Override
            public void other(Call<SearchResult> call, Response<SearchResult> response) {

            }

            @Override
            public void mustRun(Call<SearchResult> call) {
                super.mustRun(call);
                count[0]++;
                // Only the last request to finish delivers; a type 0 row carrying the combined
                // total is added when the first page has any rows.
                if (count[0] == allCount) {

                    if (cache.size() > 0 && searchConfig.getPage() == 1) {
                        cache.add(SearchItemModel.create(0, "" + count[1]));
                    }
                    // The callback receives the list, then onEmpty, then onError with key "noMore"
                    // and the flag as "true" or "false".
                    dataCallback.onSuccess(cache);
                    dataCallback.onEmpty();

                    dataCallback.onError("noMore", noMore[0] + "");

                }
            }

            @Override
            public void onFailure(Call<SearchResult> call, Throwable t) {
                // A failure still counts toward allCount, so the list is still delivered when one
                // request fails.
                mustRun(call);
            }
        });
        // Runs only under the same condition that set allCount to 2, keeping the counter in step
        // with the requests sent.
        if (searchConfig.getPage() == 1&&!searchConfig.isConfig()) {

            getSearchTag(searchConfig.getKey(), new CommonCallback<SearchTagBean>() {
                @Override
                public void success(Call<SearchTagBean> call, Response<SearchTagBean> response) {
                    // Tag hits become type 3 rows and book-list hits type 6 rows.
                    List<SearchItem> tag = SearchItemModel.trans(response.body().getNow_time(), response.body().getData().getTag_search(), true);
                    List<SearchItem> book = SearchItemModel.trans(response.body().getNow_time(), response.body().getData().getBook_list_search(), false);


                    cache.addAll(tag);
                    cache.addAll(book);
                    // Each non-empty group adds its own pair of section rows: 2 and 4 keyed by the
                    // search key for tags, and 5 and 7 for book lists.
                    if(tag.size()>0){
                        cache.add(SearchItemModel.create(2, searchConfig.getKey()));
                        cache.add(SearchItemModel.create(4, searchConfig.getKey()));
                    }
                    if(book.size()>0){
                        cache.add(SearchItemModel.create(5, ""));
                        cache.add(SearchItemModel.create(7, ""));
                    }
                    // The tag count is added to the same total shown in the type 0 row.
                    count[1] += response.body().getTag_count();
                }

                @Override
                public void other(Call<SearchTagBean> call, Response<SearchTagBean> response) {

                }

                @Override
                public void mustRun(Call<SearchTagBean> call) {
                    super.mustRun(call);
                    count[0]++;
                    if (count[0] == allCount) {
                        if (cache.size() > 0 &&  (searchConfig.getPage() == 1)) {
                            cache.add(SearchItemModel.create(0, "" + count[1]));
                        }
                        dataCallback.onSuccess(cache);
                        dataCallback.onEmpty();

                        dataCallback.onError("noMore", noMore[0] + "");

                    }
                }

                @Override
                public void onFailure(Call<SearchTagBean> call, Throwable t) {
                    mustRun(call);
                }
            });
        }
    }


    public void getSearchSuggestBean(String key, final CommonCallback<SearchSuggestBean> listener) {
        // Suggestion requests clear the failure listener before enqueueing.
        listener.setCallBackFailListener(null);
        RetrofitManager.getInstance().createApi().getSearchSuggest(key).enqueue(listener);
    }


}
