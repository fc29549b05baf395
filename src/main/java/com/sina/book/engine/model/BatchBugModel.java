/*
 * Fetches a book's downloadable chapter data and turns it into Chapter rows. The ResultCallback
 * overload of getDownload requests the grouped chapter list, and getChaptersFromBatchBugModel
 * flattens that response through DonwloadBean2Chapter. The CommonCallback overload calls a
 * different endpoint with only the token and book id.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.api.ResultCallback;
import com.sina.book.db.table.chapter.Chapter;
import com.sina.book.engine.entity.adverbdownload.ApiDownloadChapters;
import com.sina.book.engine.entity.adverbdownload.ChapterBatchDownload;
import com.sina.book.engine.entity.adverbdownload.DownloadListBean;
import com.sina.book.engine.entity.net.ChapterBatchBug;
import com.sina.book.utils.user.UserSession;

import java.util.ArrayList;
import java.util.List;

public class BatchBugModel {
	/**
	 * Returns a new, empty bean on every call; it holds no shared state.
	 */
	public ChapterBatchBug getdata() {
		return new ChapterBatchBug();
	}

	public void getDownload(String bookId, CommonCallback<ChapterBatchDownload> callback) {
		RetrofitManager.getInstance().createApi()
					   .getChapterBatchDownload(UserSession.getWeiboAccessToken(), bookId).enqueue(callback);
	}

	/**
	 * 获取下载章节列表
	 */
	public void getDownload(String bookId, ResultCallback<ApiDownloadChapters> callback) {
		// All paging and order arguments are fixed, so every call requests the same listing shape
		// for the given book.
		RetrofitManager.getInstance().createApi().getGroupDownChaptersList(
				UserSession.getWeiboAccessToken(),
				bookId,
				"1",
				"-1",
				"asc",
				"show"
		).enqueue(callback);
	}

	/**
	 * 将下载接口得到的数据转成章节数据
	 */
	public List<Chapter> getChaptersFromBatchBugModel(String bookId, ApiDownloadChapters
			apiDownloadChapters) {
		// Keeps group order and then list order within each group. For example, groups holding 2
		// and 3 items give 5 chapters in sequence.
		final List<Chapter> chapters = new ArrayList<>();
		for (ApiDownloadChapters.DataBean.GroupChaptersBean groupChaptersBean : apiDownloadChapters
				.getData()
				.getGroup_chapters()) {
			for (DownloadListBean downloadListBean : groupChaptersBean.getDownload_list()) {
				chapters.add(DonwloadBean2Chapter(bookId, downloadListBean));
			}
		}
		return chapters;
	}

	/**
	 * Builds a Chapter for the current session user, with the book id used both as book_id and as
	 * tag.
	 */
	public static Chapter DonwloadBean2Chapter(String bookId, DownloadListBean downloadListBean) {
		Chapter chapter = new Chapter();
		chapter.setBook_id(bookId);
		chapter.setC_id(downloadListBean.getChapter_id());
		chapter.setTitle(downloadListBean.getChapter_name());
		chapter.setTag(bookId);
		// Only the value "2" maps to "N"; any other value, including an empty one, maps to "Y".
		// Both VIP fields are set to the same value.
		chapter.setIs_vip(downloadListBean.getIs_vip().equals("2") ? "N" : "Y");
		chapter.setVip(downloadListBean.getIs_vip().equals("2") ? "N" : "Y");
		chapter.setS_num(downloadListBean.getSerial_num());
		chapter.setUid(UserSession.getWeiboUid());
		return chapter;
	}
}
