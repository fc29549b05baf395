/*
 * Supplies the "pub" section key to the shared two-pane rank screen.
 */
package com.sina.book.ui.fragment.rankfragment;

public class PublicRankFragment extends BaseRankFragment {

    @Override
    public String getRankType() {
        return "pub";
    }
}
