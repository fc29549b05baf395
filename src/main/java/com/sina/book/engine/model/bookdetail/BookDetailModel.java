/*
 * Helpers behind a book detail screen. Two instance methods start asynchronous Retrofit requests
 * for a book's detail and related data and hand the outcome to the caller's callback. The static
 * methods act on a BookDetailBean. The reading and shelf handlers first convert it with
 * transFromBookDetail into a BookinfoFromH5, attach the chapter to open, and pass it on to be
 * saved and read. A null conversion or a thrown exception usually ends in a toast that casts the
 * context to Activity. clickRead instead resumes from a DeleteBook record when one holds a chapter
 * id, and the remaining methods build display text such as label strings, status codes, tag lists
 * and the free-reading countdown.
 */
package com.sina.book.engine.model.bookdetail;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.sina.book.R;
import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.db.table.deletebook.DeleteBook;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.book.BookAuthorsBean;
import com.sina.book.engine.book.BookCateBean;
import com.sina.book.engine.book.BookChapterBean;
import com.sina.book.engine.book.BookDetailBean;
import com.sina.book.engine.entity.custom.BookinfoFromH5;
import com.sina.book.engine.entity.net.book.BookDetail;
import com.sina.book.engine.entity.net.book.BookDetailRelationBean;
import com.sina.book.engine.entity.share.UrlShareContent;
import com.sina.book.engine.model.BookModel;
import com.sina.book.engine.model.ChapterModel;
import com.sina.book.engine.model.DeleteBookModel;
import com.sina.book.engine.model.SaveBookModel;
import com.sina.book.ui.activity.bookstore.ClassifyDetailActivity;
import com.sina.book.ui.activity.bookstore.H5SecondaryActivity;
import com.sina.book.ui.activity.bookstore.bookdetail.AuthorBookActivity;
import com.sina.book.ui.activity.bookstore.bookdetail.ChapterListActivity;
import com.sina.book.ui.activity.bookstore.booklist.BooklistDetailActivity;
import com.sina.book.ui.activity.read.ReadActivity;
import com.sina.book.utils.NumberFormatUtils;
import com.sina.book.utils.display.DateUtils2;
import com.sina.book.utils.user.UserSession;
import com.sina.book.widget.toast.ToastUtil;
import com.sina.book.widget.dialog.ShareBookDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields, so the instance methods share no state between calls and the static helpers
 * need no instance.
 */
public class BookDetailModel {
    /**
     * The request is enqueued, so this returns at once and c receives the response or failure
     * later; the current Weibo access token is sent along with the book id.
     */
    public void getBookDetailDate(String book_id, CommonCallback<BookDetail> c) {
        RetrofitManager.getInstance()
                .createApi()
                .getBookDetail(book_id, UserSession.getWeiboAccessToken())
                .enqueue(c);
    }

    /**
     * Same asynchronous pattern as the detail request, but for the related data and without a
     * token.
     */
    public void getBookDetailRelationDate(String book_id,CommonCallback<BookDetailRelationBean> c){
        RetrofitManager.getInstance().createApi().getBookRelation(book_id).enqueue(c);
    }

    /**
     * Opens the newest chapter: the converted book info gets flag false and a ChaptersBean copied
     * from the chapter list's newest chapter, then saveBookWithRead receives it. A null chapter
     * list or newest chapter throws inside the try and ends in the same toast as a failed
     * conversion.
     */
    public static void clickLatestChapter(Context context,BookDetailBean bean){
        try{
            BookinfoFromH5 bookinfo = transFromBookDetail(bean);
            if (bookinfo != null){
                // clickRead's fresh-start path is the one place in this class that sets this flag
                // true; every chapter click here sets false.
                bookinfo.setFlag(false);
                BookinfoFromH5.ChaptersBean chaptersBean = new BookinfoFromH5.ChaptersBean();
                BookChapterBean newestChapterBean = bean.getChapter_list().getNewest_chapter();
                chaptersBean.setChapterId(newestChapterBean.getChapter_id());
                chaptersBean.setIsVip(newestChapterBean.getIs_vip());
                chaptersBean.setS_num(newestChapterBean.getSerial_num());
                chaptersBean.setTitle(newestChapterBean.getChapter_name());
                bookinfo.setChapters(chaptersBean);
                ModelFactory.getBookInfoModel().saveBookWithRead(context,bookinfo);
            }else {
                ToastUtil.show((Activity) context,"数据异常，请刷新页面重试");
            }
        }catch (Exception e){
            ToastUtil.show((Activity) context,"数据异常，请刷新页面重试");
        }
    }

    /**
     * Opens the entry at index 0 of the chapters list; an empty list throws
     * IndexOutOfBoundsException, which the catch turns into the toast.
     */
    public static void clickChapterOne(Context context,BookDetailBean bean){
        try{
            BookinfoFromH5 bookinfo = transFromBookDetail(bean);
            if (bookinfo != null){
                bookinfo.setFlag(false);
                BookinfoFromH5.ChaptersBean chaptersBean = new BookinfoFromH5.ChaptersBean();
                BookChapterBean firstChapterBean = bean.getChapter_list().getChapters().get(0);
                chaptersBean.setChapterId(firstChapterBean.getChapter_id());
                chaptersBean.setIsVip(firstChapterBean.getIs_vip());
                chaptersBean.setS_num(firstChapterBean.getSerial_num());
                chaptersBean.setTitle(firstChapterBean.getChapter_name());
                bookinfo.setChapters(chaptersBean);
                ModelFactory.getBookInfoModel().saveBookWithRead(context,bookinfo);
            }else {
                ToastUtil.show((Activity) context,"数据异常，请刷新页面重试");
            }
        }catch (Exception e){
            ToastUtil.show((Activity) context,"数据异常，请刷新页面重试");
        }
    }

    /**
     * Same steps as clickChapterOne but with index 1, so a list with fewer than two chapters ends
     * in the toast.
     */
    public static void clickChapterTwo(Context context,BookDetailBean bean){
        try{
            BookinfoFromH5 bookinfo = transFromBookDetail(bean);
            if (bookinfo != null){
                bookinfo.setFlag(false);
                BookinfoFromH5.ChaptersBean chaptersBean = new BookinfoFromH5.ChaptersBean();
                BookChapterBean firstChapterBean = bean.getChapter_list().getChapters().get(1);
                chaptersBean.setChapterId(firstChapterBean.getChapter_id());
                chaptersBean.setIsVip(firstChapterBean.getIs_vip());
                chaptersBean.setS_num(firstChapterBean.getSerial_num());
                chaptersBean.setTitle(firstChapterBean.getChapter_name());
                bookinfo.setChapters(chaptersBean);
                ModelFactory.getBookInfoModel().saveBookWithRead(context,bookinfo);
            }else {
                ToastUtil.show((Activity) context,"数据异常，请刷新页面重试");
            }
        }catch (Exception e){
            ToastUtil.show((Activity) context,"数据异常，请刷新页面重试");
        }
    }

    /**
     * Needs only a successful conversion; the chapter list screen gets the book info with no
     * chapter chosen.
     */
    public static void clickChapterMore(Context context,BookDetailBean bean){
        try{
            BookinfoFromH5 bookinfo = transFromBookDetail(bean);
            if (bookinfo != null){
                ChapterListActivity.startWithBookInfo(context,bookinfo);
            }else {
                ToastUtil.show((Activity) context,"数据异常，请刷新页面重试");
            }
        }catch (Exception e){
            ToastUtil.show((Activity) context,"数据异常，请刷新页面重试");
        }
    }

    /**
     * 将BookDetailBean对象构造成BookinfoFromH5对象，数据异常时返回null
     */
    public static BookinfoFromH5 transFromBookDetail(BookDetailBean bean){
        // Starts null and is set back to null in the catch, so a half-filled object is never
        // returned; callers treat null as bad data.
        BookinfoFromH5 bookinfoFromH5 = null;
        try {
            bookinfoFromH5 = new BookinfoFromH5();
            bookinfoFromH5.setBookId(bean.getBook_id());
            // Only the first author is kept; a null or empty author list throws here and the
            // method returns null.
            bookinfoFromH5.setAuthorName(bean.getAuthors().get(0).getAuthor_name());
            bookinfoFromH5.setChapterNum(bean.getChapter_list().getChapter_count());
            bookinfoFromH5.setChargeMode(bean.getCharge_mode());
            bookinfoFromH5.setCover(bean.getCover());
            bookinfoFromH5.setOwner_name(bean.getOwner_name());
            bookinfoFromH5.setIntro(bean.getIntro());
            bookinfoFromH5.setTitle(bean.getBook_name());

            // The first chapter comes from the separate first_chapter field, not from the chapters
            // list that the click handlers index.
            BookinfoFromH5.FirstChapterBean firstChapterBean = new BookinfoFromH5.FirstChapterBean();
            firstChapterBean.setChapterId(bean.getChapter_list().getFirst_chapter().getChapter_id());
            firstChapterBean.setIsVip(bean.getChapter_list().getFirst_chapter().getIs_vip());
            firstChapterBean.setS_num(bean.getChapter_list().getFirst_chapter().getSerial_num());
            firstChapterBean.setTitle(bean.getChapter_list().getFirst_chapter().getChapter_name());
            bookinfoFromH5.setFirstChapter(firstChapterBean);
        }catch (Exception e){
            bookinfoFromH5 = null;
        }
        return bookinfoFromH5;
    }
    /**
     * 处理关于书籍分类的点击事件
     */
    public static void clickCate(Context context,BookDetailBean bean){
        // Passes the category name and id straight from the bean to the category screen.
        ClassifyDetailActivity.start(context,bean.getCate().getCate_name(),bean.getCate().getCate_id());
    }

    /**
     * 处理关于作者的点击事件
     */
    public static void clickAuthor(Context context,BookDetailBean bean){
        // Checked in this order so each later call cannot hit a null: null bean, null author list,
        // empty list; any of them toasts and skips navigation.
        if (bean == null || bean.getAuthors() == null || bean.getAuthors().size() == 0){
            ToastUtil.show("书籍信息异常，请刷新页面重试");
            return;
        }
        BookAuthorsBean authorsBean = bean.getAuthors().get(0);
        // The first entry itself may be null, so it gets its own author-info toast.
        if (authorsBean != null){
            AuthorBookActivity.start(context,authorsBean.getAuthor_name(),authorsBean.getAuthor_id());
        }else {
            ToastUtil.show("作者信息异常，请刷新页面重试");
        }
    }

    /**
     * 处理书籍排名的点击
     */
    public static void clickRank(Context context,BookDetailBean bean){
        // Opens the rank page's target URL in the secondary web screen.
        H5SecondaryActivity.start(context,bean.getRank_info().getTarget_url());
    }

    /**
     * 处理书单的点击事件跳转
     */
    public static void clickDan(Context context,BookDetailBean bean){
        // Missing data returns silently here, without the toast the other handlers show.
        if (bean == null || bean.getBook_dan() == null){
            return;
        }
        BooklistDetailActivity.start(context,bean.getBook_dan().getId());
    }

    /**
     * 处理阅读(开始阅读)点击事件
     */
    public static void clickRead(final Context context,BookDetailBean bean){
        try {
            // A record for this book with a non-empty chapter id means it was read before;
            // otherwise the book starts fresh at the first listed chapter.
            final DeleteBook deleteBook = DeleteBookModel.getDeleteBook(bean.getBook_id());
//          如果deleteBook为null，说明有异常，或者说书籍未阅读过，构造bookInfo，直接进入阅读模块
            if (deleteBook == null || deleteBook.getChapterId() == null || deleteBook.getChapterId().isEmpty()) {
                BookinfoFromH5 bookinfo = transFromBookDetail(bean);
                if (bookinfo != null) {
                    // Flag true marks this fresh start; the chapter comes from index 0 of the
                    // chapters list.
                    bookinfo.setFlag(true);
                    BookinfoFromH5.ChaptersBean chaptersBean = new BookinfoFromH5.ChaptersBean();
                    BookChapterBean firstChapterBean = bean.getChapter_list().getChapters().get(0);
                    chaptersBean.setChapterId(firstChapterBean.getChapter_id());
                    chaptersBean.setIsVip(firstChapterBean.getIs_vip());
                    chaptersBean.setS_num(firstChapterBean.getSerial_num());
                    chaptersBean.setTitle(firstChapterBean.getChapter_name());
                    bookinfo.setChapters(chaptersBean);
                    ModelFactory.getBookInfoModel().saveBookWithRead(context, bookinfo);
                } else {
                    ToastUtil.show((Activity) context, "数据异常，请刷新页面重试");
                }
//          直接跳转阅读模块
            } else {
                // Whether the book is on the shelf is decided before any save and is handed to the
                // reader.
                boolean inShow = true;
//              查询数据库中书籍是否在书架中
                if (DBBookService.queryBooksInfoBybookidAndFlag(deleteBook.getBookId()) == null) inShow = false;
//              不在书架中时保存书籍
                if (!inShow) BookModel.saveBookByDeleteBook(deleteBook);
                // The record's chapter is saved whether or not the book was already on the shelf,
                // and before the reader starts.
                ChapterModel.saveChapterByDeleteBook(deleteBook);
                // Opens the reader online at the remembered chapter.
                ReadActivity.startReaderOnline(context,deleteBook.getBookId(),deleteBook.getChapterId(),inShow);
            }
        }catch (Exception e){
            ToastUtil.show((Activity) context, "数据异常，请刷新页面重试");
        }
    }

    /**
     * 处理添加到书架点击事件
     */
    public static boolean clickAdd(Context context,BookDetailBean bean){
        // Saves in order: the book, its first chapter, the forAddBook record, then addOneBook;
        // true means all four returned. An exception in any step returns false with no toast, and
        // steps already done stay done.
        try {
            BookinfoFromH5 bookinfo = transFromBookDetail(bean);
            if (bookinfo != null) {
                BookModel.saveBookByBookinfo(bookinfo);
                ChapterModel.saveFirstChapterByBookinfo(bookinfo);
                ModelFactory.getAddExceptionModel().forAddBook(bookinfo.getBookId());
                SaveBookModel.addOneBook(context);
                ToastUtil.show((Activity) context,context.getString(R.string.add_book_success));
                return true;
            } else {
                ToastUtil.show((Activity) context, "数据异常，请刷新页面重试");
                return false;
            }
        }catch (Exception e){
            return false;
        }
    }

    /**
     * 处理分享点击事件
     */
    public static void share(Context context,BookDetailBean bean){
        try {
//          分享内容
            UrlShareContent shareContent = new UrlShareContent(bean.getBook_id(), bean.getBook_name(), bean.getIntro(),bean.getCover());
//          弹出分享对话框
            ShareBookDialog sharebookDialog = new ShareBookDialog(context, shareContent);
            sharebookDialog.show();
        }catch (Exception e){
            ToastUtil.show((Activity) context,"数据异常，请刷新页面重试");
        }
    }

    /**
     * 获取左向右结构的分类和作者，输出格式例如：分类|作者
     */
    public static String getCateWithAuthor(BookDetailBean bean){
        // Example: category 玄幻 and first author A gives "玄幻|A"; no category gives "A"; no authors
        // gives "玄幻"; neither gives an empty string.
        StringBuffer stringBuffer = new StringBuffer();
        boolean isCate = false;
        // 如果分类存在，添加分类
        if (bean.getCate() != null && !TextUtils.isEmpty(bean.getCate().getCate_name())){
            stringBuffer.append(bean.getCate().getCate_name());
            isCate = true;
        }
        //如果作者存在，添加作者
        if (bean.getAuthors() != null && bean.getAuthors().size() > 0){
            // The bar is added only after a category was written, so there is never a leading
            // separator.
            if (isCate){
                stringBuffer.append("|");
            }

            stringBuffer.append(bean.getAuthors().get(0).getAuthor_name());
        }
        return stringBuffer.toString();
    }

    /**
     * 将服务器的字符串转换为本地数据
     */
    public static String getStatusCode(BookDetailBean bean){
        String status = bean.getStatus_name();
        // A null status is switched as an empty string, which avoids the NullPointerException a
        // null switch string throws. "已完结" (finished) maps to "1", "连载中" (ongoing) to "2", and
        // anything else, including null, to "0".
        switch (status != null ? status : "") {
            case "已完结":
                status = "1";
                break;
            case "连载中":
                status = "2";
                break;
            default:
                status = "0";
                break;
        }
        return status;
    }
    /**
     *将所有可以用的tag全部作为String类型装进list中，可以实现效果
     * 热门 玄幻 奇幻 武侠
     */
    public static List<String> getTags(BookDetailBean bean, boolean isWordNumber, boolean isStatus){
        // Tags come in order: status name, word-count tag, then the server's tag list.
        List<String> tags = new ArrayList<>();
        if (isStatus){
            tags.add(bean.getStatus_name());
        }
        if (isWordNumber){
            long count = bean.getWord_count();
            //thousandTenThousand:一万
            float thousandTenThousand = 10000f;
            // Strictly greater than 10000, so exactly 10000 words gives "小于1万字"; above it, e.g.
            // 25000, the count goes to formatCount with divisor 10000 and gets the 万字 suffix.
            if (count>thousandTenThousand)
            {
                tags.add(NumberFormatUtils.formatCount(count,thousandTenThousand,"")+"万字");
            }
            else
            {
                tags.add("小于1万字");
            }
        }
        tags.addAll(bean.getTag_list());
        return tags;

    }
    /**
     * 获取限免剩余时间的文字，不限免时返回空字符串
     */
    public static String getDiscount_time(BookDetailBean bean){
        // Comparing "1".equals(...) treats a null discount flag as not discounted. The end time is
        // multiplied by 1000L, so it is read as seconds (e.g. 1000 becomes 1000000 ms), and the
        // text shows the span from now to it.
        if ("1".equals(bean.getIs_discount())){
            return "限免：剩余" + DateUtils2.formatTimeBetween(System.currentTimeMillis(),bean.getDiscount_end_time()*1000L);
        }
        return "";
    }




    /**
     * @return 作者 分类 连载状态 格式的字符串，以·分隔
     */
    public static String author_cate_status(BookDetailBean bookDetailBean){
        if (bookDetailBean==null){
            return "";
        }
        // Example: author A, category 玄幻 and status 连载中 give "A·玄幻·连载中". Missing parts are
        // skipped, and · is added only when text already precedes, so there is no leading or
        // doubled separator.
        StringBuffer stringBuffer=new StringBuffer();
        List<BookAuthorsBean>  authorsBeans=bookDetailBean.getAuthors();
        //作者name
        if (authorsBeans!=null&&authorsBeans.size()>0){
            stringBuffer.append(authorsBeans.get(0).getAuthor_name());
        }

        //书籍类型
        BookCateBean bookCateBean=bookDetailBean.getCate();
        if (bookCateBean!=null){
            String cateName=bookCateBean.getCate_name();
            if (!TextUtils.isEmpty(cateName)){
                if (stringBuffer.length()>0){
                    stringBuffer.append("·");
                }
                stringBuffer.append(cateName);
            }
        }

        //书籍状态
        String statusName=bookDetailBean.getStatus_name();
        if (!TextUtils.isEmpty(statusName)){
            if (stringBuffer.length()>0){
                stringBuffer.append("·");
            }
            stringBuffer.append(statusName);
        }
        return stringBuffer.toString();
    }


}
