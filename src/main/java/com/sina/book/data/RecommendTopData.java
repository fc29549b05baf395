/*
 * Holds the list of carousel sections, stored by reference when set.
 */
package com.sina.book.data;

import java.util.List;

/**
 * 首页顶部轮播
 */
public class RecommendTopData {
    private List<RecommendSection> mSections;

    public void setSections(List<RecommendSection> sections) {
        mSections = sections;
    }
}
