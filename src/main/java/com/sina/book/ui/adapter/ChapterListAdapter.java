package com.sina.book.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.data.Chapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版目录：按组（每组 100 章）展开的章节列表。组内有新章节（tag 1）时组标题标出，正在读的章节高亮
 */
public class ChapterListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private List<String> groupList = new ArrayList<>();
    private List<List<Chapter>> dataList = new ArrayList<>();
    private int curPos = -1;

    public ChapterListAdapter(Context context) {
        this.context = context;
    }

    /** 正在读的章节（在全书中的序号） */
    public void setCurPos(int curPos) {
        this.curPos = curPos;
    }

    public void setGroupList(List<String> groupList) {
        this.groupList = groupList;
    }

    public void setDataList(List<List<Chapter>> dataList) {
        this.dataList = dataList;
    }

    public boolean hasNewChapter(int groupPosition) {
        for (Chapter chapter : dataList.get(groupPosition)) {
            if (chapter.getTag() == 1) return true;
        }
        return false;
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return dataList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dataList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chapter_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.chapter_group)).setText(groupList.get(groupPosition));
        convertView.findViewById(R.id.chapter_group_new).setVisibility(hasNewChapter(groupPosition) ? View.VISIBLE : View.GONE);
        ((ImageView) convertView.findViewById(R.id.chapter_group_icon))
                .setImageResource(isExpanded ? R.drawable.expand_y_normal : R.drawable.expand_n_normal);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chapter_child, parent, false);
        }
        int index = 0;
        for (int i = 0; i < groupPosition; i++) {
            index += dataList.get(i).size();
        }
        index += childPosition;
        TextView title = (TextView) convertView.findViewById(R.id.chapter_title);
        title.setText(dataList.get(groupPosition).get(childPosition).getTitle());
        title.setTextColor(Color.parseColor(index == curPos ? "#2396ff" : "#333333"));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
