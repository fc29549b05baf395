/*
 * Parses a book's chapter-list JSON into a ChapterListResult. Building the chapter list can be
 * skipped when the server holds no more chapters than an old count. parse reads the oldChapterNum
 * passed to the constructor and the allBookHasBuy flag, so both must be set before parsing.
 */
package com.sina.book.parser;

import com.sina.book.data.ChapterInfo;
import com.sina.book.data.ChapterListResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChaptersParser extends BaseParser {
	
	private boolean allBookHasBuy;

	private int oldChapterNum;

	public UpdateChaptersParser(){
		
	}
	@Override
	protected Object parse(String result) throws JSONException {
		ChapterListResult chapterList = new ChapterListResult();
		parseDataContent(result);
		JSONObject jsonResult = new JSONObject(result);
		chapterList.setBookId(jsonResult.optString("book_id"));
		chapterList.setChapterNum(jsonResult.optString("chapter_num"));
		chapterList.setTotalPage(jsonResult.optInt("total_page"));
		// getJSONArray throws JSONException when "chapters" is absent, so the whole parse fails in
		// that case.
		JSONArray arrayResult = jsonResult.getJSONArray("chapters");
		ArrayList<ChapterInfo> chapters = new ArrayList<ChapterInfo>();
		if(arrayResult != null){
			// Replaces the "chapter_num" value set above with the real array length.
			chapterList.setChapterNum(""+arrayResult.length());
			// Chapters are built only when no old count is known (zero or less) or the server has
			// more chapters than that count. For example, an old count of 50 with 50 returned
			// gives an empty list, while chapterNum still reads "50".
			if (oldChapterNum<=0||oldChapterNum<arrayResult.length()) {
			
				for(int j = 0; j < arrayResult.length(); j++){
					ChapterInfo chapterinfo = new ChapterInfo();
					JSONObject chapterobj = arrayResult.getJSONObject(j);
					// Chapter indexes are 1-based, so the first array element gets index 1.
					chapterinfo.setIndex(j+1);
					chapterinfo.setChapterId(chapterobj.optInt("c_id"));
					chapterinfo.setTitle(chapterobj.optString("title"));
					chapterinfo.setVip(chapterobj.optString("vip"));
					// A missing or non-numeric price is stored as -1.
					chapterinfo.setPrice(chapterobj.optDouble("price",-1));		
					// When the whole book is bought, every chapter is marked bought and non-VIP,
					// overriding the server's "vip" and "buy". Otherwise a chapter counts as
					// bought only when "buy" is exactly "Y".
					if (allBookHasBuy) {
						chapterinfo.setHasBuy(true);
						chapterinfo.setVip("N");
					} else {
						chapterinfo.setHasBuy("Y".equals(chapterobj.optString("buy","N")));
					}
					chapters.add(chapterinfo);
				}
			}
		}
		chapterList.setChapters(chapters);
		return chapterList;
	}

	
	public UpdateChaptersParser(int oldChapterNum) {
		this.oldChapterNum = oldChapterNum;
	}
	
	public void setAllBookHasBuy(boolean allBookHasBuy) {
		this.allBookHasBuy = allBookHasBuy;
	}

}
