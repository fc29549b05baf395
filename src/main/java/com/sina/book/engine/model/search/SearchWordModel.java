/*
 * Fetches pages of hot search words, nine per request, and keeps each non-empty page in a map
 * keyed by page number so repeat requests skip the network. The first word of page 1 is also
 * stored in preferences; getHotWordTop falls back to it until page 1 is cached. Paging wraps back
 * to page 1 after page 19.
 */
package com.sina.book.engine.model.search;

import com.sina.book.api.ResponseListener;
import com.sina.book.api.ResultCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.entity.net.SearchWord;
import com.sina.book.utils.PreferenceHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class SearchWordModel {
    //存放每页数据的列表
    private Map<Integer, SearchWord> hotWords = new HashMap<>();


    /**
     * A cached page 1 answers at once; otherwise a background fetch of page 1 starts and the
     * stored or default word is returned meanwhile.
     */
    public String getHotWordTop() {
        if (hotWords.containsKey(1)) {
            List<SearchWord.HotWordBean> hotWordBeans = hotWords.get(1).getHot_word();
            if (hotWordBeans != null && hotWordBeans.size() > 0) {
                return hotWordBeans.get(0).getWord();
            }
        }
        getHotWord(1, null);
        return PreferenceHelper.getInstance().getString("key_handpick_hotword", "万古天帝");
    }

    public void nextPageHotWord(SearchWord hotWord, ResponseListener<SearchWord> result) {
        if (hotWord == null) {
            getHotWord(1, result);
        } else {
            int nextPage = hotWord.getPage() + 1;
            // Pages run from 1 to 19: after page 19 the next page would be 20, so it wraps to 1.
            getHotWord(nextPage < 20 ? nextPage : 1, result);
        }
    }

    public void getHotWord(final int page, final ResponseListener<SearchWord> result) {
        // A cached page with words answers synchronously and makes no request.
        if (hotWords.containsKey(page)) {
            SearchWord hotWord = hotWords.get(page);
            List<SearchWord.HotWordBean> hotWordBeans = hotWord.getHot_word();
            if (hotWordBeans != null && hotWordBeans.size() > 0) {
                if (result != null) {
                    result.onSuccess(hotWord);
                }
                return;
            }
        }


        RetrofitManager.getInstance().createApi().getHotwordList(page, 9).enqueue(new ResultCallback<SearchWord>() {
            @Override
            public void success(Call<SearchWord> call, SearchWord searchWordResult) {
                /**
                 * 第一页显示为编辑推荐
                 */
                if (page == 1) {
                    // A missing or empty word list throws here; the exception is ignored and the
                    // stored word stays as it was.
                    try {
                        PreferenceHelper.getInstance().putString("key_handpick_hotword", searchWordResult.getHot_word().get(0).getWord());
                    } catch (Exception e) {
                    }
                }

                List<SearchWord.HotWordBean> hotWordBeans = searchWordResult.getHot_word();
                if (hotWordBeans != null && hotWordBeans.size() > 0) {
                    // Empty pages are not cached, so a later call for that page fetches again.
                    hotWords.put(page, searchWordResult);
                }
                if (result != null) {
                    if (hotWords.containsKey(page)) {
                        result.onSuccess(hotWords.get(page));
                    } else if (hotWords.containsKey(1)) {
                        result.onSuccess(hotWords.get(1));
                    } else {
                        otherCodeOrErroe(call, 1, "未获取到数据");
                    }
                }
            }

            @Override
            public void otherCodeOrErroe(Call<SearchWord> call, int code, String errorInfo) {
                super.otherCodeOrErroe(call, code, errorInfo);
                if (result != null) {
                    // The listener gets only the error text; a null listener gets nothing.
                    result.onError(errorInfo);
                }
            }
        });


    }


}
