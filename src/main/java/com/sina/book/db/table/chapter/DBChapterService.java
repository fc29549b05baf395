/*
 * Persists and queries per-book chapter rows through greenDAO, keeping each row scoped to a tag or
 * book id and to the uid that UserSession currently reports. Every method either synchronizes on
 * one static monitor or delegates to one that does, so reads and writes from this class are
 * serialized within the process. Most writers share a shape: load the stored rows for the tag and
 * current uid, match incoming chapters by c_id, then batch the inserts, updates and sometimes
 * deletes through the transactional insertInTx, updateInTx and deleteInTx calls. The setChapterUid
 * pair moves or copies rows from one uid to the current one.
 */
package com.sina.book.db.table.chapter;

import com.sina.book.db.config.GreenDaoHelp;
import com.sina.book.db.dao.ChapterDao;
import com.sina.book.engine.book.BookChapterBean;
import com.sina.book.engine.entity.net.ChapterSingle;
import com.sina.book.utils.user.UserSession;
import com.sina.book.utils.LogReporter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBChapterService {

	/**
	 * Zero-length array used only as a monitor object; it holds no data.
	 */
	private static final byte[] _writeChapterkLock = new byte[0];

	
	/**
	 * Single-chapter save that defaults to not overwriting an existing row, while the list
	 * overload below defaults to overwriting.
	 */
	public static void saveChapterInfo(Chapter chapter) {
		saveChapterInfo(chapter, false);
	}

	/**
	 * Wraps the chapter in a one-element list so both overloads share one matching path.
	 */
	public static void saveChapterInfo(Chapter chapter, boolean overwriteStatu) {
		List<Chapter> list = new ArrayList<Chapter>();
		list.add(chapter);
		saveChapterInfo(list, overwriteStatu);
	}

	public static void saveChapterInfo(List<Chapter> lists) {
		saveChapterInfo(lists, true);
	}

	/**
	 * Matches incoming chapters against stored rows by c_id; unmatched chapters are inserted, and
	 * matched ones are updated only when overwriteStatu is true, taking vip, s_num, length and
	 * startPos from the incoming chapter.
	 */
	public static void saveChapterInfo(List<Chapter> lists, boolean overwriteStatu) {
		synchronized (_writeChapterkLock) {
			if (lists != null && lists.size() != 0) {
				List<Chapter> insertlist = new ArrayList<Chapter>();
				List<Chapter> updatelist = new ArrayList<Chapter>();
				// Only the first element's tag is used, so every chapter in the list is expected
				// to share that tag; chapters from another tag never match and are inserted.
				List<Chapter> existlist = GreenDaoHelp.getDaoSession().getChapterDao()
						.queryBuilder()
						.where(ChapterDao.Properties.Tag.eq(lists.get(0).getTag()),
								ChapterDao.Properties.Uid.eq(UserSession.getWeiboUid())).build().forCurrentThread().list();
				for (Chapter data : lists) {
					boolean ishave = false;
					for (Chapter ep : existlist) {
						// Null entries on either side are skipped, so a null incoming chapter is
						// neither inserted nor updated.
						if (data == null || ep == null)
							continue;
						if (ep.getC_id().equals(data.getC_id())) {
							ishave = true;
							// With overwriteStatu false, a chapter that is already stored is left
							// untouched: it is neither updated nor inserted again.
							if (overwriteStatu) {
								ep.setVip(data.getVip());
								ep.setS_num(data.getS_num());

								ep.setLength(data.getLength());
								ep.setStartPos(data.getStartPos());

								updatelist.add(ep);
							}
							break;
						}
					}
					if (!ishave && data != null) {
						// Stamps the caller's own object with the current uid before insertion, so
						// the passed-in chapter is modified.
						data.setUid(UserSession.getWeiboUid());
						insertlist.add(data);
					}
				}
				if (insertlist.size() > 0) {
					GreenDaoHelp.getDaoSession().getChapterDao()
							.insertInTx(insertlist);
				}
				if (updatelist.size() > 0) {
					GreenDaoHelp.getDaoSession().getChapterDao()
							.updateInTx(updatelist);
				}
			}
		}
	}

	
	/**
	 * Syncs a book's chapter list from BookChapterBean items: for existing {a,b,c} and incoming
	 * {b,d}, b is updated, d is inserted, and with delete true a and c are removed.
	 */
	public static void saveChapter(String bookid, List<BookChapterBean> lists, boolean delete) {
		synchronized (_writeChapterkLock) {
			if (lists != null && lists.size() != 0) {
				List<Chapter> insertlist = new ArrayList<Chapter>();
				List<Chapter> updatelist = new ArrayList<Chapter>();
				List<Chapter> existlist = GreenDaoHelp.getDaoSession().getChapterDao()
						.queryBuilder()
						.where(ChapterDao.Properties.Tag.eq(bookid),
								ChapterDao.Properties.Uid.eq(UserSession.getWeiboUid())).build().forCurrentThread().list();
				// Keys stored rows by c_id for constant-time lookup; if two stored rows share a
				// c_id, the later one replaces the earlier in the map.
				Map<String, Chapter> existMap = new HashMap<String, Chapter>();
				for (Chapter data : existlist) {
					existMap.put(data.getC_id(), data);
				}
				for (BookChapterBean ep : lists) {
					if (existMap.containsKey(ep.getChapter_id())) {
						Chapter chapter = existMap.get(ep.getChapter_id());
						// Maps is_vip "1" to "Y" and any other value to "N".
						chapter.setVip(ep.getIs_vip().equals("1") ? "Y" : "N");
						chapter.setS_num(ep.getSerial_num());
						updatelist.add(chapter);
						// Removing each matched entry leaves the map holding only stored rows that
						// the incoming list does not mention, which become the delete candidates;
						// an id repeated in the incoming list is no longer found and is inserted
						// as new.
						existMap.remove(ep.getChapter_id());
					} else {
						Chapter data = new Chapter();
						data.setS_num(ep.getSerial_num());
						data.setVip(ep.getIs_vip().equals("1") ? "Y" : "N");
						data.setTag(bookid);
						data.setBook_id(bookid);
						data.setTitle(ep.getChapter_name());
						data.setC_id(ep.getChapter_id());
						data.setUid(UserSession.getWeiboUid());
						insertlist.add(data);
					}
				}
				if (insertlist.size() > 0) {
					GreenDaoHelp.getDaoSession().getChapterDao()
							.insertInTx(insertlist);
				}
				if (updatelist.size() > 0) {
					GreenDaoHelp.getDaoSession().getChapterDao()
							.updateInTx(updatelist);
				}
				// Deletion runs only after the inserts and updates and only when the caller asks
				// for it.
				if (delete && existMap.size() > 0) {
					List<Chapter> deletelist = new ArrayList<Chapter>();

					for (Map.Entry<String, Chapter> entry : existMap.entrySet()) {
						deletelist.add(entry.getValue());
					}

					GreenDaoHelp.getDaoSession()
							.getChapterDao().deleteInTx(deletelist);
				}
			}
		}
	}
	
	
	/**
	 * Like saveChapterInfo with overwrite, but copies only vip and s_num, and afterwards deletes
	 * every stored row of the tag that no incoming chapter matched.
	 */
	public static void saveChapterInfoForUpdateChapterList(List<Chapter> lists) {
		synchronized (_writeChapterkLock) {
			if (lists != null && lists.size() != 0) {
				List<Chapter> insertlist = new ArrayList<Chapter>();
				List<Chapter> updatelist = new ArrayList<Chapter>();
				List<Chapter> existlist = GreenDaoHelp.getDaoSession().getChapterDao()
						.queryBuilder()
						.where(ChapterDao.Properties.Tag.eq(lists.get(0).getTag()),
								ChapterDao.Properties.Uid.eq(UserSession.getWeiboUid())).build().forCurrentThread().list();
				for (Chapter data : lists) {
					boolean ishave = false;
					for (Chapter ep : existlist) {
						if (data == null || ep == null)
							continue;
						if (ep.getC_id().equals(data.getC_id())) {
							ishave = true;
							ep.setVip(data.getVip());
							ep.setS_num(data.getS_num());
							updatelist.add(ep);
							// Removing the matched row shrinks existlist down to the unmatched
							// rows deleted at the end; the break right after it stops the inner
							// loop from iterating any further over the modified list.
							existlist.remove(ep);
							break;
						}
					}
					if (!ishave && data != null) {
						data.setUid(UserSession.getWeiboUid());
						insertlist.add(data);
					}
				}
				if (insertlist.size() > 0) {
					GreenDaoHelp.getDaoSession().getChapterDao()
							.insertInTx(insertlist);
				}
				if (updatelist.size() > 0) {
					GreenDaoHelp.getDaoSession().getChapterDao()
							.updateInTx(updatelist);
				}
				if (existlist.size() > 0) {
					GreenDaoHelp.getDaoSession().getChapterDao()
							.deleteInTx(existlist);
				}
			}
		}
	}

	/**
	 * Inserts every element without comparing it to stored rows, after stamping each with the
	 * current uid.
	 */
	public static void saveNewChapterInfo(List<Chapter> lists) {
		synchronized (_writeChapterkLock) {
			for (Chapter data : lists) {
				data.setUid(UserSession.getWeiboUid());
			}
			GreenDaoHelp.getDaoSession().getChapterDao().insertInTx(lists);
		}
	}

	/**
	 * Deletes rows of the tag owned by the given uid rather than the session uid; the delete
	 * bypasses the identity scope, so entity objects already loaded stay cached.
	 */
	public static void deteleChapterByTagwithNulluid(String tag, String newUid) {
		synchronized (_writeChapterkLock) {
			GreenDaoHelp.getDaoSession().getChapterDao().queryBuilder()
					.where(ChapterDao.Properties.Tag.eq(tag),
							ChapterDao.Properties.Uid.eq(newUid)).buildDelete().forCurrentThread()
					.executeDeleteWithoutDetachingEntities();
		}
	}

	/**
	 * Gives the current uid the rows of olduid for this tag, either by inserting copies
	 * (saveOldUser true, originals kept) or by reassigning the stored rows in place.
	 */
	public static void setChapterUid(String tag, String olduid, boolean saveOldUser) {
		synchronized (_writeChapterkLock) {
			List<Chapter> insertlist = new ArrayList<Chapter>();
			List<Chapter> updatelist = GreenDaoHelp.getDaoSession().getChapterDao()
					.queryBuilder()
					.where(ChapterDao.Properties.Tag.eq(tag),
							ChapterDao.Properties.Uid.eq(olduid)).build().forCurrentThread().list();
			if (saveOldUser) {
				for (Chapter data : updatelist) {
					// Copies receive no key from the source, so insertInTx creates new rows beside
					// the olduid rows.
					Chapter newData = new Chapter();
					newData.setIs_vip(data.getIs_vip());
					newData.setTitle(data.getTitle());
					newData.setVip(data.getVip());
					newData.setTag(data.getTag());
					newData.setUid(UserSession.getWeiboUid());
					newData.setBook_id(data.getBook_id());
					newData.setC_id(data.getC_id());
					newData.setS_num(data.getS_num());
					newData.setVolume(data.getVolume());
					// Length and startPos are copied only when book_id is "-1"; other copies keep
					// the Chapter defaults for those fields.
					if (data.getBook_id().equals("-1")) {
						newData.setLength(data.getLength());
						newData.setStartPos(data.getStartPos());
					}
					insertlist.add(newData);
				}
				GreenDaoHelp.getDaoSession().getChapterDao()
						.insertInTx(insertlist);
			} else {
				// Reassigns ownership in place; afterwards olduid has no rows for this tag.
				for (Chapter data : updatelist) {
					data.setUid(UserSession.getWeiboUid());
				}
				GreenDaoHelp.getDaoSession().getChapterDao()
						.updateInTx(updatelist);
			}
		}
	}

	/**
	 * 用登录的uid读取章节信息
	 */
	public static List<Chapter> setChapterUid(String tag, String olduid) {
		// Builds current-uid copies of olduid's rows without writing them; the caller must persist
		// the returned list. Length and startPos are not copied here.
		synchronized (_writeChapterkLock) {
			List<Chapter> insertlist = new ArrayList<Chapter>();
			List<Chapter> updatelist = GreenDaoHelp.getDaoSession().getChapterDao()
					.queryBuilder()
					.where(ChapterDao.Properties.Tag.eq(tag),
							ChapterDao.Properties.Uid.eq(olduid)).build().forCurrentThread().list();

			for (Chapter data : updatelist) {
				Chapter newData = new Chapter();
				newData.setIs_vip(data.getIs_vip());
				newData.setTitle(data.getTitle());
				newData.setVip(data.getVip());
				newData.setTag(data.getTag());
				newData.setUid(UserSession.getWeiboUid());
				newData.setBook_id(data.getBook_id());
				newData.setC_id(data.getC_id());
				newData.setS_num(data.getS_num());
				newData.setVolume(data.getVolume());
				insertlist.add(newData);
			}

			return insertlist;
		}
	}
	
	public static List<String> queryDownloadIdChapterByTag(String tag) {
		synchronized (_writeChapterkLock) {
			
			// Returns c_ids, ordered by s_num, of the current user's chapters whose stored length
			// is not 0.
			List<Chapter> list =   GreenDaoHelp.getDaoSession().getChapterDao()
					.queryBuilder()
					.where(ChapterDao.Properties.Tag.eq(tag),
							ChapterDao.Properties.Uid.eq(UserSession.getWeiboUid()),
								ChapterDao.Properties.Length.notEq(0)).orderAsc(ChapterDao.Properties.S_num)
								.build().forCurrentThread().list();
			
			List<String> arrayList = new ArrayList<String>();
			if(list != null) {
				for(Chapter data : list) {
					arrayList.add(data.getC_id());
				}
			}
				
			return arrayList;
		}
	}
	
	/**
	 * The filter uses Book_id rather than Tag; startPos and length are zeroed for every matching
	 * row of the current user.
	 */
	public static void resetAllChapterInfo(String tag) {
		
		synchronized (_writeChapterkLock) {
			List<Chapter> list =   GreenDaoHelp.getDaoSession().getChapterDao()
					.queryBuilder()
					.where(ChapterDao.Properties.Book_id.eq(tag),
							ChapterDao.Properties.Uid.eq(UserSession.getWeiboUid())).build().forCurrentThread().list();
			
			for(Chapter data : list) {
				data.setStartPos(0L);
				data.setLength(0L);
			}
			GreenDaoHelp.getDaoSession().getChapterDao().updateInTx(list);
		}
	}
	
	/**
	 * Loads every row of the book for the current user and sets downloadtag on those whose c_id is
	 * in pChapters; the whole list is written back, including rows that did not change.
	 */
	public static void updateChapterDownloadStatus(String pBookID, Collection<String> pChapters, int pStatus) {
		synchronized (_writeChapterkLock) {
			List<Chapter> list = GreenDaoHelp.getDaoSession().getChapterDao().queryBuilder().where(ChapterDao.Properties.Book_id.eq(pBookID), ChapterDao.Properties.Uid.eq(UserSession.getWeiboUid())).build().forCurrentThread().list();

			for (Chapter bean : list) {
				if (pChapters.contains(bean.getC_id()))
					bean.setDownloadtag(pStatus);
			}
			GreenDaoHelp.getDaoSession().getChapterDao().updateInTx(list);
		}
	}
	
	/**
	 * Single-id form of the collection overload above.
	 */
	public static void updateChapterDownloadStatus(String tag, String chapterid, int pStatus) {
		List<String> sl = new ArrayList<String>();
		sl.add(chapterid);
		updateChapterDownloadStatus(tag, sl, pStatus);
	}

	/**
	 * Zeroes only length, leaving startPos, for the listed c_ids of this tag; saveInTx writes the
	 * loaded rows back.
	 */
	public static void resetChapterLength(String tag, List<String> cids) {

		synchronized (_writeChapterkLock) {

			ChapterDao dao = GreenDaoHelp.getDaoSession().getChapterDao();
			List<Chapter> chapterList = dao
					.queryBuilder()
					.where(ChapterDao.Properties.Tag.eq(tag),
							ChapterDao.Properties.Uid
									.eq(UserSession.getWeiboUid()),
							ChapterDao.Properties.C_id.in(cids)).build().forCurrentThread().list();

			for (Chapter data : chapterList) {
				data.setLength(0L);
			}
			dao.saveInTx(chapterList);
		}
	}

	public static Chapter queryFirstChapterByTag(String tag) {

		synchronized (_writeChapterkLock) {
			// limit(1) keeps unique() to at most one row, giving the lowest s_num or null when the
			// tag has no rows.
			Chapter mChapter = GreenDaoHelp.getDaoSession().getChapterDao()
					.queryBuilder()
					.where(ChapterDao.Properties.Tag.eq(tag),
							ChapterDao.Properties.Uid.eq(UserSession.getWeiboUid()))
					.orderAsc(ChapterDao.Properties.S_num).limit(1).build().forCurrentThread().unique();

			return mChapter;
		}
	}

	public static Chapter queryLastChapterByTag(String tag) {

		synchronized (_writeChapterkLock) {
			// Same as queryFirstChapterByTag but descending, so the highest s_num comes back.
			return GreenDaoHelp.getDaoSession().getChapterDao()
					.queryBuilder()
					.where(ChapterDao.Properties.Tag.eq(tag),
							ChapterDao.Properties.Uid.eq(UserSession.getWeiboUid()))
					.orderDesc(ChapterDao.Properties.S_num).limit(1).build()
					.forCurrentThread().unique();
		}
	}

	/**
	 * Defaults to ascending s_num order.
	 */
	public static List<Chapter> queryChapterByTag(String tag) {
		return queryChapterByTag(tag, true);
	}

	public static List<Chapter> queryChapterByTag(String tag, boolean asc) {

		synchronized (_writeChapterkLock) {
			if (asc) {
				return GreenDaoHelp.getDaoSession().getChapterDao()
						.queryBuilder()
						.where(ChapterDao.Properties.Tag.eq(tag),
								ChapterDao.Properties.Uid.eq(UserSession.getWeiboUid()))
						.orderAsc(ChapterDao.Properties.S_num).build().forCurrentThread().list();
			} else {
				return GreenDaoHelp.getDaoSession().getChapterDao()
						.queryBuilder()
						.where(ChapterDao.Properties.Tag.eq(tag),
								ChapterDao.Properties.Uid.eq(UserSession.getWeiboUid()))
						.orderDesc(ChapterDao.Properties.S_num).build().forCurrentThread().list();
			}
		}
	}

	public static List<Chapter> queryLocalChapterByTag(String tag) {

		synchronized (_writeChapterkLock) {
			// Current user's chapters of the tag with a length different from "0", in s_num order.
			return GreenDaoHelp.getDaoSession()
					.getChapterDao()
					.queryBuilder()
					.where(ChapterDao.Properties.Tag.eq(tag),
							ChapterDao.Properties.Uid.eq(UserSession.getWeiboUid()),
							ChapterDao.Properties.Length.notEq("0"))
					.orderAsc(ChapterDao.Properties.S_num).build().forCurrentThread().list();
		}
	}

	public static List<Chapter> queryPreDownloadChapterByTag(String tag) {

		synchronized (_writeChapterkLock) {
			// Current user's chapters of the tag whose downloadtag is not "0", in s_num order.
			return GreenDaoHelp.getDaoSession()
					.getChapterDao()
					.queryBuilder()
					.where(ChapterDao.Properties.Tag.eq(tag),
							ChapterDao.Properties.Uid.eq(UserSession.getWeiboUid()),
							ChapterDao.Properties.Downloadtag.notEq("0"))
					.orderAsc(ChapterDao.Properties.S_num).build().forCurrentThread().list();
		}
	}

	/**
	 * 更新章节信息，并返回是否有章节更新的标志
	 */
	public static boolean updateNewChapter(List<Chapter> lists) {

		// Returns true only when at least one chapter was inserted: with stored a (length 0) and
		// b, incoming a, b and c fill a's offsets, update b and insert c, giving true. Updates
		// alone keep the result false.
		synchronized (_writeChapterkLock) {

			boolean isUpdateChapter = false;

			if (lists == null || lists.size() == 0) {
				return false;
			}
			List<Chapter> insertlist = new ArrayList<Chapter>();
			List<Chapter> updatelist = new ArrayList<Chapter>();
			// As in saveChapterInfo, the first chapter's tag selects the stored rows that all
			// incoming chapters are matched against.
			List<Chapter> existlist = GreenDaoHelp.getDaoSession()
					.getChapterDao()
					.queryBuilder()
					.where(ChapterDao.Properties.Tag.eq(lists.get(0).getTag()),
							ChapterDao.Properties.Uid.eq(UserSession.getWeiboUid())).build()
					.forCurrentThread().list();

			for (Chapter data : lists) {
				boolean ishave = false;
				for (Chapter ep : existlist) {
					if (ep.getC_id().equals(data.getC_id())) {
						ishave = true;

						ep.setVip(data.getVip());
						ep.setS_num(data.getS_num());

						// Stored offsets are kept unless the stored length is still 0. Only then
						// are they taken from the incoming chapter.
						if (ep.getLength() == 0) {
							ep.setLength(data.getLength());
							ep.setStartPos(data.getStartPos());
						}

						updatelist.add(ep);
						break;
					}
				}
				if (!ishave) {
					data.setUid(UserSession.getWeiboUid());
					insertlist.add(data);
				}
			}
			if (insertlist.size() > 0) {
				GreenDaoHelp.getDaoSession().getChapterDao()
						.insertInTx(insertlist);
				isUpdateChapter = true;
			}
			if (updatelist.size() > 0) {
				GreenDaoHelp.getDaoSession().getChapterDao()
						.updateInTx(updatelist);
			}

			return isUpdateChapter;
		}
	}

	/**
	 * 根据方向返回相邻章节的id
	 */
	public static String queryNextChapterIdByTagWithChapterId(String tag,
			String cid, boolean back) {

		// back true walks toward higher s_num and false toward lower; "-1" as cid yields the first
		// chapter when back is true and null otherwise.
		synchronized (_writeChapterkLock) {
			List<Chapter> mChapter = GreenDaoHelp.getDaoSession().getChapterDao()
					.queryBuilder()
					.where(ChapterDao.Properties.Tag.eq(tag),
							ChapterDao.Properties.Uid.eq(UserSession.getWeiboUid()))
					.orderAsc(ChapterDao.Properties.S_num).build().forCurrentThread().list();

			if (mChapter.size() == 0) {
				return null;
			}

			if (cid.equals("-1") && back) {
				return mChapter.get(0).getC_id();
			}

			if (cid.equals("-1") && !back) {
				return null;
			}

			
			// Only the first row whose c_id equals cid starts the search; a cid that is absent
			// gives null.
			for (int i = 0 ; i < mChapter.size() ; i++ ) {
				Chapter ep = mChapter.get(i);
				if (ep.getC_id().equals(cid)) {

					// 跳过与当前章节id相同的条目
					for (int j = 1; j < mChapter.size(); j++) {
						String tempId = "-1";
						if (back) {
							if (i + j < mChapter.size()) {
								tempId = mChapter.get(i + j).getC_id();
							} else {
								return null;
							}
						} else {
							if (i >= j) {
								tempId = mChapter.get(i - j).getC_id();
							} else {
								return null;
							}
						}

						// Neighbours with the same c_id are skipped: for ids [x,y,y,z] and cid y,
						// back skips index 2 and returns z, while the other direction returns x;
						// reaching either end returns null.
						if (tempId.equals(cid)) {
							continue;
						} else {
							return tempId;
						}
					}
				}
			}
			
			return null;
		}
	}

	/**
	 * Removes only the current user's rows of the tag, again without detaching entities already
	 * loaded.
	 */
	public static void deleteChapterByTag(String tag) {

		synchronized (_writeChapterkLock) {
			GreenDaoHelp.getDaoSession().getChapterDao().queryBuilder()
					.where(ChapterDao.Properties.Tag.eq(tag),
							ChapterDao.Properties.Uid.eq(UserSession.getWeiboUid())).buildDelete().forCurrentThread()
					.executeDeleteWithoutDetachingEntities();
		}
	}

	/**
	 * 根据tag和cid查询该章节信息
	 */
	public static Chapter queryChapterInfoByTagWithCid(String tag, String cid) {

		// A null cid returns null before any query; limit(1) keeps unique() from seeing more than
		// one row.
		synchronized (_writeChapterkLock) {
			if (cid == null) {
				return null;
			}
			return GreenDaoHelp.getDaoSession().getChapterDao()
					.queryBuilder()
					.where(ChapterDao.Properties.Tag.eq(tag),
							ChapterDao.Properties.C_id.eq(cid),
							ChapterDao.Properties.Uid.eq(UserSession.getWeiboUid()))
					.orderAsc(ChapterDao.Properties.S_num).limit(1).build().forCurrentThread()
					.unique();
		}
	}

	/**
	 * Looks up one chapter by book id, current uid and chapter id, then inserts it with tag equal
	 * to book_id when absent or updates only its s_num when present.
	 */
	public static void setChapterSnum(ChapterSingle cs) {

		synchronized (_writeChapterkLock) {
			// Any exception, such as a non-numeric s_num from Integer.valueOf or more than one
			// matching row from unique(), is caught and only reported, so nothing is written.
			try {
				Chapter mChapter = GreenDaoHelp.getDaoSession().getChapterDao()
						.queryBuilder()
						.where(ChapterDao.Properties.Book_id.eq(cs.getBook_id()),
								ChapterDao.Properties.Uid.eq(UserSession.getWeiboUid()),
								ChapterDao.Properties.C_id.eq(cs.getChapter_id()))
						.build().forCurrentThread().unique();
				if (mChapter == null) {
					// 插入章节
					Chapter data = new Chapter();
					data.setBook_id(cs.getBook_id());
					data.setC_id(cs.getChapter_id());
					data.setVip(cs.getIs_vip());
					data.setTitle(cs.getTitle());
					data.setS_num(Integer.valueOf(cs.getS_num()));
					data.setTag(cs.getBook_id());
					data.setUid(UserSession.getWeiboUid());
					GreenDaoHelp.getDaoSession().getChapterDao()
							.insertInTx(new Chapter[] { data });
				} else {
					// 更新数据库snum
					mChapter.setS_num(Integer.valueOf(cs.getS_num()));
					GreenDaoHelp.getDaoSession().getChapterDao()
							.updateInTx(new Chapter[] { mChapter });
				}
			} catch (Exception e) {
				LogReporter.getInstance().report("更新章节s_num失败");
			}
		}

	}
}
