/*
 * Converts search responses into SearchItem rows for a result list, where an integer type marks
 * each row's kind. Server book records and tag or book-list records each map to one row, and the
 * trans overloads map whole lists. Tag chips, discount labels and discount countdown text are
 * built by the static helpers each factory calls, so every row is fully formatted before it
 * reaches the view.
 */
package com.sina.book.engine.model.search;

import com.sina.book.engine.entity.search.SearchItem;
import com.sina.book.engine.entity.search.net.DiscountInfo;
import com.sina.book.engine.entity.search.net.SearchResult;
import com.sina.book.engine.entity.search.net.TagSearchBean;
import com.sina.book.utils.display.DateUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchItemModel {
    /**
     * Only types 0, 2, 4, 5, 7 and 8 are kept as given; any other number becomes type 10, so
     * create(3, k) yields a type 10 item.
     */
    public static SearchItem create(int type, String key) {
        switch (type) {
            case 0:
            case 2:
            case 4:
            case 5:
            case 7:
            case 8:
                return new SearchItem(type, key);
            default:
                return new SearchItem(10, key);
        }
    }

    public static SearchItem createFromSearchResultData(String now_time, SearchResult.DataBean data) {
        SearchItem result = new SearchItem();
        // The flag must be exactly the string "1" for type 1; any other value, including null,
        // gives type 9.
        if ("1".equals(data.getFull_match())) {
            result.setType(1);
        } else {
            result.setType(9);
        }
        result.setBookid(data.getBook_id());
        result.setTitle(data.getTitle());
        // The author line joins category and author with "|", giving "cate|author".
        result.setAuthor(data.getCate_name() + "|" + data.getAuthor());
        result.setIntro(data.getIntro());
        result.setCover(data.getImg());
        result.setDiscount(getDiscountInt(data.getDiscount_info()));
        result.setDiscount_time(getDiscount_time(now_time, data.getDiscount_info()));
        result.setTopListInfo(getTopListinfo(data));
        result.setTags(getTags(data));
        result.setExtra(data.getFull_match_flag());
        return result;
    }

    /**
     * Tag hits become type 3 and book-list hits type 6; unlike book results, no extra flag is set.
     */
    public static SearchItem createFromTagSearchBean(String now_time, TagSearchBean data, boolean isTag) {
        SearchItem result = new SearchItem();
        result.setType(isTag ? 3 : 6);
        result.setBookid(data.getBook_id());
        result.setTitle(data.getBook_name());
        result.setAuthor(data.getCate_name() + "|" + data.getAuthor_name());
        result.setIntro(data.getIntro());
        result.setCover(data.getCover());
        result.setDiscount(getDiscountInt(data.getDiscount_info()));

        result.setDiscount_time(getDiscount_time(now_time, data.getDiscount_info()));
        result.setTopListInfo(getTopListinfo(data));
        result.setTags(getTags(data));
        return result;
    }

    /**
     * A null list yields an empty list, never null, so callers can addAll the result directly.
     */
    public static List<SearchItem> trans(String now_time, List<SearchResult.DataBean> dataList) {
        List<SearchItem> result = new ArrayList<>();
        if (dataList != null) {
            for (SearchResult.DataBean data : dataList) {
                result.add(createFromSearchResultData(now_time, data));
            }
        }
        return result;
    }

    public static List<SearchItem> trans(String now_time, List<TagSearchBean> dataList, boolean isTag) {
        List<SearchItem> result = new ArrayList<>();
        if (dataList != null) {
            for (TagSearchBean data : dataList) {
                result.add(createFromTagSearchBean(now_time, data, isTag));
            }
        }
        return result;
    }

    /**
     * Chips come out in a fixed order: status, each comma-separated tag, word-count description,
     * then category.
     */
    public static List<String> getTags(SearchResult.DataBean data) {
        List<String> result = new ArrayList<>();
        result.add(data.getStatus_name());
        if (data.getTag() != null) {
            String[] datas = data.getTag().split(",");
            if (datas.length > 0) {
                result.addAll(Arrays.asList(datas));
            }
        }
        result.add(data.getWord_count_desc());
        result.add(data.getCate_name());
        return result;
    }


    public static List<String> getTags(TagSearchBean data) {
        List<String> result = new ArrayList<>();
        result.add(data.getStatus_name());
        if (data.getTag_list() != null) {
            result.addAll(data.getTag_list());
        }
        // Only counts above 10000 get a chip, shown in units of ten thousand with integer
        // division: 259999 gives "25万", and exactly 10000 adds nothing.
        if (data.getWord_count() > 10000) {
            result.add((data.getWord_count() / 10000) + "万");
        }
        result.add(data.getCate_name());
        return result;
    }

    public static String getTopListinfo(SearchResult.DataBean data) {
        return data.getBoard_list();
    }

    /**
     * The discount is read as tenths: 85 gives "8.5折", 70 gives "7折", 0 gives "免费", and
     * is_discount "0" gives "".
     */
    public static String getDiscountString(DiscountInfo discount_info) {
        String result = "";
        if ("0".equals(discount_info.getIs_discount())) {
            result = "";
        } else if (discount_info.getDiscount() == 0) {
            result = "免费";
        } else {
            if (discount_info.getDiscount() % 10 == 0) {
                result = discount_info.getDiscount() / 10 + "折";
            } else {
                result = discount_info.getDiscount() / 10 + "." + discount_info.getDiscount() % 10 + "折";
            }
        }
        return result;
    }

    /**
     * 100 stands for no discount when is_discount is "0"; otherwise the raw value is returned,
     * where 0 means free.
     */
    public static int getDiscountInt(DiscountInfo discount_info) {
        if ("0".equals(discount_info.getIs_discount())) {
            return 100;
        } else {
            return discount_info.getDiscount();
        }
    }

    /**
     * Undiscounted items get "", and discounted ones get "限时" plus the discount label, with ":"
     * and the remaining time only when formatRemainingTime returns non-empty, as in "限时8.5折:"
     * followed by that time.
     */
    public static String getDiscount_time(String now_time, DiscountInfo discount_info) {
        StringBuffer result = new StringBuffer();
        if (!"0".equals(discount_info.getIs_discount())) {
            result.append("限时" + getDiscountString(discount_info));
            String time = DateUtils2.formatRemainingTime(now_time, discount_info.getDiscount_etime());
            if (!"".equals(time)) {
                result.append(":" + time);
            }
        }
        return result.toString();
    }


    public static String getTopListinfo(TagSearchBean data) {
        return data.getBoard_list();
    }
}
