/*
 * Generic base for RecyclerView adapters over a List<T>. It inflates either one fixed layoutId or
 * a layout chosen per view type by an ItemTypeProvider, then hands each holder and its item to the
 * subclass's convert. The adapter is the click listener of every item view: binding stores the
 * position in the view's tag, and onClick reads it back to notify an OnItemClickListener. Every
 * mutator changes data and then calls notifyDataSetChanged, so the whole list is rebound.
 */
package com.sina.book.adapter.basercadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRcQuickAdapter<T, H extends BaseRcAdapterHelper>
        extends RecyclerView.Adapter
        implements View.OnClickListener {
    protected static final String TAG = BaseRcQuickAdapter.class.getSimpleName();

    /**
     * Used only when typeProvider is null.
     */
    protected int layoutId;
    protected final Context context;
    /**
     * Final, so every change to the list is made in place.
     */
    protected final List<T> data;
    protected ItemTypeProvider<T> typeProvider;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseRcAdapterHelper) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = createBaseViewHolder(parent, viewType);
        return vh;
    }

    protected BaseRcQuickAdapter(Context context, int layoutId, List<T> data) {
        // The single-layout constructors keep the caller's list itself, so later outside edits to
        // it reach the adapter.
        this.data = data == null ? new ArrayList<T>() : data;
        this.context = context;
        this.layoutId = layoutId;
    }

    protected BaseRcQuickAdapter(Context context, ItemTypeProvider<T> typeProvider, List<T> data) {
        this.context = context;
        // The provider constructors copy the list, so the caller's list and the adapter's data are
        // separate.
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        this.typeProvider = typeProvider;
    }

    protected BaseRcQuickAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    protected BaseRcQuickAdapter(Context context, ItemTypeProvider<T> typeProvider) {
        this(context, typeProvider, null);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's
     *                 data set.
     * @return The data at the specified position.
     */
    public T getItem(int position) {
        // A position at or past the end yields null. A negative position makes List.get throw
        // IndexOutOfBoundsException.
        return position >= data.size() ? null : data.get(position);
    }

    @Override
    public int getItemViewType(int position) {

        // With a provider, the view type comes from the item. Without one, the superclass returns
        // 0 for every position.
        if (typeProvider != null)
            return typeProvider.getItemType(position, getItem(position));

        return super.getItemViewType(position);
    }

    protected abstract void convert(H helper, T item);

    public BaseRcAdapterHelper createBaseViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (typeProvider != null) {
            int itemLayoutId = typeProvider.getLayoutId(viewType);
            view = LayoutInflater.from(parent.getContext())
                    .inflate(itemLayoutId, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(layoutId, parent, false);
        }
        // The same adapter instance listens on every item view, and the tag tells the positions
        // apart.
        view.setOnClickListener(this);
        return new BaseRcAdapterHelper(view);
    }

    public void bindViewHolder(BaseRcAdapterHelper holder, int position) {
        // The tag is rewritten on every bind, so after recycling it holds the holder's latest
        // position.
        holder.itemView.setTag(position);
        // createBaseViewHolder only builds plain BaseRcAdapterHelper, so a subclass declaring a
        // narrower H would get a ClassCastException here. RcQuickAdapter fixes H to
        // BaseRcAdapterHelper.
        convert((H) holder, getItem(position));
    }

    public static interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    private OnItemClickListener itemClickListener = null;

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // When no listener is set, clicks are ignored, and the tag is never read.
            int pos = (Integer) v.getTag();
            itemClickListener.onItemClick(v, pos);
        }
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public void add(T t) {
        data.add(t);
        notifyDataSetChanged();
    }

    /**
     * pos must be in 0..size, or List.add throws IndexOutOfBoundsException.
     */
    public void add(int pos, T t) {
        data.add(pos, t);
        notifyDataSetChanged();
    }

    public void addAll(List<T> t) {
        data.addAll(t);
        notifyDataSetChanged();
    }

    public void removeAt(int i) {
        data.remove(i);
        notifyDataSetChanged();
    }

    /**
     * Clears before adding, so the list ends up holding exactly ts in its order.
     */
    public void replaceAll(List<T> ts) {
        data.clear();
        data.addAll(ts);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}
