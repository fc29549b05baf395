/*
 * Supplies the "boy" section key to the shared two-pane rank screen.
 */
package com.sina.book.ui.fragment.rankfragment;

public class ManRankFragment extends BaseRankFragment {

    @Override
    public String getRankType() {
        return "boy";
    }
}
