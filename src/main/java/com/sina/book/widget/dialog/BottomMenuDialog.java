/*
 * Builds a menu sheet anchored to the screen bottom from a list of maps, each read for a "text"
 * entry, and adds a fixed cancel row. setup builds the rows with buildView and then
 * configPopupWindow stretches the window to full width at the bottom. Each clickable row carries
 * its menu index as its tag. onClick reads that tag, closes the dialog and, for any tag but the
 * cancel tag -1, reports it to the listener given to setOnMenuItemClickListener.
 */
package com.sina.book.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.utils.PreferenceHelper;

import java.util.HashMap;
import java.util.List;

/**
 * 底部弹窗
 * 
 * 
 */
public class BottomMenuDialog extends Dialog implements View.OnClickListener {
	
	/**
	 * Optional; while it is null a row click only closes the dialog.
	 */
	private MenuItemClickListener listener;
	/**
	 * Never reassigned in this class, so onItemClick always receives 0 as its first argument.
	 */
	private int selectedIndex = 0;

	public BottomMenuDialog(Context context, List<HashMap<String, Object>> menus) {
		super(context, R.style.BottomDialogStyle);
		setup(context, menus);

	}


	private void setup(Context context, List<HashMap<String, Object>> menus) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);
		setContentView(buildView(context, menus));
		configPopupWindow();
	}

	/**
	 * The row layout depends on the list size. One item gets the single rounded background. Two
	 * items get top and bottom backgrounds with a divider between them. More than two get a top
	 * row, middle rows each followed by a divider, and a bottom row. A null or empty list yields
	 * only the cancel row. For 4 items the order is item 0, divider, item 1, divider, item 2,
	 * divider, item 3, then cancel.
	 */
	private View buildView(Context context, List<HashMap<String, Object>> menus) {
		//如果单个，使用列表上下圆角背景(不能包含文字颜色)
		LinearLayout layout = new LinearLayout(context);
		int padding = (int) context.getResources().getDimension(R.dimen.dimen_16dp);
		layout.setPadding(padding, 0, padding, padding);
		layout.setOrientation(LinearLayout.VERTICAL);
		//白天和夜间模式背景一样
		layout.setBackground(context.getResources().getDrawable(R.drawable.drawable_transparent));
		// Shared by every divider row: full width, with the height taken from dimen_05dp.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)context.getResources().getDimension(R.dimen.dimen_05dp));

		if (menus != null && 1 == menus.size()) {
			View v = LayoutInflater.from(context).inflate(
					R.layout.view_bottom_menu_item, null);
			v.setTag(0); //第一项
			((TextView) v).setText((CharSequence) menus.get(0).get("text"));
			v.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.drawable_bottom_menu_single));
			v.setOnClickListener(this);

			layout.addView(v);

		} else if (menus != null && 2 == menus.size()) {
			View v = LayoutInflater.from(context).inflate(
					R.layout.view_bottom_menu_item, null);
			v.setTag(0); //第一项
			((TextView) v).setText((CharSequence) menus.get(0).get("text"));
			v.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.drawable_bottom_menu_top));
			v.setOnClickListener(this);
			
			layout.addView(v);
			
			v = LayoutInflater.from(context).inflate(
					R.layout.view_bottom_menu_divider, null);
			layout.addView(v, params);
			
			v = LayoutInflater.from(context).inflate(
					R.layout.view_bottom_menu_item, null);
			v.setTag(menus.size() - 1); //最后一项
			((TextView) v).setText((CharSequence) menus.get(menus.size() - 1)
					.get("text"));
			v.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.drawable_bottom_menu_bottom));
			v.setOnClickListener(this);
			
			layout.addView(v);
		} else if (menus != null && menus.size() > 2) {

			View v = LayoutInflater.from(context).inflate(
					R.layout.view_bottom_menu_item, null);
			v.setTag(0); //第一项
			((TextView) v).setText((CharSequence) menus.get(0).get("text"));
			v.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.drawable_bottom_menu_top));
			v.setOnClickListener(this);
			
			layout.addView(v);
			
			v = LayoutInflater.from(context).inflate(
					R.layout.view_bottom_menu_divider, null);
			layout.addView(v, params);
			
			// Covers indexes 1 through size-2; the first and last items are built outside the
			// loop.
			for (int i = 1; i < menus.size() - 1; i++) {
				// An entry with an "auto" key becomes a checkbox row. It gets no tag, no row click
				// listener and no text, so it never reaches onClick.
				if (menus.get(i).containsKey("auto")) {
					v = LayoutInflater.from(context).inflate(
							R.layout.view_bottom_menu_auto, null);

					//背景固定一样的，上下背景不统一
					v.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.drawable_bottom_menu_normal));

					final ImageView autoCheck = (ImageView) v.findViewById(R.id.image_auto);
					// The checkbox mirrors the "auto_up_book" preference, which counts as true
					// when unset.
					autoCheck.setImageResource(PreferenceHelper.getInstance().getBoolean("auto_up_book", true)?R.drawable.checkbox_check:R.drawable.checkbox_uncheck_notice);
					autoCheck.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Reads the preference again on each tap, flips it, stores it and
							// redraws the icon; the dialog stays open.
							boolean checked = PreferenceHelper.getInstance().getBoolean("auto_up_book", true);
							checked = !checked;
							PreferenceHelper.getInstance().putBoolean("auto_up_book", checked);
							autoCheck.setImageResource(checked?R.drawable.checkbox_check:R.drawable.checkbox_uncheck_notice);
						}
					});
					layout.addView(v);
					
					v = LayoutInflater.from(context).inflate(
							R.layout.view_bottom_menu_divider, null);
					layout.addView(v, params);
					
				} else { //普通分隔项
					v = LayoutInflater.from(context).inflate(
							R.layout.view_bottom_menu_item, null);
					v.setTag(i);
					((TextView) v).setText((CharSequence) menus.get(i).get("text"));
					// "textColor" is cast to String and passed to Color.parseColor, which throws
					// on a string it cannot parse. "textSize" is an Integer dimension resource id,
					// resolved to pixels.
					if(menus.get(i).containsKey("textColor")) {
						((TextView) v).setTextColor(Color.parseColor((String) menus.get(i).get("textColor")));
					}
					if(menus.get(i).containsKey("textSize")) {
						((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension((int)menus.get(i).get("textSize")));
					}
					//白夜天间背景一样
					v.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.drawable_bottom_menu_normal));
					v.setOnClickListener(this);
					layout.addView(v);
					
					v = LayoutInflater.from(context).inflate(
							R.layout.view_bottom_menu_divider, null);
					layout.addView(v, params);
				}
			}
			
			v = LayoutInflater.from(context).inflate(
					R.layout.view_bottom_menu_item, null);
			v.setTag(menus.size() - 1); //最后一项
			((TextView) v).setText((CharSequence) menus.get(menus.size() - 1)
					.get("text"));
			if(menus.get(menus.size() - 1).containsKey("textColor")) {
				((TextView) v).setTextColor(Color.parseColor((String) menus.get(menus.size() - 1).get("textColor")));
			}
			// For the last item, "textSize" is applied as a plain number in sp rather than as a
			// resource id.
			if(menus.get(menus.size() - 1).containsKey("textSize")) {
				((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_SP, (int)menus.get(menus.size() - 1).get("textSize"));
			}
			// Only the last item reads "canOnClick". A Boolean false leaves the row without a
			// listener, so tapping it neither reports nor closes. A missing key keeps the row
			// clickable.
			if(menus.get(menus.size() - 1).containsKey("canOnClick")) {
				if((boolean) menus.get(menus.size() - 1).get("canOnClick")) {
					v.setOnClickListener(this);
				} else {
					v.setOnClickListener(null);
				}
			} else {
				v.setOnClickListener(this);
			}
			v.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.drawable_bottom_menu_bottom));
			layout.addView(v);
			
		}
		View v;//取消不读用户设置
		v = LayoutInflater.from(context).inflate(
				R.layout.view_bottom_menu_item, null);
		v.setTag(-1); //取消
		((TextView) v).setText("取消");
		v.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.drawable_bottom_menu_single));
		v.setOnClickListener(this);

		// A top margin equal to the side padding sets the cancel row apart from the menu rows.
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params1.setMargins(0, padding, 0, 0);
		layout.addView(v, params1);
		return layout;
	}


	/**
	 * Bottom gravity, full width and content height turn the dialog into a strip along the lower
	 * edge of the screen that uses the BottomSheetAnimationStyle animations.
	 */
	private void configPopupWindow() {
		Window window = getWindow();
		window.setWindowAnimations(R.style.BottomSheetAnimationStyle);
		window.setGravity(Gravity.BOTTOM);
		
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		
	}
	
	public void setOnMenuItemClickListener(MenuItemClickListener l) {
		listener = l;
	}

	@Override
	public void onClick(View v) {
		// Closes the dialog before reading the tag; the cast below expects the Integer that every
		// clickable row was given.
		if (isShowing()) {
			dismiss();
		}
		int position = (int) v.getTag();
		// Tag -1 marks the cancel row; any other tag is the menu index, passed on as the
		// selection.
		switch (position) {
		case -1: //取消
			dismiss();
			break;
		default:
			if (listener != null)
				listener.onItemClick(selectedIndex, position);
			dismiss();
		}
	}
	
	/**
	 * Receives (selectedIndex, row index). In a 3-item menu, tapping the last row calls
	 * onItemClick(0, 2).
	 */
	public interface MenuItemClickListener {
		public void onItemClick(int index, int selection);
};
}
