package com.sina.book.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.regex.Pattern;

/** 
 * 文字处理
 */
public class TextUtil {

	/**
	 * 文字匹配
	 */
	public static void textMatch(String text, String key, TextView textView) {
		// Null or empty text leaves the view unchanged.
		if (TextUtils.isEmpty(text) || (textView == null)) {
			return ;
		}
		
		int totalLen;		// 所有文本长度
		int len;			// 分割的文本长度
		int lastIndex;
		int position;
		boolean isExist;	// 是否存在
		String mac;
		SpannableStringBuilder ssb;
		
		isExist = false;
		totalLen = text.length();
		if (TextUtils.isEmpty(key)) {
			textView.setText(text);
			return ;
		}
		len = key.length();
		lastIndex = 0;
		// The key is quoted and matched as literal text, across line breaks. An invalid pattern
		// is caught and the plain text is shown.
		mac = "(?s).*" + Pattern.quote(key) +".*";
		try {
			isExist = text.matches(mac);
		} catch (Exception e) {
			textView.setText(text);
		}
		
		if(isExist) {
			ssb = new SpannableStringBuilder(text);
			do {
				// The literal search resumes after each hit, so matches never overlap: key "aa" in
				// "aaaa" colors 0-2 and 2-4.
				position = text.indexOf(key, lastIndex);
				if(position != -1){
					ssb.setSpan(new ForegroundColorSpan(0xFF26BCD5), position, position+len, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					lastIndex = position + len;
				} else {
					break;
				}
			}while( totalLen > lastIndex );
			
			textView.setText(ssb);
		}else{
			textView.setText(text);
		}
	}
	
	/**
	 * 去除空格及换行符
	 * 
	 * @param text　需要去除的文本
	 * @param textView　去除处理完成后放置的目标View
	 */
	public static void textRemoveEnter(String text, TextView textView){
		if(TextUtils.isEmpty(text) || (textView == null)){
			return ;
		}
		String text2 = "";
		// Spaces, CR-LF pairs and lone newlines are removed.
		text2 = text.replace(" ", "").replace("\r\n", "").replace("\n", "").trim();
		textView.setText(text2);
	}
	
	/**
	 * 去除首尾空白
	 * 
	 * @param head 需要处理的文本
	 * @param textViewHead 处理完成后放置的目标View
	 */
	public static void textTrimHeader(String head, TextView textViewHead){
		if(TextUtils.isEmpty(head) || (textViewHead == null)){
			return ;
		}
		String text2 = "";
		text2 = head.replace("\\s*", " ").trim();
		textViewHead.setText(text2);
	}
}
