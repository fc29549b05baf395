/*
 * Supplies the "girl" section key to the shared two-pane rank screen.
 */
package com.sina.book.ui.fragment.rankfragment;

public class WomenRankFragment extends BaseRankFragment {

    @Override
    public String getRankType() {
        return "girl";
    }
}
