/*
 * Requests chapter downloads and processes the streamed result. The three request methods enqueue
 * the same batch-download endpoint with different mode strings and chapter-id slots, and they
 * return the Call so the caller can cancel it. readJsonStream then walks the JSON array body one
 * chapter at a time. For each successful chapter it saves the file, marks the chapter in the
 * table, updates the book's download state on the first success, and posts progress and errors as
 * EBDownloadEvent on the default EventBus.
 */
package com.sina.book.engine.model;

import okhttp3.ResponseBody;

import com.google.gson.stream.JsonReader;
import com.sina.book.api.RetrofitManager;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.db.table.chapter.Chapter;
import com.sina.book.db.table.chapter.DBChapterService;
import com.sina.book.engine.entity.custom.DownloadChapter;
import com.sina.book.engine.entity.eventbusbean.EBDownloadEvent;
import com.sina.book.utils.ChapterFileManager;
import com.sina.book.utils.display.LogUtil;
import com.sina.book.utils.user.UserSession;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.Iterator;

import org.greenrobot.greendao.Property;
import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * 章节下载的请求与下载结果的处理
 */
public class DownloadModel {
    //下载免费章节
    public Call<ResponseBody> downloadFreeChapters(String bookid, Callback<ResponseBody> commonCallback){
        Call<ResponseBody> call = RetrofitManager.getInstance().createApi().finishChapterBatchDownload(UserSession.getWeiboAccessToken(),bookid,"","","2");
        call.enqueue(commonCallback);
        return call;
    }

    //下载单个章节
    public Call<ResponseBody> downloadChapters(String bookids, String chaptersid, Callback<ResponseBody> commonCallback){
        Call<ResponseBody> responseBodyCall =RetrofitManager.getInstance().createApi().finishChapterBatchDownload(UserSession.getWeiboAccessToken(),bookids,chaptersid,"","1");
        responseBodyCall.enqueue(commonCallback);
        return responseBodyCall;
    }

    //下载多个章节
    public Call<ResponseBody> downloadChapters(String bookids, String chaptersid, String chaptersid1, Callback<ResponseBody> commonCallback){
        Call<ResponseBody> responseBodyCall =RetrofitManager.getInstance().createApi().finishChapterBatchDownload(UserSession.getWeiboAccessToken(),bookids,chaptersid,chaptersid1,"3");
        responseBodyCall.enqueue(commonCallback);
        return responseBodyCall;
    }


    /**
     * Converts a downloaded chapter into a table row. The tag repeats the book id, the VIP flag
     * becomes "Y" or "N", and the uid comes from the current session rather than from the
     * download.
     */
    public static Chapter DownloadChapter2Chapter(DownloadChapter downloadChapter){
        Chapter newDatas = new Chapter();
        newDatas.setBook_id(downloadChapter.getBook_id());
        newDatas.setTag(downloadChapter.getBook_id());
        newDatas.setC_id(downloadChapter.getChapter_id());
        newDatas.setVip(downloadChapter.isIs_vip()?"Y":"N");
        newDatas.setS_num(downloadChapter.getS_num());
        newDatas.setTitle(downloadChapter.getChapter_name());
        newDatas.setUid(UserSession.getWeiboUid());
        return newDatas;
    }

    //集合转换称包含,的字符串
    public static String getCidsFromMap(Collection<String> chapters){
        // Each element is followed by a comma, so {"12","13"} gives "12,13," with a trailing
        // comma, and an empty collection gives ""; a null collection throws NullPointerException.
        Iterator<String> iterator = chapters.iterator();
        StringBuffer stringBuffer = new StringBuffer();
        String s = null;
        while (iterator.hasNext()){
            s = iterator.next();
            stringBuffer.append(s).append(",");
        }
        return stringBuffer.toString();
    }

    //读取json流
    public static void readJsonStream(String bookid, Collection<String> chapters, InputStream in) throws IOException {
        int downloadNum = 0;
        // With no chapter list the total is 0, which turns off the percentage events and the
        // chapter-list event below.
        int allNum = chapters != null ? chapters.size() : 0;
        int percent = 0;
        JsonReader reader = new JsonReader(new InputStreamReader(in, "UTF-8"));
        reader.beginArray();
        while (reader.hasNext()) {
            // Deserializes exactly one array element per iteration, so chapters are handled as
            // they stream in rather than after the whole body has been read.
            DownloadChapter msg = (DownloadChapter) RetrofitManager.getGson().fromJson(reader, DownloadChapter.class);
            LogUtil.i(LogUtil.getTag() + msg.getChapter_name());
            if(msg.getStatus().getCode() == 1000) {//下载成功
                ChapterFileManager.saveDownloadChapter(msg);
                DBChapterService.updateChapterDownloadStatus(bookid, msg.getChapter_id(), 0);
                EventBus.getDefault().post(new EBDownloadEvent(2, bookid, msg.getChapter_id()));
                // downloadNum counts successes only, so this block runs once, on the first
                // successful chapter.
                if(downloadNum == 0) {//第一次下载成功
                    EventBus.getDefault().post(new EBDownloadEvent(0, bookid, downloadNum));

                    DBBookService.updateBooksByBookid(
                            new Property[]{DbBookDao.Properties.DownLoadState},
                            new String[]{"0"},
                            bookid);
                    if (chapters != null) {
                        EventBus.getDefault().post(new EBDownloadEvent(1, bookid, chapters));
                    }
                }
                downloadNum ++;
                if(allNum != 0) {
                    // Integer division: with 3 chapters, the first success gives 1*100/3 = 33.
                    // Failed chapters never advance the count, so the percentage can stay below
                    // 100.
                    percent = downloadNum * 100 / allNum;
                    EventBus.getDefault().post(new EBDownloadEvent(3, bookid, percent));
                }
            }else if (msg.getStatus().getCode() != 0){//下载失败
                DBChapterService.updateChapterDownloadStatus(bookid, chapters, 0);
                EventBus.getDefault().post(new EBDownloadEvent(5, bookid, msg.getStatus().getMsg()));
            }
        }
        reader.endArray();
        reader.close();
        // Posted once the array has been fully read, however many chapters succeeded; an exception
        // while reading skips it.
        EventBus.getDefault().post(new EBDownloadEvent(4, bookid, 100));
    }

}
