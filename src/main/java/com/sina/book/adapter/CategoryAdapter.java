/*
 * Flattens several sections into one list, where each section is one title row followed by every
 * row of its own Adapter. getCount, getItem, getItemViewType and getView all use the same walk
 * over the sections. Each section is skipped by subtracting its size (child count plus one) until
 * the position falls inside a section. Position 0 of a section is its title, and any other
 * position p maps to child row p - 1.
 */
package com.sina.book.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组列表：每组一行标题（getTitleView）加该组 Adapter 的各行
 */
public abstract class CategoryAdapter extends BaseAdapter {
    /**
     * Type id reserved for every title row; child view types are shifted to start after it.
     */
    private static final int TYPE_TITLE = 0;

    /**
     * Parallel to adapters: index i of both lists describes the same section, so they are only
     * changed together.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<Adapter> adapters = new ArrayList<>();

    public void addSection(String title, Adapter adapter) {
        titles.add(title);
        adapters.add(adapter);
        notifyDataSetChanged();
    }

    /**
     * Replaces the stored title of a section that already exists; an index past the added sections
     * throws IndexOutOfBoundsException.
     */
    public void setSectionTitle(int section, String title) {
        titles.set(section, title);
    }

    public void clearSections() {
        titles.clear();
        adapters.clear();
        notifyDataSetChanged();
    }

    /** 组标题行 */
    protected abstract View getTitleView(String name, int position, View view, ViewGroup parent);

    @Override
    public int getCount() {
        int count = 0;
        for (Adapter adapter : adapters) {
            // Each section counts its children plus one title row; sections with 3 and 0 rows give
            // 4 + 1 = 5.
            count += adapter.getCount() + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        for (int i = 0; i < adapters.size(); i++) {
            int size = adapters.get(i).getCount() + 1;
            if (position == 0) return titles.get(i);
            if (position < size) return adapters.get(i).getItem(position - 1);
            // Example: sections of 2 and 3 rows, position 4. The first section has size 3, so
            // position becomes 1; in the second section that returns child item 0.
            position -= size;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Starts at 1 for the shared title type, then adds each section's own type count.
        int count = 1;
        for (Adapter adapter : adapters) {
            count += adapter.getViewTypeCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int typeOffset = 1;
        for (Adapter adapter : adapters) {
            int size = adapter.getCount() + 1;
            if (position == 0) return TYPE_TITLE;
            // Example: if the first section has 2 types, they become 1 and 2, so the second
            // section's type 0 becomes 3.
            if (position < size) return typeOffset + adapter.getItemViewType(position - 1);
            position -= size;
            typeOffset += adapter.getViewTypeCount();
        }
        // Positions past the end fall back to the title type, which isEnabled treats as not
        // clickable.
        return TYPE_TITLE;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) != TYPE_TITLE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (int i = 0; i < adapters.size(); i++) {
            int size = adapters.get(i).getCount() + 1;
            // The section index, not the list position, is passed as getTitleView's position.
            if (position == 0) return getTitleView(titles.get(i), i, convertView, parent);
            // The recycled view is handed straight to the child adapter; the shifted types keep
            // title views and other sections' views from being offered here.
            if (position < size) return adapters.get(i).getView(position - 1, convertView, parent);
            position -= size;
        }
        return null;
    }
}
