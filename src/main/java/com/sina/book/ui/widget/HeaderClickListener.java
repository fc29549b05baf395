/*
 * Expands or collapses the group whose header is pinned at the top, taken from the list's
 * stickyGroupPosition.
 */
package com.sina.book.ui.widget;

import android.view.View;

/**
 * 点击置顶的分组头：展开或收起该分组
 */
public class HeaderClickListener implements View.OnClickListener {
    private final CExpandableListView listView;

    public HeaderClickListener(CExpandableListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        int group = listView.stickyGroupPosition;
        // A negative position means no group is pinned, so the click does nothing.
        if (group < 0) return;
        if (listView.isGroupExpanded(group)) {
            listView.collapseGroup(group);
            // After collapsing, the group is selected so the list moves back to its header.
            listView.setSelectedGroup(group);
        } else {
            listView.expandGroup(group);
        }
    }
}
