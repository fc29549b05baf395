/*
 * Precomputes, when the class first loads, the reading page's layout sizes in pixels for ten font
 * sizes, 12 to 30 sp in steps of 2. Each size has its own string-array resource, whose eight
 * entries are turned into pixels and stored under the key constants below. getPixel then looks up
 * a font size and one of those keys. All of this runs in the static initializer, so
 * BaseApp.appContext must already be set when the class is first used.
 */
package com.sina.book.util;

import com.sina.book.utils.display.DensityUtil;
import android.content.Context;

import com.sina.book.R;
import com.sina.book.base.BaseApp;

import java.util.HashMap;

/**
 * 阅读页尺寸适配类
 */
public class ReadPageDimenUtil {
	/**
	 * Must stay above the static block, because static initializers run in text order and the
	 * block reads resources through this context.
	 */
	private static Context mContext = BaseApp.appContext;
	
	public static final String TITILE_MARGIN_TOP = "title_margin_top";
	public static final String BOOK_MARK_MARGIN_RIGHT = "book_mark_margin_right";
	public static final String BOTTOM_MARGIN_BOTTOM = "bottom_text_margin_bottom";
	public static final String CONTENT_MARGIN_BOTTOM = "content_margin_bottom";
	public static final String CONTENT_MARGIN_LEFT_RIGHT = "content_margin_left_right";
	public static final String CONTENT_MARGIN_TOP = "content_margin_top";
	public static final String CONTENT_LINE_SPACE = "content_line_space";
	public static final String TITILE_FONT_SIZE = "title_font_size";
	
	/**
	 * The outer key is the font size in sp as a Float, so a lookup matches only the exact values
	 * 12f, 14f and so on up to 30f. The inner map holds the eight pixel values for that size.
	 */
	private static HashMap<Float, HashMap<String, Integer>> mDimensMap 
			= new HashMap<Float, HashMap<String,Integer>>();
	
 	static{
		String[] fontSize_12_vaules = getStringArrayFromId(R.array.reading_fontsize_12_dimens);
		String[] fontSize_14_vaules = getStringArrayFromId(R.array.reading_fontsize_14_dimens);
		String[] fontSize_16_vaules = getStringArrayFromId(R.array.reading_fontsize_16_dimens);
		String[] fontSize_18_vaules = getStringArrayFromId(R.array.reading_fontsize_18_dimens);
		String[] fontSize_20_vaules = getStringArrayFromId(R.array.reading_fontsize_20_dimens);
		String[] fontSize_22_vaules = getStringArrayFromId(R.array.reading_fontsize_22_dimens);
		String[] fontSize_24_vaules = getStringArrayFromId(R.array.reading_fontsize_24_dimens);
		String[] fontSize_26_vaules = getStringArrayFromId(R.array.reading_fontsize_26_dimens);
		String[] fontSize_28_vaules = getStringArrayFromId(R.array.reading_fontsize_28_dimens);
		String[] fontSize_30_vaules = getStringArrayFromId(R.array.reading_fontsize_30_dimens);
		
		mDimensMap.put(12f, getValueMap(fontSize_12_vaules));
		mDimensMap.put(14f, getValueMap(fontSize_14_vaules));
		mDimensMap.put(16f, getValueMap(fontSize_16_vaules));
		mDimensMap.put(18f, getValueMap(fontSize_18_vaules));
		mDimensMap.put(20f, getValueMap(fontSize_20_vaules));
		mDimensMap.put(22f, getValueMap(fontSize_22_vaules));
		mDimensMap.put(24f, getValueMap(fontSize_24_vaules));
		mDimensMap.put(26f, getValueMap(fontSize_26_vaules));
		mDimensMap.put(28f, getValueMap(fontSize_28_vaules));
		mDimensMap.put(30f, getValueMap(fontSize_30_vaules));
	}
 	
	private static String[] getStringArrayFromId(int resId){
		return mContext.getResources().getStringArray(resId);
	}
	
	/**
	 * Works by position: entry 0 is the title top margin, 1 the bookmark right margin, and so on
	 * through 7, the title font size. Every resource array therefore needs at least eight entries,
	 * in this order.
	 */
	private static HashMap<String, Integer> getValueMap(String[] vaules){
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		
		map.put(TITILE_MARGIN_TOP, getPixelFromString(vaules[0]));
		map.put(BOOK_MARK_MARGIN_RIGHT, getPixelFromString(vaules[1]));
		map.put(BOTTOM_MARGIN_BOTTOM, getPixelFromString(vaules[2]));
		map.put(CONTENT_MARGIN_BOTTOM, getPixelFromString(vaules[3]));
		map.put(CONTENT_MARGIN_LEFT_RIGHT, getPixelFromString(vaules[4]));
		map.put(CONTENT_MARGIN_TOP, getPixelFromString(vaules[5]));
		map.put(CONTENT_LINE_SPACE, getPixelFromString(vaules[6]));
		map.put(TITILE_FONT_SIZE, getPixelFromString(vaules[7]));
		
		return map;
	}
	
	/**
	 * Only a trailing "sp" or "dp" is understood: the two-letter unit is cut off and the rest
	 * parsed, so "16sp" goes to sp2px(16f). Any other form, such as "8px", yields 0, and a
	 * non-numeric prefix makes Float.parseFloat throw.
	 */
	private static int getPixelFromString(String str){
		int result = 0;
		if(str.endsWith("sp")){
			result = DensityUtil.sp2px(Float.parseFloat(str.substring(0, str.length() - 2)));
		}else if(str.endsWith("dp")){
			result = DensityUtil.dp2px(Float.parseFloat(str.substring(0, str.length() - 2)));
		}
		return result;
	}
	
	/**
	 * @param fontsizeSp 字体大小
	 * @param key 参数名称
	 * @return 像素值，不支持的字体大小返回-1
	 */
	public static int getPixel(float fontsizeSp, String key){
		// For example, 15f has no entry and returns -1, while 16f returns the pixel value stored
		// for key.
		HashMap<String, Integer> pixelMap = mDimensMap.get(fontsizeSp);
		if(pixelMap == null) return -1;
		return pixelMap.get(key);
	}
	
	
}
