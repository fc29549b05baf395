/*
 * Aggregates four recommendation blocks, the top carousel and the rank, new and free lists, each
 * set independently and null until set.
 */
package com.sina.book.data;

/**
 * 首页推荐：轮播及热门、新书、免费三个榜单
 */
public class RecommendIndex {
    private RecommendTopData mTopData;
    private RecommendRankData mRankData;
    private RecommendNewData mNewData;
    private RecommendFreeData mFreeData;

    public void setTopData(RecommendTopData topData) {
        mTopData = topData;
    }

    /**
     * Each getter returns whatever was last set, with no copying and no substitution for null.
     */
    public RecommendRankData getRankData() {
        return mRankData;
    }

    public void setRankData(RecommendRankData rankData) {
        mRankData = rankData;
    }

    public RecommendNewData getNewData() {
        return mNewData;
    }

    public void setNewData(RecommendNewData newData) {
        mNewData = newData;
    }

    public RecommendFreeData getFreeData() {
        return mFreeData;
    }

    public void setFreeData(RecommendFreeData freeData) {
        mFreeData = freeData;
    }
}
