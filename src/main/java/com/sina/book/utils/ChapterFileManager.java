/*
 * Appends chapter text to one data file per book and user and records each chapter's byte offset
 * and length in its database row. It also stores the file path on the book row. Both save paths
 * and the delete path lock on the literal "lock_". Java interns string literals, so all three
 * share one monitor. That keeps each read of the file length paired with its append. Deletion
 * removes files and resets the book and chapter rows so that no offsets point into missing files.
 */
package com.sina.book.utils;

import com.sina.book.db.config.GreenDaoHelp;
import com.sina.book.db.dao.ChapterDao;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.db.table.book.DbBook;
import com.sina.book.db.table.chapter.Chapter;
import com.sina.book.db.table.chapter.DBChapterService;
import com.sina.book.engine.entity.custom.DownloadChapter;
import com.sina.book.engine.entity.net.ChapterSingle;
import com.sina.book.engine.model.DownloadModel;
import com.sina.book.utils.user.UserSession;
import com.sina.book.utils.display.BitmapSaver;
import com.sina.book.util.StorageUtil;
import com.sina.book.widget.executor.BackgroundExecutor;
import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.util.List;

import retrofit2.Response;

public class ChapterFileManager {

	public static void saveChapterResponse(Response<ChapterSingle> body) {
		// The start offset is the file length read just before the append, so two saves must not
		// interleave or both would record the same offset.
		synchronized ("lock_"){
			final String bookId = body.body().getBook_id();
			String path = StorageUtil.getDirByType(StorageUtil.DIR_TYPE_BOOK) + "/" + bookId + "|" + UserSession.getWeiboUid() + ".dat";
			File file = new File(path);
			if (!file.exists()) {
				try {
					// If creation fails the error is logged, the exists check below is false, and
					// the chapter is not saved.
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					LogReporter.getInstance().report("数据异常", "数据异常，创建章节文件失败" + path + " " + e.toString());
				}
			}
			File datFile = new File(path);
			//顺序写入章节
			if (file.exists()) {

				Chapter chapter = DBChapterService.queryChapterInfoByTagWithCid(bookId, body.body().getChapter_id());
				if (chapter != null) {
					String content = body.body().getContent();
					// The response content is Base64; the decoded bytes become a String in the
					// platform default charset, and the stored length is that String's byte count.
					byte [] newContent = Base64.decode(content.getBytes(), Base64.DEFAULT);
					content = new String(newContent);
					// Example: with a 1000-byte file and a 300-byte chapter, startPos is 1000 and
					// length 300, so the next chapter starts at 1300.
					chapter.setStartPos(datFile.length());
					chapter.setLength((long) content.getBytes().length);
					BitmapSaver.saveText(path, content);
					DBChapterService.saveChapterInfo(chapter, true);
					DBBookService.updateBookByBookid(DbBookDao.Properties.FilePath, path, bookId);
				} else {
					LogReporter.getInstance().report("数据异常", "数据异常，保存章节时获取章节为空" + body.body().toString());
				}
			}

		}
	}
	public static void saveDownloadChapter(DownloadChapter downloadChapter) {
		synchronized ("lock_"){
			final String bookId = downloadChapter.getBook_id();
			String path = StorageUtil.getDirByType(StorageUtil.DIR_TYPE_BOOK) + "/" + bookId + "|" + UserSession.getWeiboUid() + ".dat";
			File file = new File(path);
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					LogReporter.getInstance().report("数据异常", "数据异常，创建章节文件失败" + path + " " + e.toString());
				}
			}
			File datFile = new File(path);
			//顺序写入章节
			if (file.exists()) {
				// Writes the converted chapter row first and then queries it back, so the offset
				// update below works on the stored row.
				DBChapterService.saveChapterInfo(DownloadModel.DownloadChapter2Chapter(downloadChapter), false);

				Chapter chapter = DBChapterService.queryChapterInfoByTagWithCid(downloadChapter.getBook_id(), downloadChapter.getChapter_id());
				if (chapter != null) {
					chapter.setStartPos(datFile.length());
					chapter.setLength((long) downloadChapter.getContent().getBytes().length);
					BitmapSaver.saveText(path, downloadChapter.getContent());
					DBChapterService.saveChapterInfo(chapter, true);
					DBBookService.updateBookByBookid(DbBookDao.Properties.FilePath, path, downloadChapter.getBook_id());
				} else {
					LogReporter.getInstance().report("数据异常", "数据异常，保存章节时获取章节为空");
				}
			}
		}
	}

	/**
	 * 删除书籍
	 */
	public static void deleteFilesAndResetStatus(final List<File> mSdFileList, final OnCompleteListener listener) {
		BackgroundExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// Takes the same lock as the save methods, so no append can run while files are
				// deleted and offsets reset.
				synchronized ("lock_"){
					for (File file : mSdFileList) {
						if (file.exists()) {
							file.delete();
						}
					}

					//添加下载的书籍状态为目录状态
					List<DbBook> bookList = GreenDaoHelp.getDaoSession().getDbBookDao().queryBuilder().where(DbBookDao.Properties.FilePath.notEq(""), new org.greenrobot.greendao.query.WhereCondition[0]).build().list();
					for (DbBook book : bookList) {
						book.setFilePath("");
						book.setDownLoadState("-1");
					}
					GreenDaoHelp.getDaoSession().getDbBookDao().updateInTx(bookList);

					//书架中删除后回收章节
					List<Chapter> chapters = GreenDaoHelp.getDaoSession().getChapterDao().queryBuilder().whereOr(ChapterDao.Properties.StartPos.notEq(0L), ChapterDao.Properties.Length.notEq(0L), new org.greenrobot.greendao.query.WhereCondition[0]).build().list();
					for (Chapter chapter : chapters) {
						chapter.setLength(0L);
						chapter.setStartPos(0L);
					}
					GreenDaoHelp.getDaoSession().getChapterDao().updateInTx(chapters);

					// Runs on the executor thread while the lock is still held.
					listener.onComplete();
				}
			}
		});
	}

	public interface OnCompleteListener{
		void onComplete();
	}
}
