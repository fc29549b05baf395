/*
 * Shows a title and a list of strings in a dialog built on BaseDialog and reports which row was
 * tapped. The static show first calls the static dismiss for any tracked list dialog, then creates
 * and tracks a new one. An inner adapter binds each string to a recycled row. A row tap calls the
 * static dismiss, then passes this dialog and the row's position to the ItemClickListener.
 */
package com.sina.book.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.ui.widget.BaseDialog;

import java.util.List;

/**
 * 列表对话框
 */
public class ListDialog extends BaseDialog {

	/**
	 * The single dialog opened through show; the static dismiss clears it.
	 */
	private static ListDialog mDialog;

	private String mTitle;
	private ListAdapter mAdapter;
	private ItemClickListener mListener;

	public static void show(Context context, String title, List<String> items,
			ItemClickListener listener) {
		dismiss(context);
		mDialog = new ListDialog(context, title, items, listener);
		mDialog.show();
	}

	public ListDialog(Context context, String title, List<String> items,
			ItemClickListener listener) {
		super(context);
		mTitle = title;
		mAdapter = new ListAdapter(items);
		// The listener is stored as given and called on each row tap.
		mListener = listener;
	}

	public static void dismiss(Context context) {
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		// An empty or null title falls back to the R.string.note text.
		setTitle(TextUtils.isEmpty(mTitle) ? mContext.getString(R.string.note)
				: mTitle);
		View content = LayoutInflater.from(mContext).inflate(
				R.layout.vw_common_list_dialog, mContentLayout);
		if (content != null) {
			ListView list = (ListView) content.findViewById(R.id.dialog_list);
			list.setAdapter(mAdapter);
		}
	}

	public static interface ItemClickListener {
		public void onItemClick(DialogInterface dialog, int position);
	}

	private class ListAdapter extends BaseAdapter {

		private List<String> mItems;

		public ListAdapter(List<String> items) {
			mItems = items;
		}

		@Override
		public Object getItem(int position) {
			// Positions outside the list, or a null list, return null instead of throwing.
			return (mItems != null && position >= 0 && position < mItems.size()) ? mItems
					.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getCount() {
			// A null list is shown as empty.
			return mItems != null ? mItems.size() : 0;
		}

		@Override
		public View getView(final int position, View contentView,
				ViewGroup parent) {
			// Rows without a holder tag are inflated again, so only views from createView are
			// reused.
			if (contentView == null || contentView.getTag() == null) {
				contentView = createView();
			}
			if (contentView != null) {
				ViewHolder holder = (ViewHolder) contentView.getTag();
				holder.textView.setText(mItems.get(position));
				final int pos = position;
				// The click listener is set again on each bind so a recycled row reports its
				// current position.
				holder.textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ListDialog.dismiss(mContext);
						// dismiss() clears mDialog, so hand over this dialog itself
						mListener.onItemClick(ListDialog.this, pos);
					}
				});
			}
			return contentView;
		}

		private View createView() {
			ViewHolder holder = new ViewHolder();
			View contentView = LayoutInflater.from(mContext).inflate(
					R.layout.vw_common_list_dialog_item, null);
			if (contentView != null) {
				holder.textView = (TextView) contentView
						.findViewById(R.id.common_list_dialog_item_tv);
				contentView.setTag(holder);
			}
			return contentView;
		}

		private class ViewHolder {
			private TextView textView;
		}

	}

}
