/*
 * Holds the rank-list type strings and maps a channel type to the rank entries stored in
 * RankListModel.sRankConfig. Boy, girl and publication channels read config entries 0, 1 and 2
 * respectively.
 */
package com.sina.book.engine.entity.rank;

import com.sina.book.engine.model.RankListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜 type 类型
 */

public class RankTypeConstants {

    public static final String NEW = "new";
    public static final String VIP = "vip";
    public static final String ALL = "all";
    public static final String WEEK = "week";
    public static final String MONTH = "month";
    public static final String QUANBEN = "quanben";

    public static final String RECOMMEND = "recommend";
    public static final String CLICK = "click";
    public static final String PUB = "pub";
    public static final String BOY = "boy";
    public static final String GIRL = "girl";


    /**
     * Accepts either the word or the numeric code for a channel, so "girl" and "2" both return the
     * module_rank list of config entry 1.
     */
    public static List<RankConfig.DataBean.ModuleRankBean> getRankNames(String type) {
        List<RankConfig.DataBean.ModuleRankBean> titles = new ArrayList<>();
        // While the shared config list is still empty, the method returns the new empty list
        // rather than touching the config.
        if (RankListModel.sRankConfig.size() > 0) {
            switch (type) {
                case "boy":
                case "1":
                    titles = RankListModel.sRankConfig.get(0).getModule_rank();
                    break;
                case "girl":
                case "2":
                    titles = RankListModel.sRankConfig.get(1)
                            .getModule_rank();
                    break;
                case "pub":
                case "3":
                    titles = RankListModel.sRankConfig.get(2)
                            .getModule_rank();
                    break;
                // Other types, such as "all" or "week", fall through and return the empty list.
                default:
                    break;
            }
        }

        return titles;
    }

}
