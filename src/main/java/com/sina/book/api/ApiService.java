/*
 * Declares the Retrofit endpoints of the book service. Each method returns an unexecuted Call
 * whose relative path comes from a constant in Constants and is resolved against the base URL of
 * the Retrofit instance that builds this interface. Every argument except the avatar file part
 * travels as a URL query parameter, including on POST methods, and the session token is passed per
 * call as access_token. CallBack accepts only response types extending Common, so the raw String
 * from the shelf sync falls outside it, while CallBackForString has no such bound.
 */
package com.sina.book.api;

import com.sina.book.engine.entity.net.AccountBindBean;
import com.sina.book.engine.entity.net.AssetRes;
import com.sina.book.engine.entity.net.BookInfo;
import com.sina.book.engine.entity.net.BookinfoCheck;
import com.sina.book.engine.entity.net.ChangePhoneNumBean;
import com.sina.book.engine.entity.net.ChapterList;
import com.sina.book.engine.entity.net.ChapterSingle;
import com.sina.book.engine.entity.net.ChapterSinglePrice;
import com.sina.book.engine.entity.net.CheckAppVersion;
import com.sina.book.engine.entity.net.CheckBook;
import com.sina.book.engine.entity.net.Common;
import com.sina.book.engine.entity.net.LoginResult;
import com.sina.book.engine.entity.net.ReadProcess;
import com.sina.book.engine.entity.net.Recommend;
import com.sina.book.engine.entity.search.net.SearchResult;
import com.sina.book.engine.entity.net.SearchResultItem;
import com.sina.book.engine.entity.net.SearchWord;
import com.sina.book.engine.entity.net.SendChapterId;
import com.sina.book.engine.entity.sign.Sign;
import com.sina.book.engine.entity.sign.SignInfo;
import com.sina.book.engine.entity.net.UploadBean;
import com.sina.book.engine.entity.net.UserBindInfoBean;
import com.sina.book.engine.entity.pay.Pay;
import com.sina.book.engine.entity.task.TaskConditionComplete;
import com.sina.book.engine.entity.task.TaskList;
import com.sina.book.engine.entity.task.TaskReciverBean;
import com.sina.book.engine.entity.task.Tasktrack;
import com.sina.book.engine.entity.user.ConsumelogBooks;
import com.sina.book.engine.entity.user.ConsumelogChapters;
import com.sina.book.engine.entity.user.ConsumelogPay;
import com.sina.book.engine.entity.user.UserAccount;
import com.sina.book.engine.entity.user.Userinfo;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import static com.sina.book.api.Constants.*;

/**
 * Retrofit leaves String query values that are null out of the URL, but int parameters are
 * primitives and always sent, so a page or size of 0 still reaches the server.
 */
public interface ApiService {

    /**
     * keys and type drop out of the query when null; sex, preference, page and pagesize always
     * appear, e.g. page=1&pagesize=20 for a first page of twenty.
     */
    @GET(URL_SEARCH_RESULT)
    Call<SearchResult> getSearchResultData(@Query("keys") String keys, @Query("type") String type, @Query("sex") int sex, @Query("preference") int preference, @Query("page") int page, @Query("pagesize") int pageSize);

    @GET(URL_SEARCH_RESULT_ITEM)
    Call<SearchResultItem> getSearchResultItemData(@Query("bid") String bid);

    /**
     * Hot words name the page size perpage, unlike search's pagesize; the key spellings must match
     * the server exactly.
     */
    @GET(URL_SEARCH_HOTWORD)
    Call<SearchWord> getSearchWordData(@Query("page") int page, @Query("perpage") int perpage);

    @GET(URL_USER_ACCOUNT)
    Call<UserAccount> getUserAccountData(@Query("access_token") String access_token);

    @GET(URL_USER_INFO)
    Call<Userinfo> getUserinfoData(@Query("uid") String uid, @Query("access_token") String access_token);

    @GET(URL_UPDATE_VERSION)
    Call<CheckAppVersion> getUpdateVersion(@Query("client") String client);

    /**
     * Removal from the collection; saveBook is its counterpart and also sends src.
     */
    @GET(URL_DELETE_COLLECTE_BOOK)
    Call<Common> delBook(@Query("bid") String bid, @Query("access_token") String access_token);

    @GET(URL_GET_ASSET_RES)
    Call<AssetRes> getAssetRes(@Query("s_v") String s_v);

    /**
     * Typed as String rather than an entity, so the Retrofit instance needs a converter that
     * yields raw text, and CallBack cannot be used for it.
     */
    @GET(URL_USER_SHELF)
    Call<String> getCollectlistData(@Query("access_token") String access_token);

    /**
     * Any of avatar, username or gender passed as null is left out of the request.
     */
    @GET(URL_UPDATE_USER_INFO)
    Call<Common> updateUserInfo(@Query("access_token") String access_token, @Query("avatar") String avatar, @Query("username") String username, @Query("gender") String gender);

    /**
     * code, openid and phone_number are all optional at the HTTP level: whichever are null are not
     * sent.
     */
    @GET(URL_LOGIN_RESULT)
    Call<LoginResult> getLoginResult(@Query("code") String code, @Query("openid") String openid, @Query("phone_number") String phone_number);

    @GET(URL_BOOK_INFO)
    Call<BookInfo> getBookInfo(@Query("bid") String bid, @Query("access_token") String access_token);

    /**
     * Paged by page and perpage; src, sid, access_token, c_id and s_num are each sent only when
     * non-null.
     */
    @GET(URL_CHAPTER_LIST)
    Call<ChapterList> getChapterDate(@Query("bid") String bid, @Query("page") int page, @Query("perpage") int perpage
            , @Query("src") String src, @Query("sid") String sid, @Query("access_token") String access_token, @Query("c_id") String c_id, @Query("s_num") String s_num);

    /**
     * Fetches one chapter by the bid and cid pair; the price call below uses the same pair on
     * another path and adds src and sid.
     */
    @GET(URL_CHAPTER)
    Call<ChapterSingle> getChapterSingleDate(@Query("bid") String bid, @Query("cid") String cid, @Query("access_token") String access_token);

    @GET(URL_CHAPTER_SINGLEPRICE)
    Call<ChapterSinglePrice> getChapterSinglePriceData(@Query("bid") String bid,
                                                       @Query("cid") String cid, @Query("src") String src, @Query("sid") String sid, @Query("access_token") String access_token);

    /**
     * A POST with no body: the token and getui_cid ride in the query string.
     */
    @POST(URL_GETUI)
    Call<Common> sendGetuiDevice(@Query("access_token") String access_token, @Query("getui_cid") String getui_cid);

    @GET(URL_TASK_TRACK)
    Call<Tasktrack> getTaskTrack(@Query("access_token") String access_token);

    @GET(URL_TASK_LIST)
    Call<TaskList> getTaskList(@Query("access_token") String access_token);

    /**
     * Marks one condition of a task as met, keyed by task_id and task_condition_id;
     * getTaskReceiveResult works on a whole task, keyed by task_id alone.
     */
    @POST(URL_TASK_CONDITION_COMPLETE)
    Call<TaskConditionComplete> sendTaskCondition(@Query("access_token") String access_token, @Query("task_id") String task_id, @Query("task_condition_id") String task_condition_id);

    @POST(URL_TASK_COMPLETE)
    Call<TaskReciverBean> getTaskReceiveResult(@Query("access_token") String access_token, @Query("task_id") String task_id);

    /**
     * An absolute URL in the annotation makes Retrofit ignore the base URL for this call only; the
     * response is still parsed by the configured converter.
     */
    @GET("http://books.example/dpool/vread/read/ajaxplay/v.php?")
    Call<SendChapterId> sendChapterStati(@Query("book_id") String book_id, @Query("chapter_id") String chapter_id);

    /**
     * Each map entry becomes one query parameter, so the caller decides the full field set;
     * Retrofit rejects a null map, key or value with an exception.
     */
    @POST(USER_ACTION_URL)
    Call<Common> userAction(@QueryMap Map<String, String> actions);

    @GET(URL_SIGN_INFO)
    Call<SignInfo> getSignInfo(@Query("access_token") String access_token);

    /**
     * Shares its path with getSignInfo and differs only in the parameters; the StringBuffer answer
     * is turned into text with toString when the request is built.
     */
    @GET(URL_SIGN)
    Call<Sign> getSign(@Query("access_token") String access_token, @Query("qid") String qid, @Query("qtype") String qtype, @Query("ans") StringBuffer ans, @Query("dosign") String dosign);

    //账户绑定
    @GET(URL_ACCOUNT_BINDING)
    Call<AccountBindBean> getAccountBind(@Query("access_token") String access_token,
                                         @Query("type") String type, @Query("phone_number") String phone_number, @Query("code") String code,
                                         @Query("openid") String openid, @Query("verify_type") String verify_type,
                                         @Query("bind_status") String bind_status, @Query("bind_uid") String bind_uid,
                                         @Query("ret_verify") String ret_verify);

    /*更换手机号*/
    @GET(URL_CHANGE_PHONE_NUM)
    Call<ChangePhoneNumBean> changePhoneNum(@Query("access_token") String access_token
            , @Query("old_tel") String old_tel, @Query("new_tel") String new_tel
            , @Query("is_check") String is_check, @Query("code") String code, @Query("ret_verify") String ret_verify);

    /*分享到微博*/
    @GET(URL_SHARE_WEIBO)
    Call<Common> getShareBackStatus(@Query("access_token") String access_token, @Query("u_comment") String u_comment, @Query("b_id") String b_id, @Query("c_id") String c_id);

    /*获取用户绑定信息*/
    @GET(URL_USER_BINDING_INFO)
    Call<UserBindInfoBean> getUserBindInfo(@Query("access_token") String access_token);

    @Multipart
    @POST(URL_UPLOAD_AVATAR)
    Call<UploadBean> uploadAvatar(@Query("access_token") String access_token, @Query("avatar_file")
            String avatarFile,@Part MultipartBody.Part part);

    //微信支付
    @GET(URL_PAY_WEIXIN)
    Call<Pay> getWxPayKvp(@Query("paytype") String paytype, @Query("amount") int amount, @Query("access_token") String access_token);

    /**
     * The three consumelog calls hit one script whose path already fixes type, so Retrofit appends
     * these parameters after it, e.g. ?type=books_list&access_token=…&page=1&perpage=10.
     */
    @GET(URL_CONSUMELOG_BOOKS)
    Call<ConsumelogBooks> getConsumelogBooksData(@Query("access_token") String access_token, @Query("page") int page, @Query("perpage") int perpage);

    /**
     * Same as the book log plus bid, which is omitted when null.
     */
    @GET(URL_CONSUMELOG_CHAPTERS)
    Call<ConsumelogChapters> getConsumelogChaptersData(@Query("access_token") String access_token, @Query("page") int page, @Query("perpage") int perpage, @Query("bid") String bid);

    @GET(URL_CONSUMELOG_PAY)
    Call<ConsumelogPay> getConsumelogPayData(@Query("access_token") String access_token, @Query("page") int page, @Query("perpage") int perpage);

    @GET(URL_COLLECTE_BOOK)
    Call<Common> saveBook(@Query("bid") String bid, @Query("access_token") String access_token, @Query("src") String src);

    @GET(URL_GET_RECOMMEND)
    Call<Recommend> getRecommend();

    @GET(URL_VERIFICATION_CODE)
    Call<Common> getVerificationCode(@Query("phone_number") String phone_number, @Query("send_type") String send_type);

    /**
     * Reading and setting progress both use POST with query parameters only; the setter adds cid.
     */
    @POST(URL_GET_READ_PROCESS)
    Call<ReadProcess> getReadProcess(@Query("bid") String bid, @Query("access_token") String access_token);

    @POST(URL_SET_READ_PROCESS)
    Call<ReadProcess> setReadProcess(@Query("bid") String bid, @Query("access_token") String access_token,
                                     @Query("cid") String cid);

    @GET(URL_BOOKINFO_CHECK)
    Call<BookinfoCheck> getBookinfoCheck(@Query("bid") String bid, @Query("access_token") String access_token);

    @GET(URL_UPDATE_BOOKS)
    Call<CheckBook> getCheckBook(@Query("bstring") String bstring);

}
