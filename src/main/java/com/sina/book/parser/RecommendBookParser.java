/*
 * Turns the recommendation index JSON into a RecommendIndex that holds a list of banner sections
 * and three book lists. parse first passes the raw text to the base class's parseDataContent, then
 * parses it again as a JSONObject and hands it to parseRecommendIndex. That method turns the
 * "recommend" array into banner sections and the first three entries of the "items" array into the
 * hot, new and free lists. parserBookArray turns every "books" array into BookInfo objects with
 * the same set of fields.
 */
package com.sina.book.parser;

import com.sina.book.data.BookInfo;
import com.sina.book.data.RecommendFreeData;
import com.sina.book.data.RecommendIndex;
import com.sina.book.data.RecommendNewData;
import com.sina.book.data.RecommendRankData;
import com.sina.book.data.RecommendSection;
import com.sina.book.data.RecommendTopData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendBookParser extends BaseParser{

	@Override
	protected Object parse(String result) throws JSONException {
		RecommendIndex index = new RecommendIndex();
		parseDataContent(result);
		JSONObject resultJSON = new JSONObject(result);
		return parseRecommendIndex(index,resultJSON);
	}

	/**
	 * Builds all four data holders, fills them from the two top-level arrays and attaches them to
	 * the given index. If either array is missing, its part is left empty or null rather than
	 * failing.
	 */
	private RecommendIndex parseRecommendIndex(RecommendIndex recommendIndex,JSONObject jsonObject) throws JSONException{
		RecommendTopData recommendTopData = new RecommendTopData();//顶部JSON数据
		RecommendRankData recommendRankData = new RecommendRankData();//热门榜数据
		RecommendNewData recommendNewData = new RecommendNewData();//新书榜数据
		RecommendFreeData recommendFreeData = new RecommendFreeData();//免费榜数据
		ArrayList<RecommendSection> recommendSections = new ArrayList<RecommendSection>();//轮播图数据列表
		ArrayList<BookInfo> bannerBooklist = null;//轮播书籍信息列表
		ArrayList<BookInfo> hotbooklist = null;//热门推荐书籍信息列表
		ArrayList<BookInfo> newBooklist = null;//新书榜书籍信息列表
		ArrayList<BookInfo> freeBooklist = null;//免费榜书籍信息列表

		JSONArray arrayBanner = jsonObject.optJSONArray("recommend");//轮播图数据JSON数组
		JSONArray arrayhotBooks = jsonObject.optJSONArray("items");//各榜单书籍JSON数组
		if (arrayBanner != null) {
			for (int i = 0; i < arrayBanner.length(); i++) {
				RecommendSection section = new RecommendSection();
				// getJSONObject throws JSONException when an element is not an object, and that
				// aborts the whole parse.
				JSONObject item = arrayBanner.getJSONObject(i);
				String type = item.optString("type");
				// A "list" section takes every book in its "books" array. Any other type becomes a
				// one-book list built only from bid, sid and src. bannerBooklist is replaced on
				// each pass, so every section owns its own list.
				if("list".equals(type)){
					JSONArray books = item.optJSONArray("books");//轮播列表书籍JSON数组
					if(books != null){
						bannerBooklist = parserBookArray(books);
					} else {
						bannerBooklist = new ArrayList<BookInfo>();
					}
				} else {
					bannerBooklist = new ArrayList<BookInfo>();
					BookInfo bookinfo = new BookInfo();
					bookinfo.setBookId(item.optString("bid"));
					bookinfo.setSid(item.optString("sid"));
					bookinfo.setSrc(item.optString("src"));
					bannerBooklist.add(bookinfo);
				}
				section.setType(type);
				section.setImageUrl(item.optString("img"));
				section.setBooks(bannerBooklist);
				recommendSections.add(section);
			}
		}
		if(arrayhotBooks != null){
			for (int i = 0; i < arrayhotBooks.length(); i++) {
				JSONObject item = arrayhotBooks.getJSONObject(i);
				// The position in "items" decides the list: 0 is hot, 1 is new and 2 is free, and
				// entries after index 2 are ignored. If "items" is missing or has fewer than three
				// entries, the matching list stays null, and that null is what reaches setBooks
				// below.
				if (i==0) {
					JSONArray books = item.optJSONArray("books");//热门推荐JSON书籍JSON数组
					if(books != null){
						hotbooklist = parserBookArray(books);
					}else{
						hotbooklist = new ArrayList<BookInfo>();
					}
				} else if(i==1){
					JSONArray books = item.optJSONArray("books");//新书榜JSON书籍JSON数组
					if(books != null){
						newBooklist = parserBookArray(books);
					}else{
						newBooklist = new ArrayList<BookInfo>();
					}
				} else if(i==2){
					JSONArray books = item.optJSONArray("books");//免费榜JSON书籍JSON数组
					if(books != null){
						freeBooklist = parserBookArray(books);
					}else{
						freeBooklist = new ArrayList<BookInfo>();
					}
				}
			}
		}
		recommendTopData.setSections(recommendSections);
		recommendRankData.setBooks(hotbooklist);
		recommendNewData.setBooks(newBooklist);
		recommendFreeData.setBooks(freeBooklist);
		recommendIndex.setRankData(recommendRankData);
		recommendIndex.setTopData(recommendTopData);
		recommendIndex.setFreeData(recommendFreeData);
		recommendIndex.setNewData(recommendNewData);
		return recommendIndex;
	}

	/**
	 * Makes one BookInfo per array element, in array order. An element that is not an object
	 * throws JSONException and ends the parse.
	 */
	private ArrayList<BookInfo> parserBookArray(JSONArray jsonarray) throws JSONException{

		ArrayList<BookInfo> bookList = new ArrayList<BookInfo>();
		final int arraylength = jsonarray.length();
		for(int j = 0; j < arraylength; j++){
			BookInfo bookinfo = new BookInfo();
			JSONObject bookobj = jsonarray.getJSONObject(j);
			bookinfo.setBookId(bookobj.optString("bid"));
			bookinfo.setSid(bookobj.optString("sid"));
			bookinfo.setTitle(bookobj.optString("title"));
			bookinfo.setAuthor(bookobj.optString("author"));
			bookinfo.getCoverInfo().setImageUrl(bookobj.optString("img"));
			bookinfo.setCateName(bookobj.optString("cate_name"));
			bookinfo.setIntro(bookobj.optString("intro"));
			// When "paytype" or "price" is missing or not numeric, the book gets pay type 3 and
			// price 0.00.
			bookinfo.getBuyInfo().setPayType(bookobj.optInt("paytype",3));
			bookinfo.getBuyInfo().setPrice(bookobj.optDouble("price",0.00));
			bookinfo.setSrc(bookobj.optString("src"));
			bookList.add(bookinfo);
		}
		return bookList;
	}
}
