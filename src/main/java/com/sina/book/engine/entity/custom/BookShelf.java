/*
 * Builds the cloud-shelf upload body from the local database for the signed-in user. toJson
 * creates the default shelf group first, adds one bean per stored group, then sorts each of the
 * user's books into its group, or into the default one, through a map from group id to bean.
 * toOnlineBook turns one DbBook into an upload entry, merging its two read times and attaching its
 * current chapter when one is found.
 */
package com.sina.book.engine.entity.custom;

import com.sina.book.db.config.GreenDaoHelp;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.db.table.book.DbBook;
import com.sina.book.db.table.bookgroup.BookGroup;
import com.sina.book.db.table.bookgroup.DBBookGroupService;
import com.sina.book.db.table.chapter.Chapter;
import com.sina.book.db.table.chapter.DBChapterService;
import com.sina.book.engine.entity.net.NetBookShelf.DataBean.BooklistBean.GroupsBean;
import com.sina.book.engine.entity.net.NetBookShelf.DataBean.BooklistBean.GroupsBean.OnlineBooksBean;
import com.sina.book.utils.user.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 云书架上传的内容，结构与下载的 NetBookShelf 中 booklist 相同
 */
public class BookShelf {

    /**
     * Mutable and returned directly by getGroups, so callers can change the body after toJson.
     */
    private List<GroupsBean> groups = new ArrayList<>();

    public List<GroupsBean> getGroups() {
        return groups;
    }

    /**
     * 由当前用户的本地书架生成：每个分组一项，未分组的在线书籍放在名为“书架”、无创建时间的分组中（总是第一项）；本地导入的书不上传
     */
    public static BookShelf toJson() {
        BookShelf shelf = new BookShelf();
        GroupsBean shelfGroup = new GroupsBean();
        shelfGroup.setName("书架");
        shelfGroup.setOnlineBooks(new ArrayList<>());
        shelf.groups.add(shelfGroup);

        Map<Long, GroupsBean> groupMap = new HashMap<>();
        for (BookGroup group : DBBookGroupService.queryBookGroupBookByUid()) {
            GroupsBean bean = new GroupsBean();
            bean.setName(group.getName());
            bean.setCreatTime(group.getCreatTime());
            bean.setAddTopTime(group.getAddTopTime());
            bean.setLastReadTime(group.getLastReadTime());
            bean.setOnlineBooks(new ArrayList<>());
            // Keyed by group id. If two groups share an id, the later one wins the map, so books
            // reach only that one while the earlier bean stays empty in the list.
            groupMap.put(group.getId(), bean);
            shelf.groups.add(bean);
        }

        List<DbBook> books = GreenDaoHelp.getDaoSession().getDbBookDao().queryBuilder()
                .where(DbBookDao.Properties.Uid.eq(UserSession.getWeiboUid())).build().list();
        for (DbBook book : books) {
            // Books with a null or "-1" id are skipped entirely and placed in no group.
            if (book.getBookId() == null || "-1".equals(book.getBookId())) {
                continue;
            }
            // A null or unknown group id gets null from the map, which sends the book to the
            // default group.
            GroupsBean group = groupMap.get(book.getGroupId());
            (group != null ? group : shelfGroup).getOnlineBooks().add(toOnlineBook(book));
        }
        return shelf;
    }

    private static OnlineBooksBean toOnlineBook(DbBook book) {
        OnlineBooksBean onlineBook = new OnlineBooksBean();
        onlineBook.setBookId(book.getBookId());
        onlineBook.setAddTopTime(book.getAddTopTime());
        // For example, network time 1500 and local "2000" give 2000; a null network time and local
        // "abc" give -1.
        long readTime = book.getNetReadTime() == null ? -1 : book.getNetReadTime();
        try {
            // Long.parseLong also throws NumberFormatException for null, so a missing local time
            // keeps the network value.
            readTime = Math.max(readTime, Long.parseLong(book.getLastReadTime()));
        } catch (NumberFormatException e) {
            // 没有本地阅读时间
        }
        onlineBook.setLastReadTime(readTime);

        OnlineBooksBean.BookInfoBean info = new OnlineBooksBean.BookInfoBean();
        info.setBookId(book.getBookId());
        info.setTitle(book.getTitle());
        info.setAuthor(book.getAuthor());
        info.setImg(book.getImageUrl());
        info.setIntro(book.getIntro());
        // Looked up by book id and the online read chapter id. When nothing matches, the entry is
        // sent without chapter info.
        Chapter chapter = DBChapterService.queryChapterInfoByTagWithCid(book.getBookId(), book.getOnlineReadChapterId());
        if (chapter != null) {
            OnlineBooksBean.BookInfoBean.ChapterBean chapterBean = new OnlineBooksBean.BookInfoBean.ChapterBean();
            chapterBean.setChapterId(chapter.getC_id());
            chapterBean.setChapterName(chapter.getTitle());
            // VIP is sent as "1" only for "Y" and as "0" otherwise; a null serial number is sent
            // as 0.
            chapterBean.setIsVip("Y".equals(chapter.getVip()) ? "1" : "0");
            chapterBean.setSNum(chapter.getS_num() == null ? 0 : chapter.getS_num());
            info.setChapter(chapterBean);
        }
        onlineBook.setBookInfo(info);
        return onlineBook;
    }
}
