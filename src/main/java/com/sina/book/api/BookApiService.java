/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Retrofit builds the
 * implementation at runtime, and each method returns a Call, or a CacheableCall for three cached
 * lookups, which does nothing until the caller executes or enqueues it. Paths without a scheme
 * resolve against the base URL of the Retrofit instance, while absolute URLs bypass that base and
 * go to the host they name. Most signed-in endpoints take the user's access_token as a query or
 * form value, so callers pass the token into every request; the interface itself holds no state.
 * Parameter annotations decide whether a value lands in the query string, form body, multipart
 * parts, a path segment or a header, and null query and field values are left out of the request.
 */
package com.sina.book.api;

import com.sina.book.net.cache.CacheableCall;
import com.sina.book.engine.book.BookPermission;
import com.sina.book.engine.entity.WeeklyReadTime.NetWeeklyReadTime;
import com.sina.book.engine.entity.WeeklyReadTime.ServerTime;
import com.sina.book.engine.entity.adverbdownload.ApiDownloadChapters;
import com.sina.book.engine.entity.adverbdownload.ChapterBatchDownload;
import com.sina.book.engine.entity.api.ApiDeviceAgree;
import com.sina.book.engine.entity.api.ApiEntranceControl;
import com.sina.book.engine.entity.api.ApiRejectBooks;
import com.sina.book.engine.entity.api.ApiRejectChapters;
import com.sina.book.engine.entity.follow.FollowCodeInfo;
import com.sina.book.engine.entity.net.AccountBindBean;
import com.sina.book.engine.entity.net.ActivitesList;
import com.sina.book.engine.entity.net.BookInfo;
import com.sina.book.engine.entity.net.ChangePhoneNumBean;
import com.sina.book.engine.entity.net.ChapterBatchBug;
import com.sina.book.engine.entity.net.ChapterBatchPrebuy;
import com.sina.book.engine.entity.net.ChapterList;
import com.sina.book.engine.entity.net.ChapterSingle;
import com.sina.book.engine.entity.net.ChapterSinglePrice;
import com.sina.book.engine.entity.net.CheckAppVersion;
import com.sina.book.engine.entity.net.CheckBook;
import com.sina.book.engine.entity.net.CheckUserBookLimit;
import com.sina.book.engine.entity.net.Common;
import com.sina.book.engine.entity.net.DigestPushBean;
import com.sina.book.engine.entity.net.IntegralHistoryBean;
import com.sina.book.engine.entity.net.IntegralInfoBean;
import com.sina.book.engine.entity.net.IntegralMallBean;
import com.sina.book.engine.entity.net.IntegralMallSingleBean;
import com.sina.book.engine.entity.net.IntegralPayBean;
import com.sina.book.engine.entity.net.IntegralPayInfoBean;
import com.sina.book.engine.entity.net.IntegralRuleBean;
import com.sina.book.engine.entity.net.LoginResult;
import com.sina.book.engine.entity.net.LogisticsInfoBean;
import com.sina.book.engine.entity.net.MallOrderInfoBean;
import com.sina.book.engine.entity.net.MonthPackBean;
import com.sina.book.engine.entity.net.MonthPackBuyBean;
import com.sina.book.engine.entity.net.MonthPackDialogBean;
import com.sina.book.engine.entity.net.MonthPackInfoBean;
import com.sina.book.engine.entity.net.MyMonthPackBean;
import com.sina.book.engine.entity.net.NetBookShelf;
import com.sina.book.engine.entity.net.NetHistoryBook;
import com.sina.book.engine.entity.net.ReadProcess;
import com.sina.book.engine.entity.net.SearchWord;
import com.sina.book.engine.entity.net.SendChapterId;
import com.sina.book.engine.entity.net.ShareCodeBean;
import com.sina.book.engine.entity.net.ShareHistoryBean;
import com.sina.book.engine.entity.net.TokenRefresh;
import com.sina.book.engine.entity.net.UploadBean;
import com.sina.book.engine.entity.net.UserBindInfoBean;
import com.sina.book.engine.entity.net.VoucherDay;
import com.sina.book.engine.entity.net.adverbdownload.DownloadBuy;
import com.sina.book.engine.entity.net.book.AuthorBooks;
import com.sina.book.engine.entity.net.book.BookDetail;
import com.sina.book.engine.entity.net.book.BookDetailRelationBean;
import com.sina.book.engine.entity.net.book.BookDetailReward;
import com.sina.book.engine.entity.net.book.ChaptersForDetail;
import com.sina.book.engine.entity.net.bookcity.BookCityBean;
import com.sina.book.engine.entity.net.booklist.BooklistDetail;
import com.sina.book.engine.entity.net.booklist.BooklistMine;
import com.sina.book.engine.entity.net.booklist.BooklistMyCollect;
import com.sina.book.engine.entity.net.booklist.BooklistStore;
import com.sina.book.engine.entity.net.classify.CatesData;
import com.sina.book.engine.entity.net.classify.Classify;
import com.sina.book.engine.entity.net.classify.ClassifyConfig;
import com.sina.book.engine.entity.net.classify.ClassifyDetail;
import com.sina.book.engine.entity.net.comment.BookCommentList;
import com.sina.book.engine.entity.net.comment.CommentBoolInfoList;
import com.sina.book.engine.entity.net.comment.CommentCommunityBean;
import com.sina.book.engine.entity.net.comment.CommentFriends;
import com.sina.book.engine.entity.net.comment.CommentFriendsHot;
import com.sina.book.engine.entity.net.comment.CommentNewCount;
import com.sina.book.engine.entity.net.comment.CommentPost;
import com.sina.book.engine.entity.net.comment.CommentReplyList;
import com.sina.book.engine.entity.net.comment.CommentReplyMy;
import com.sina.book.engine.entity.net.comment.CommentZanMy;
import com.sina.book.engine.entity.net.comment.UserCommentList;
import com.sina.book.engine.entity.net.digest.DigestInfoBean;
import com.sina.book.engine.entity.net.digest.DigestListBean;
import com.sina.book.engine.entity.net.fanswithgift.BookFansList;
import com.sina.book.engine.entity.net.fanswithgift.BookFansUser;
import com.sina.book.engine.entity.net.fanswithgift.BookGiftList;
import com.sina.book.engine.entity.net.fanswithgift.GiftList;
import com.sina.book.engine.entity.net.handpick.ModelSecendBooks;
import com.sina.book.engine.entity.net.user.FansLevel;
import com.sina.book.engine.entity.net.user.GiftRecord;
import com.sina.book.engine.entity.net.welfaer.Welfare;
import com.sina.book.engine.entity.net.welfaer.WelfareList;
import com.sina.book.engine.entity.pay.Pay;
import com.sina.book.engine.entity.pay.PayOrder;
import com.sina.book.engine.entity.rank.RankConfig;
import com.sina.book.engine.entity.rank.RankListInfoBean;
import com.sina.book.engine.entity.read.ReadCommend;
import com.sina.book.engine.entity.search.TagListBean;
import com.sina.book.engine.entity.search.net.SearchResult;
import com.sina.book.engine.entity.search.net.SearchSuggestBean;
import com.sina.book.engine.entity.search.net.SearchTagBean;
import com.sina.book.engine.entity.shelf.ShelfRecommend;
import com.sina.book.engine.entity.sign.Sign;
import com.sina.book.engine.entity.sign.SignDayInfo;
import com.sina.book.engine.entity.sign.SignInfo;
import com.sina.book.engine.entity.task.CheckTask;
import com.sina.book.engine.entity.task.TaskConditionComplete;
import com.sina.book.engine.entity.task.TaskList;
import com.sina.book.engine.entity.task.TaskReciverBean;
import com.sina.book.engine.entity.task.Tasktrack;
import com.sina.book.engine.entity.user.ConsumelogBooks;
import com.sina.book.engine.entity.user.ConsumelogChapters;
import com.sina.book.engine.entity.user.ConsumelogPay;
import com.sina.book.engine.entity.user.UserAccount;
import com.sina.book.engine.entity.user.UserException;
import com.sina.book.engine.entity.user.UserLevel;
import com.sina.book.engine.entity.user.UserTicketNum;
import com.sina.book.engine.entity.user.UserVip;
import com.sina.book.engine.entity.user.Userinfo;
import com.sina.book.engine.entity.user.WeiboAccount;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 在此类中注册所有的访问方法
 */
public interface BookApiService {

    /**
     * Relative path, so it resolves against the Retrofit base URL. page and pageSize are primitive
     * ints, so both are sent on every call, even when zero; only a null model_id or access_token
     * is dropped.
     */
    @GET("model_data/list")
    Call<ModelSecendBooks> getModelDataList(
            @Query("access_token") String access_token,
            @Query("model_id") String model_id,
            @Query("page") int page,
            @Query("page_size") int pageSize
    );


    /**
     * The fixed type=recommend query is part of the path string. Because the method declares no
     * parameters, the request carries no token and always has the same URL.
     */
    @GET("recommend/operatorRecommend?type=recommend")
    Call<ShelfRecommend>getOperatorRecommend();

    /**
     * An absolute URL overrides the base URL. Paging here uses page and perpage, not the page_size
     * key used by the relative endpoints, so the two styles cannot share parameter names.
     */
    @GET("https://books.example/interface/cv1/hotword_list.php")
    Call<SearchWord> getHotwordList(
            @Query("page") int page,
            @Query("perpage") int perpage
    );

    /**
     * The token is the only parameter and alone identifies the user. If access_token is null,
     * Retrofit drops it and the request goes out with no query string.
     */
    @GET("https://books.example/interface/cv1/userinfo.php")
    Call<UserAccount> getUserAccount(
            @Query("access_token") String access_token
    );

    /**
     * A paged list for the signed-in user. page is an int, so the caller always picks the page
     * number and there is no default.
     */
    @GET("https://books.example/interface/cv1/give_user_list.php")
    Call<WelfareList> getGiveUserList(
            @Query("access_token") String access_token,
            @Query("page") int page
    );

    /**
     * Shares its endpoint path with getConsumelogChapters and getConsumelogPay. Only the fixed
     * type value in the annotation differs between them, so that constant is what selects the log
     * list returned.
     */
    @GET("https://books.example/interface/cv1/consumelog.php?type=books_list")
    Call<ConsumelogBooks> getConsumelogBooks(
            @Query("access_token") String access_token,
            @Query("page") int page,
            @Query("perpage") int perpage
    );

    /**
     * The same consumption log endpoint, with type fixed to chapters_list. bid narrows the records
     * to one book; a null bid is omitted instead of being sent empty.
     */
    @GET("https://books.example/interface/cv1/consumelog.php?type=chapters_list")
    Call<ConsumelogChapters> getConsumelogChapters(
            @Query("access_token") String access_token,
            @Query("page") int page,
            @Query("perpage") int perpage,
            @Query("bid") String bid
    );

    /**
     * Nine query parameters, the widest chapter request here. Each String left null is dropped
     * from the URL, so optional keys such as c_id, s_num or cpupkey can be passed as null. page
     * and perpage are always sent.
     */
    @GET("https://books.example/interface/cv1/chapterlist.php")
    Call<ChapterList> getChapterList(@Query("bid") String bid,
                                     @Query("page") int page,
                                     @Query("perpage") int perpage,
                                     @Query("src") String src,
                                     @Query("sid") String sid,
                                     @Query("access_token") String access_token,
                                     @Query("c_id") String c_id,
                                     @Query("s_num") String s_num,
                                     @Query("cpupkey") String cpupkey
    );
    /**
     * paytype, amount and the token all travel in the query string of a GET. amount is an int
     * here, while the related getPayOrder takes it as a String.
     */
    @GET("https://books.example/interface/cv1/recharge_sub.php")
    Call<Pay> submitRecharge(@Query("paytype") String paytype,
                             @Query("amount")  int amount,
                             @Query("access_token") String access_token);

    /**
     * uid names the user to look up and is separate from the token that identifies the caller.
     * Both are optional query values that drop out when null.
     */
    @GET("https://books.example/interface/cv1/getuserinfo.php")
    Call<Userinfo> getUserInfo(@Query("uid") String uid,
                               @Query("access_token") String access_token
    );

    /**
     * user_sex is a primitive int, so a value is sent on every call and cannot be left out;
     * app_name and the token drop out when null.
     */
    @GET("https://books.example/interface/cv1/comment_quan_list.php")
    Call<CommentFriendsHot> getCommentQuanList(@Query("access_token") String access_token,
                                               @Query("app_name") String app_name,
                                               @Query("user_sex") int user_sex
    );

    /**
     * limit is a boxed Integer, so passing null omits it from the query. bid_type is an int and is
     * always sent, for example bid_type=0 still appears in the URL.
     */
    @GET("https://books.example/interface/cv1/comment_post_bookinfo.php")
    Call<CommentBoolInfoList> getCommentPostBookInfo(
            @Query("app_name") String app_name,
            @Query("bid") String bid,
            @Query("bid_type") int bid_type,
            @Query("limit") Integer limit
    );

    /**
     * is_essence is boxed and may be null to drop that filter. The request carries both a cursor,
     * last_eid, and a page number, and it sends whichever of them is non-null, with page always
     * included.
     */
    @GET("https://books.example/interface/cv1/book_excerpt_list.php")
    Call<DigestListBean> getBookExcerptList(
            @Query("is_all") String is_all,
            @Query("last_eid") String last_eid,
            @Query("page") int page,
            @Query("is_essence") Integer is_essence,
            @Query("access_token") String access_token
    );

    /**
     * Relative endpoint. rtime is an int and always sent, while stime and rsign are Strings that
     * are omitted when null; all three go in the query of a GET.
     */
    @GET("readTime/addUserReadTime")
    Call<Common> addUserReadTime(@Query("access_token") String access_token,
                                 @Query("stime") String stime,
                                 @Query("rtime") int rtime,
                                 @Query("rsign") String rsign);

    /**
     * The Java parameter is named bid, but its query key is books, so the server receives
     * books=<value>. Changing the annotation value would change the request, whatever the
     * parameter is called.
     */
    @GET("https://books.example/interface/cv1/comment_post_friend.php")
    Call<CommentFriends> getCommentFriends(@Query("access_token") String access_token,
                                                 @Query("app_name") String app_name,
                                                 @Query("books") String bid);

    @Multipart
    @POST("https://books.example/interface/cv1/upload_avatar.php")
    Call<UploadBean> uploadAvatar(
            @Query("access_token") String access_token,
            @Query("avatar_file") String fileName,
            @Part MultipartBody.Part file);

    /**
     * cid is optional: a null cid is dropped and only bid and the token are sent.
     */
    @GET("https://books.example/interface/cv1/bookinfo.php")
    Call<BookInfo> getBookInfo(@Query("bid") String bid,
                               @Query("access_token") String access_token,
                               @Query("cid") String cid
    );

    /**
     * channel_type and sort_type are free-form Strings passed through unchanged. page is an int
     * and is always present.
     */
    @GET("https://books.example/interface/cv1/book_dan_list.php")
    Call<BooklistStore> getBooklistStore(@Query("access_token") String access_token,
                                         @Query("channel_type") String channel_type,
                                         @Query("sort_type") String sort_type,
                                         @Query("page") int page
    );

    /**
     * last_post_id acts as a cursor and is omitted when null. bid_type is an int that is sent on
     * every call.
     */
    @GET("https://books.example/interface/cv1/comment_post_shuo.php")
    Call<BookCommentList> getBookCommentList(@Query("access_token") String access_token,
                                             @Query("app_name") String app_name,
                                             @Query("bid") String bid,
                                             @Query("bid_type") int bid_type,
                                             @Query("last_post_id") String last_post_id
    );

    /**
     * 获取单章内容
     *
     * @param bid
     * @param cid
     * @return
     */
    @GET("https://books.example/interface/cv1/chapter.php")
    Call<ChapterSingle> getChapterSingle(@Query("bid") String bid,
                                         @Query("cid") String cid,
                                         @Query("access_token") String access_token,
                                         @Query("unshelf_chapter") String unshelf_chapter
    );


    /**
     * 发评论
     * @param access_token
     * @param app_name
     * @param bid
     * @param content
     * @return*/

    @GET("https://books.example/interface/cv1/comment_post_push.php")
    Call<CommentPost> pushCommentPost(@Query("access_token") String access_token,
                                      @Query("app_name") String app_name,
                                      @Query("bid") String bid,
                                      @Query("content") String content,
                                      @Query("bid_type") int bid_type
    );

    /**
     * Relative endpoint that takes only the token; a null token leaves the request with no query.
     */
    @GET("rank/getRankModuleList")
    Call<RankConfig> getRankModuleList(@Query("access_token") String access_token);


    /**
     * Every filter is a query value. page and limit are ints and always sent, while channel, type
     * and date drop out when null.
     */
    @GET("rank/list")
    Call<RankListInfoBean> getRankList(@Query("access_token") String access_token,
                                       @Query("channel") String channel,
                                       @Query("type") String type,
                                       @Query("date") String date,
                                       @Query("page") int page,
                                       @Query("limit") int limit);

    /**
     * 批量下载完成之后  向服务器提交信息
     */
    @FormUrlEncoded
    @POST("https://books.example/interface/cv1/chapter_batch_download_done.php")
    Call<ResponseBody> finishChapterBatchDownload(
            @Query("access_token") String access_token,
            @Query("bid") String bid,
            @Field("cids") String cids,
            @Query("chapter_step") String chapter_step,
            @Query("download_type") String download_type);

    /**
     * relation_id and relation_type travel together with bid and bid_type. zanComment and
     * reportComment send the same four values, so a comment is addressed the same way across these
     * calls.
     */
    @GET("https://books.example/interface/cv1/comment_action.php")
    Call<Common> commentAction(@Query("access_token") String access_token,
                               @Query("app_name") String app_name,
                               @Query("bid") String bid,
                               @Query("relation_id") String relation_id,
                               @Query("relation_type") String relation_type,
                               @Query("bid_type") int bid_type
    );

    /**
     * 获取单章信息
     */

    @GET("https://books.example/interface/cv1/chaptersingle.php")
    Call<ChapterSinglePrice> getChapterSinglePrice(@Query("bid") String bid,
                                                   @Query("cid") String cid,
                                                   @Query("src") String src,
                                                   @Query("sid") String sid,
                                                   @Query("access_token") String access_token,
                                                   @Query("unshelf_chapter") String unshelf_chapter
    );

    /**
     * The same parameter set as commentAction, plus zan_action, which is passed through as a
     * String.
     */
    @GET("https://books.example/interface/cv1/comment_zan.php")
    Call<Common> zanComment(@Query("access_token") String access_token,
                            @Query("app_name") String app_name,
                            @Query("bid") String bid,
                            @Query("relation_id") String relation_id,
                            @Query("relation_type") String relation_type,
                            @Query("zan_action") String zan_action,
                            @Query("bid_type") int bid_type
    );

    /**
     * Eleven query parameters. sex, preference, page and pagesize are ints and always present,
     * while any null String filter, such as cate_id or is_vip, is left out of the URL.
     */
    @GET("https://books.example/interface/cv1/search.php")
    Call<SearchResult> searchBooks(
            @Query("is_vip") String is_vip,
            @Query("is_discount") String is_discount,
            @Query("status") String status,
            @Query("cate_id") String cate_id,
            @Query("access_token") String access_token,
            @Query("keys") String keys,
            @Query("type") String type,
            @Query("sex") int sex,
            @Query("preference") int preference,
            @Query("page") int page,
            @Query("pagesize") int pagesize
    );

    /**
     * All login values go in the query of a GET. Each String left null is dropped, so callers can
     * supply only the fields a given login path fills, such as code, openid or phone_number.
     */
    @GET("https://books.example/interface/cv1/access_token.php")
    Call<LoginResult> loginByAccessToken(@Query("code") String code,
                                         @Query("openid") String openid,//第三方平台用户唯一标示
                                         @Query("phone_number") String phone_number,//手机号
                                         @Query("scope") String scope,
                                         @Query("current_token") String current_token,
                                         @Query("avatar") String avatar,
                                         @Query("name") String name,
                                         @Query("isign") String isign
    );

    /**
     * Nine query values for account binding. A null value is omitted, so the same method can carry
     * different subsets, for example a phone_number with its code, or an openid.
     */
    @GET("https://books.example/interface/cv1/vaccount_bind.php")
    Call<AccountBindBean> bindVaccount(
            @Query("access_token") String access_token,
            @Query("type") String type,
            @Query("phone_number") String phone_number,
            @Query("code") String code,
            @Query("openid") String openid,
            @Query("verify_type") String verify_type,
            @Query("bind_status") String bind_status,
            @Query("bind_uid") String bind_uid,
            @Query("ret_verify") String ret_verify
    );

    /**
     * ans is a StringBuffer, and Retrofit sends its toString() text as the query value. The
     * endpoint is the same one getSignInfo uses, and dosign and the extra question fields are what
     * this variant adds.
     */
    @GET("https://books.example/interface/cv1/sign.php")
    Call<Sign> signIn(
            @Query("api_version") String api_version,
            @Query("access_token") String access_token,
            @Query("qid") String qid,
            @Query("qtype") String qtype,
            @Query("ans") StringBuffer ans,
            @Query("dosign") String dosign,
            @Query("isign") String isign
    );

    /**
     * msg_types is a StringBuilder whose toString() text becomes the query value, so it must
     * already hold its contents when the call runs.
     */
    @GET("https://books.example/interface/cv1/chapter_error_report.php")
    Call<Common> reportChapterError(
            @Query("access_token") String access_token,
            @Query("bid") String bid,
            @Query("cid") String cid,
            @Query("msg_types") StringBuilder msg_types,
            @Query("msg") String msg
    );

    /**
     * Returns CacheableCall instead of Call, so the Retrofit instance needs a call adapter that
     * produces that type. The level argument travels as the localCacheLevel request header, and no
     * query is sent.
     */
    @GET("cates/firstList")
    CacheableCall<Classify> getFirstCateList(@Header("localCacheLevel") String level);
    @GET("cates/secondList")
    Call<ClassifyDetail> getSecondCateList(
            @Query("cate_id") String cate_id,
            @QueryMap Map<String,String >options,
            @Query("page")int page);
    /**
     * Like getFirstCateList, this returns a CacheableCall, sends the cache level as the
     * localCacheLevel header, and has no query parameters.
     */
    @GET("cates/info")
    CacheableCall<CatesData> getCateInfo(@Header("localCacheLevel") String level);

    /**
     * A Call<String> needs a converter that can return the raw body as a String. Every map entry
     * becomes a query parameter, and null keys or values make Retrofit throw.
     */
    @GET("https://books.example/prog/wapsite/read/interface/cv1/stat.html")
    Call<String>getStatInfo(@QueryMap Map<String,String>map);

    /**
     * Takes no parameters and no token, so the URL is the same on every call.
     */
    @GET("cates/filter")
    Call<ClassifyConfig>getCateFilter();

    @FormUrlEncoded
    @POST("https://books.example/interface/cv1/books_chapterlist.php")
    Call<CheckBook> getBooksChapterList(
            @Field("bstring") String bstring
    );
    /**
     * Paged by page number only; the request sends no page size.
     */
    @GET("https://books.example/interface/cv1/book_dan_mylike.php")
    Call<BooklistMyCollect> getBooklistMyCollect(
            @Query("access_token") String access_token,
            @Query("page") int page
    );
    /**
     * The third use of the consumption log endpoint, where the fixed type constant selects payment
     * records; page and perpage are always sent.
     */
    @GET("https://books.example/interface/cv1/consumelog.php?type=vpay_list")
    Call<ConsumelogPay> getConsumelogPay(
            @Query("access_token") String access_token,
            @Query("page") int page,
            @Query("perpage") int perpage
    );

    /**
     * act and data_id are both optional Strings that are omitted when null. No token is sent.
     */
    @GET("https://books.example/interface/cv1/get_activity_data.php")
    Call<ActivitesList> getActivityData(
            @Query("act") String act,
            @Query("data_id") String data_id
    );

    /**
     * fresh_count is an int and always sent, alongside type and the token.
     */
    @GET("chosen/list")
    Call<BookCityBean> getChosenList(
            @Query("access_token") String access_token,
            @Query("type") String type,
            @Query("fresh_count") int fresh_count
    );

    /**
     * action_type is sent together with dan_id and page on the same GET, so one endpoint carries
     * both the lookup and the action value.
     */
    @GET("https://books.example/interface/cv1/book_dan_info.php")
    Call<BooklistDetail> getBooklistDetail(
            @Query("access_token") String access_token,
            @Query("dan_id") String dan_id,
            @Query("action_type") String action_type,
            @Query("page") int page
    );

    @POST("https://books.example/interface/cv1/task_condition_complete.php")
    Call<TaskConditionComplete> completeTaskCondition(
            @Query("access_token") String access_token,
            @Query("task_id") String task_id,
            @Query("task_condition_id") String task_condition_id,
            @Query("isign") String isign
    );

    /**
     * An absolute URL on a different host. status goes as a named multipart part and the image as
     * an unnamed MultipartBody.Part, while the token stays in the query string.
     */
    @Multipart
    @POST("https://api.weibo.com/2/statuses/share.json")
    Call<WeiboAccount> shareWeibo(
            @Query("access_token") String access_token,
            @Part("status") String status,
            @Part MultipartBody.Part file);

    /**
     * position_type, bid and cid are passed along with isign; any of them that is null is dropped
     * from the query.
     */
    @GET("https://books.example/interface/cv1/give_done.php")
    Call<Welfare> confirmWelfareGive(
            @Query("access_token") String access_token,
            @Query("position_type") String position_type,
            @Query("bid") String bid,
            @Query("cid") String cid,
            @Query("isign") String isign);

    /**
     * A POST with only query values, so the body is empty. bid and cid carry the read position for
     * the user that the token identifies.
     */
    @POST("https://books.example/interface/cv1/set_read_process.php")
    Call<ReadProcess> setReadProcess( //上传阅读点
                                      @Query("bid") String bid,
                                      @Query("access_token") String access_token,
                                      @Query("cid") String cid);

    /**
     * old_tel, new_tel and code all travel in the query of a GET. is_check and ret_verify are
     * passed through exactly as given.
     */
    @GET("https://books.example/interface/cv1/change_phone.php")
    Call<ChangePhoneNumBean> changePhoneNumber(
            @Query("access_token") String access_token,
            @Query("old_tel") String old_tel,
            @Query("new_tel") String new_tel,
            @Query("is_check") String is_check,
            @Query("code") String code,
            @Query("ret_verify") String ret_verify
    );

    /**
     * 发评论回复
     *
     * @param access_token
     * @param app_name
     * @param bid
     * @param post_id
     * @param reply_id
     * @param content
     * @return
     */
    @GET("https://books.example/interface/cv1/comment_reply_push.php")
    Call<CommentPost> pushCommentReply(
            @Query("access_token") String access_token,
            @Query("app_name") String app_name,
            @Query("bid") String bid,
            @Query("post_id") String post_id,
            @Query("reply_id") String reply_id,
            @Query("content") String content,
            @Query("bid_type") int bid_type
    );


    /**
     * Relative endpoint with no parameters, not even a token.
     */
    @GET("devicePrivacyAgree/getDevicePrivacyAgree")
    Call<ApiDeviceAgree> getDevicePrivacyAgree();

    /**
     * Sends only the token, which is omitted when null.
     */
    @GET("devicePrivacyAgree/addAgreeDevice")
    Call<Common> addAgreeDevice(
            @Query("access_token") String access_token);

    /**
     * client is the only parameter, and no token is sent.
     */
    @GET("https://books.example/interface/cv1/getversion.php")
    Call<CheckAppVersion> getAppVersion(@Query("client")String client);

    @GET("book/{book_id}/getBookStatus")
    Call<BookPermission> getBookStatus(@Path("book_id")String bookid);

    /**
     * A relative form POST with book_ids in the body. No token is sent.
     */
    @FormUrlEncoded
    @POST("chapter/getRejectChapters")
    Call<ApiRejectChapters> getRejectChapters(
            @Field("book_ids") String book_ids
    );

    /**
     * The same body shape as getRejectChapters, with book_ids as the only form field.
     */
    @FormUrlEncoded
    @POST("book/checkPersonDownBooks")
    Call<ApiRejectBooks> checkPersonDownBooks(
            @Field("book_ids") String book_ids
    );

    /**
     * Sends only the token, on a relative path.
     */
    @GET("pub/entranceControl")
    Call<ApiEntranceControl> getEntranceControl(
            @Query("access_token") String access_token
    );

    /**
     * Paged by page number only, for the user that the token identifies.
     */
    @GET("https://books.example/interface/cv1/book_dan_my.php")
    Call<BooklistMine> getBooklistMine(
            @Query("access_token") String access_token,
            @Query("page") int page
    );

    /**
     * page and page_size are ints and always sent; author_id is omitted when null.
     */
    @GET("author/books")
    Call<AuthorBooks> getAuthorBooks(
            @Query("author_id") String author_id,
            @Query("page") int page,
            @Query("page_size") int page_size
    );

    /**
     * Relative chapter paging. unshelf_chapter may be null, in which case it is left out.
     */
    @GET("chapter/getChaptersPageList")
    Call<ChaptersForDetail> getChaptersPageList(
            @Query("book_id") String book_id,
            @Query("page") int page,
            @Query("page_size") int page_size,
            @Query("unshelf_chapter") String unshelf_chapter
    );

    /**
     * 获取用户的签到信息
     *
     * @param access_token
     * @param api_version
     * @return
     */
    @GET("https://books.example/interface/cv1/sign.php")
    Call<SignInfo> getSignInfo(
            @Query("access_token") String access_token,
            @Query("api_version") String api_version
    );

    /**
     * book_id and page, with the token identifying the caller.
     */
    @GET("fans/getBookFansList")
    Call<BookFansList> getBookFansList(
            @Query("access_token") String access_token,
            @Query("book_id") String book_id,
            @Query("page") int page
    );

    /**
     * book_id and chapter_id name the chapter being reported, and the token is sent last.
     */
    @GET("https://books.example/interface/cv1/chapter_read_exception.php")
    Call<SendChapterId> reportChapterReadException(
            @Query("book_id") String book_id,
            @Query("chapter_id") String chapter_id,
            @Query("access_token") String access_token
    );

    /**
     * sort_type is passed through as a String; page is an int and is always present.
     */
    @GET("gift/getBookGiftList")
    Call<BookGiftList> getBookGiftList(
            @Query("access_token") String access_token,
            @Query("book_id") String book_id,
            @Query("sort_type") String sort_type,
            @Query("page") int page
    );

    /**
     * Sends no token. phone_number, send_type, usign and phone_rand all go in the query string.
     */
    @GET("https://books.example/interface/cv1/verificate_code_send.php")
    Call<Common> sendVerificationCode(

            @Query("phone_number") String phone_number,
            @Query("send_type") String send_type,
            @Query("usign") String usign,
            @Query("phone_rand") String phone_rand
    );

    /**
     * dan_id and the token stay in the query string, while title, intro and bids go in the
     * form-encoded body.
     */
    @FormUrlEncoded
    @POST("https://books.example/interface/cv1/book_dan_modify.php")
    Call<Common> modifyBooklist(
            @Query("access_token") String access_token,
            @Query("dan_id") String dan_id,
            @Field("title") String title,
            @Field("intro") String intro,
            @Field("bids") String bids
    );

    /**
     * The same split as modifyBooklist, but without dan_id: the token is in the query and the list
     * content is in the body.
     */
    @FormUrlEncoded
    @POST("https://books.example/interface/cv1/book_dan_push.php")
    Call<Common> pushBooklist(
            @Query("access_token") String access_token,
            @Field("title") String title,
            @Field("intro") String intro,
            @Field("bids") String bids
    );

    /**
     * page and page_size are Strings here, unlike most paged endpoints, so passing null leaves
     * them out entirely.
     */
    @GET("chapter/getGroupDownChaptersList")
    Call<ApiDownloadChapters> getGroupDownChaptersList(
            @Query("access_token") String access_token,
            @Query("book_id") String book_id,
            @Query("page") String page,
            @Query("page_size") String page_size,
            @Query("chapters_sort") String chapters_sort,
            @Query("unshelf_chapter") String unshelf_chapter
    );

    /**
     * Two cursors, my_reply_id and last_reply_id, are each omitted when null. bid_type is an int
     * and is always sent.
     */
    @GET("https://books.example/interface/cv1/comment_reply_list.php")
    Call<CommentReplyList> getCommentReplyList(
            @Query("access_token") String access_token,
            @Query("app_name") String app_name,
            @Query("bid") String bid,
            @Query("post_id") String post_id,
            @Query("my_reply_id") String my_reply_id,
            @Query("last_reply_id") String last_reply_id,
            @Query("bid_type") int bid_type
    );

    /**
     * Sends only the token.
     */
    @GET("https://books.example/interface/cv1/task_list.php")
    Call<TaskList> getTaskList(
            @Query("access_token") String access_token
    );

    /**
     * Relative, paged by page number.
     */
    @GET("fans/getUserFansList")
    Call<FansLevel> getUserFansList(
            @Query("access_token") String access_token,
            @Query("page") int page
    );

    /**
     * refresh_sign travels with the current token in the query. The response is parsed as a
     * TokenRefresh.
     */
    @GET("https://books.example/interface/cv1/access_refresh_token.php")
    Call<TokenRefresh> refreshToken(
            @Query("access_token") String access_token,
            @Query("refresh_sign") String refresh_sign
    );

    /**
     * A POST with only query values, so the body is empty.
     */
    @POST("https://books.example/interface/cv1/task_complete.php")
    Call<TaskReciverBean> completeTask(
            @Query("access_token") String access_token,
            @Query("task_id") String task_id,
            @Query("isign") String isign
    );

    /**
     * avatar, username and gender are each omitted from the query when null.
     */
    @GET("https://books.example/interface/cv1/update_userinfo.php")
    Call<Common> updateUserInfo(
            @Query("access_token") String access_token,
            @Query("avatar") String avatar,
            @Query("username") String username,
            @Query("gender") String gender
    );

    /**
     * The token is a form field here, not a query value, while source alone stays in the query
     * string of this form POST.
     */
    @FormUrlEncoded
    @POST("https://books.example/interface/cv1/user_invite_code.php")
    Call<Common> submitInviteCode(
            @Field("iname") String iname,
            @Field("invite_code")String invite_code,
            @Field("sign") String sign,
            @Field("access_token") String access_token,
            @Query("source") String source
    );


    /**
     * All six values, the token included, go in the form-encoded body; nothing is placed in the
     * query string.
     */
    @FormUrlEncoded
    @POST("https://books.example/interface/cv1/book_excerpt_push.php")
    Call<DigestPushBean> pushBookExcerpt(
            @Field("cover")String cover,
            @Field("title")String title,
            @Field("book_id")String book_id,
            @Field("chapter_id")String chapter_id,
            @Field("isign")String isign,
            @Field("access_token")String access_token

    );

    /**
     * The same comment-addressing set as commentAction and zanComment, plus reason_type.
     */
    @GET("https://books.example/interface/cv1/comment_report.php")
     Call<Common> reportComment(
            @Query("access_token")String access_token,
            @Query("app_name")String app_name,
            @Query("bid")String bid,
            @Query("relation_id")String relation_id,
            @Query("relation_type")String relation_type,
            @Query("reason_type")String reason_type,
            @Query("bid_type")int bid_type
    );

    /**
     * Sends only the token.
     */
    @GET("https://books.example/interface/cv1/task_track.php")
    Call<Tasktrack> getTaskTrack(
            @Query("access_token") String access_token
    );

    /**
     * Relative, paged by page number.
     */
    @GET("gift/getUserBuyGiftList")
    Call<GiftRecord> getUserBuyGiftList(
            @Query("access_token") String access_token,
            @Query("page") int page
    );

    /**
     * bid and the token are the only query values.
     */
    @GET("https://books.example/interface/cv1/chapter_batch_download.php")
    Call<ChapterBatchDownload> getChapterBatchDownload(
            @Query("access_token") String access_token,
            @Query("bid") String bid);

    /**
     * A POST with an empty body; getui_cid and apply ride in the query string.
     */
    @POST("https://books.example/interface/cv1/send_getui_device.php")
    Call<Common> sendGetuiDevice(
            @Query("access_token") String access_token,
            @Query("getui_cid") String getui_cid,
            @Query("apply") String apply);

    /**
     * cid is a form field, while the token, bid and chapter_step stay in the query string.
     */
    @FormUrlEncoded
    @POST("https://books.example/interface/cv1/chapter_batch_buy.php")
    Call<ChapterBatchBug> buyChapterBatch(
            @Query("access_token") String access_token,
            @Query("bid") String bid,
            @Field("cid") String cid,
            @Query("chapter_step") String chapter_step
    );

    /**
     * 评论圈的信息
     *
     * @param access_token
     * @param app_name
     * @return
     */
    @GET("https://books.example/interface/cv1/comment_quan_info.php")
    Call<CommentCommunityBean> getCommentQuanInfo(
            @Query("access_token") String access_token,
            @Query("app_name") String app_name,
            @Query("quan_id") String quan_id,
            @Query("quan_type") String quan_type,
            @Query("last_post_id") String last_post_id,
            @Query("quan_sort") String quan_sort
    );

    /**
     * Sends only the token.
     */
    @GET("https://books.example/interface/cv1/get_bindinfo.php")
    Call<UserBindInfoBean> getBindInfo(
            @Query("access_token") String access_token
    );

    /**
     * Sends no token; level and content go in the query of an empty-body POST.
     */
    @POST("https://books.example/interface/cv1/alarm.php")
    Call<Common> sendAlarm(
            @Query("level") String level,
            @Query("content") String content
    );

    /**
     * 批量预购
     */
    @FormUrlEncoded
    @POST("https://books.example/interface/cv1/chapter_batch_download_prebuy.php")
    Call<ChapterBatchPrebuy> prebuyChapterBatch(
            @Query("access_token") String access_token,
            @Query("bid") String bid,
            @Field("cids") String cids);

    /**
     * The same split as finishChapterBatchDownload: cids is in the form body, and the other three
     * values are in the query.
     */
    @FormUrlEncoded
    @POST("https://books.example/interface/cv1/chapter_batch_download_buy.php")
    Call<DownloadBuy> buyDownloadChapters(
            @Query("access_token") String access_token,
            @Query("bid") String bid,
            @Field("cids") String cids,
            @Query("chapter_step") String chapter_step
    );

    /**
     * Sends only the token.
     */
    @GET("https://books.example/interface/cv1/get_user_level.php")
    Call<UserLevel> getUserLevel(
            @Query("access_token") String access_token
    );

    /**
     * booklist travels in the form body and the token in the query; downloadBookshelf reads the
     * shelf back.
     */
    @FormUrlEncoded
    @POST("https://books.example/interface/cv1/bookshelf_upload.php")
    Call<Common> uploadBookshelf(
            @Query("access_token") String access_token,
            @Field("booklist") String booklist
    );

    /**
     * Sends only the token; the response is parsed into NetBookShelf.
     */
    @GET("https://books.example/interface/cv1/bookshelf_down.php")
    Call<NetBookShelf> downloadBookshelf(
            @Query("access_token") String access_token
    );

    /**
     * 设置用户异常
     *
     * @param access_token
     * @param exception_id
     * @param count
     * @return
     */
    @FormUrlEncoded
    @POST("https://books.example/interface/cv1/set_exception.php")
    Call<Common> setException(
            @Query("access_token") String access_token,
            @Field("exception_id") String exception_id,
            @Field("count") String count
    );

    /**
     * The token is in the query, while phone, address and name go in the form body.
     */
    @FormUrlEncoded
    @POST("https://books.example/interface/cv1/integral_user_addr.php")
    Call<Common> submitIntegralAddress(
            @Query("access_token") String access_token,
            @Field("user_phone") String user_phone,
            @Field("user_addr") String user_addr,
            @Field("user_name") String user_name
    );

    /**
     * Sends only the token.
     */
    @GET("https://books.example/interface/cv1/get_user_exception.php  ")
    Call<UserException> getUserException(
            @Query("access_token") String access_token
    );

    /**
     * A POST with an empty body; task_id and the token are in the query.
     */
    @POST("https://books.example/interface/cv1/task_check_complete.php")
    Call<CheckTask> checkTask(
            @Query("access_token") String access_token,
            @Query("task_id") String task_id
    );

    /**
     * 获取评论管理列表
     *
     * @param access_token
     * @return
     */
    @GET("https://books.example/interface/cv1/comment_manager.php")
    Call<UserCommentList> getUserCommentList(
            @Query("access_token") String access_token,
            @Query("app_name") String app_name,
            @Query("last_my_id") String last_my_id
    );

    /**
     * A relative path, while submitRecharge uses an absolute URL; amount is a String here and
     * order_id is added.
     */
    @GET("recharge_order.php")
    Call<PayOrder> getPayOrder(
            @Query("paytype") String paytype,
            @Query("amount") String amount,
            @Query("order_id") String order_id,
            @Query("access_token") String access_token
    );

    /**
     * Sends only the token.
     */
    @GET("https://books.example/interface/cv1/get_vip_level.php")
    Call<UserVip> getUserVip(
            @Query("access_token") String access_token);

    /**
     * 检查用户对该图书是否受限
     *
     * @param access_token
     * @param book_id
     * @return
     */
    @GET("https://books.example/interface/cv1/check_book_userinfo.php")
    Call<CheckUserBookLimit> checkUserBookLimit(
            @Query("access_token") String access_token,
            @Query("book_id") String book_id
    );

    /**
     * Sends the token and app_name only.
     */
    @GET("https://books.example/interface/cv1/comment_my_new.php")
    Call<CommentNewCount> getCommentNewCount(
            @Query("access_token") String access_token,
            @Query("app_name") String app_name
    );

    /**
     * last_time is the cursor value and is omitted when null.
     */
    @GET("https://books.example/interface/cv1/comment_my_zan.php")
    Call<CommentZanMy> getCommentZanMy(
            @Query("access_token") String access_token,
            @Query("app_name") String app_name,
            @Query("last_time") String last_time
    );

    /**
     * last_reply_id is the cursor value and is omitted when null.
     */
    @GET("https://books.example/interface/cv1/comment_my_reply.php")
    Call<CommentReplyMy> getCommentReplyMy(
            @Query("access_token") String access_token,
            @Query("app_name") String app_name,
            @Query("last_reply_id") String last_reply_id
    );

    /**
     * eid identifies the excerpt; every value, the token included, is in the form body.
     */
    @FormUrlEncoded
    @POST("https://books.example/interface/cv1/book_excerpt_edit.php")
    Call<DigestPushBean> editBookExcerpt(
            @Field("cover") String cover,
            @Field("title") String title,
            @Field("eid") String eid,
            @Field("access_token") String access_token
    );

    /**
     * page and page_size are Strings and drop out when null.
     */
    @GET("https://books.example/interface/cv1/search_tag.php")
    Call<TagListBean> searchTag(
            @Query("sk") String sk,
            @Query("access_token") String access_token,
            @Query("page") String page,
            @Query("page_size") String page_size
    );

    /**
     * A Call<String> needs a converter that returns the raw body text.
     */
    @GET("https://books.example/interface/cv1/collectlist_sync.php")
    Call<String> syncCollectList(
            @Query("access_token")String access_token
    );

    /**
     * Sends only the token.
     */
    @GET("https://books.example/interface/cv1/get_read_history.php")
    Call<NetHistoryBook> getReadHistory(
            @Query("access_token")String access_token
    );

    /**
     * The token and mall_id only.
     */
    @GET("https://books.example/interface/cv1/integral_pay_info.php")
    Call<IntegralPayInfoBean> getIntegralPayInfo(
            @Query("access_token")String access_token,
            @Query("mall_id")String mall_id
    );

    /**
     * The token and mall_id only, the same pair as getIntegralPayInfo.
     */
    @GET("https://books.example/interface/cv1/integal_mall_single.php")
    Call<IntegralMallSingleBean> getIntegralMallSingle(
            @Query("access_token")String access_token,
            @Query("mall_id")String mall_id
    );

    /**
     * shipper_code and logistic_id are both sent in the query.
     */
    @GET("https://books.example/interface/cv1/integral_order_logistics_info.php")
    Call<LogisticsInfoBean> getLogisticsInfo(
            @Query("access_token")String access_token,
            @Query("shipper_code")String shipper_code,
            @Query("logistic_id")String logistic_id
    );

    /**
     * Sends no token; only keys is sent.
     */
    @GET("https://books.example/interface/cv1/search_suggest.php")
    Call<SearchSuggestBean> getSearchSuggest(
            @Query("keys") String keys
    );

    /**
     * Shares its endpoint path with submitInviteCode, getShareHistory and getShareCode, but this
     * GET sends exchange_user_id, sign and iname.
     */
    @GET("https://books.example/interface/cv1/user_invite_code.php")
    Call<Common> exchangeInviteCode(
            @Query("access_token")String access_token,
            @Query("exchange_user_id")String exchange_user_id,
            @Query("sign")String sign,
            @Query("iname")String iname
    );

    /**
     * 金币商城列表
     *
     * @param access_token
     * @return
     */
    @GET("https://books.example/interface/cv1/integal_mall.php")
    Call<IntegralMallBean> getIntegralMall(
            @Query("access_token")String access_token
    );

    /**
     * The token and mall_id only.
     */
    @GET("https://books.example/interface/cv1/integral_do_pay.php")
    Call<IntegralPayBean> doIntegralPay(
            @Query("access_token")String access_token,
            @Query("mall_id")String mall_id
    );

    /**
     * like_type is passed through as a String.
     */
    @GET("https://books.example/interface/cv1/book_dan_like.php")
    Call<Common> likeBooklist(
            @Query("access_token")String access_token,
            @Query("dan_id")String dan_id,
            @Query("like_type")String like_type
    );

    /**
     * sk and the token only.
     */
    @GET("https://books.example/interface/cv1/search_tag_dan.php")
    Call<SearchTagBean> searchTagDan(
            @Query("sk")String sk,
            @Query("access_token")String access_token
    );

    /**
     * page is a String, so it is omitted when null; client_type accompanies pack_id.
     */
    @GET("https://books.example/interface/cv1/book_month_pack_info.php")
    Call<MonthPackInfoBean> getMonthPackInfo(
            @Query("access_token")String access_token,
            @Query("page")String page,
            @Query("pack_id")String pack_id,
            @Query("client_type")String client_type
    );

    /**
     * Sends only the token.
     */
    @GET("https://books.example/interface/cv1/integral_user_order_list.php")
    Call<IntegralHistoryBean> getIntegralHistory(
            @Query("access_token")String access_token
    );

    /**
     * order_id and the token.
     */
    @GET("https://books.example/interface/cv1/integral_user_order_info.php")
    Call<MallOrderInfoBean> getMallOrderInfo(
            @Query("access_token")String access_token,
            @Query("order_id")String order_id
    );

    /**
     * The same endpoint as getShareCode, with page added; the response is parsed into
     * ShareHistoryBean.
     */
    @GET("https://books.example/interface/cv1/user_invite_code.php")
    Call<ShareHistoryBean> getShareHistory(
            @Query("iname")String iname,
            @Query("page")String page,
            @Query("access_token")String access_token
    );

    /**
     * Relative; buy_give_num is a String, not an int.
     */
    @GET("gift/buyGiveBookGift")
    Call<Common> buyGiveBookGift(
            @Query("access_token")String access_token,
            @Query("book_id")String book_id,
            @Query("gift_id")String gift_id,
            @Query("buy_give_num")String buy_give_num
    );

    /**
     * Sends only the token.
     */
    @GET("https://books.example/interface/cv1/integral_rule.php")
    Call<IntegralRuleBean> getIntegralRule(
            @Query("access_token")String access_token
    );

    /**
     * page is a String and is omitted when null.
     */
    @GET("https://books.example/interface/cv1/integral_list.php")
    Call<IntegralInfoBean> getIntegralInfo(
            @Query("access_token")String access_token,
            @Query("page")String page
    );

    /**
     * page and client_type are Strings.
     */
    @GET("https://books.example/interface/cv1/book_month_pack_list.php")
    Call<MonthPackBean> getMonthPackList(
            @Query("access_token")String access_token,
            @Query("page")String page,
            @Query("client_type")String client_type
    );

    /**
     * Relative; stime, sign and video_ad are each dropped when null.
     */
    @GET("readerVou/addVouchers")
    Call<VoucherDay> addVouchers(
            @Query("access_token")String access_token,
            @Query("stime")String stime,
            @Query("sign")String sign,
            @Query("video_ad")String video_ad
    );

    /**
     * Relative; sends only the token.
     */
    @GET("readerVou/getDayVouchers")
    Call<VoucherDay> getDayVouchers(
            @Query("access_token")String access_token
    );

    /**
     * An absolute URL on a different host, sent as a POST with an empty body and only the token in
     * the query.
     */
    @POST("https://api.weibo.com/oauth2/get_token_info")
    Call<WeiboAccount> getWeiboTokenInfo(
            @Query("access_token")String access_token
    );

    /**
     * The same endpoint path as getShareHistory but without page; the response is parsed into
     * ShareCodeBean.
     */
    @GET("https://books.example/interface/cv1/user_invite_code.php")
    Call<ShareCodeBean> getShareCode(
            @Query("iname")String iname,
            @Query("access_token")String access_token
    );

    /**
     * page and client_type are Strings.
     */
    @GET("https://books.example/interface/cv1/book_month_pack_my.php")
    Call<MyMonthPackBean> getMyMonthPack(
            @Query("access_token")String access_token,
            @Query("page")String page,
            @Query("client_type")String client_type
    );

    /**
     * pack_id and client_type are sent with the token.
     */
    @GET("https://books.example/interface/cv1/book_month_pack_dialog.php")
    Call<MonthPackDialogBean> getMonthPackDialog(
            @Query("access_token")String access_token,
            @Query("pack_id")String pack_id,
            @Query("client_type")String client_type
    );

    @GET("book/{book_id}/relation")
    Call<BookDetailRelationBean> getBookRelation(
            @Path("book_id") String book_id
    );

    /**
     * eid and the token both go in the form body.
     */
    @FormUrlEncoded
    @POST("https://books.example/interface/cv1/book_excerpt_del.php")
    Call<Common> deleteBookExcerpt(
            @Field("eid")String eid,
            @Field("access_token")String access_token
    );

    /**
     * A GET carrying pack_id and client_type.
     */
    @GET("https://books.example/interface/cv1/book_month_pack_buy.php")
    Call<MonthPackBuyBean> buyMonthPack(
            @Query("access_token")String access_token,
            @Query("pack_id")String pack_id,
            @Query("client_type")String client_type
    );

    /**
     * Relative; sends only the token.
     */
    @GET("readTime/getUserReadTime")
    Call<NetWeeklyReadTime>getUserReadTime(
            @Query("access_token")String access_token
    );

    /**
     * eid and the token go in the query.
     */
    @GET("https://books.example/interface/cv1/book_excerpt_info.php")
    Call<DigestInfoBean> getBookExcerptInfo(
            @Query("eid")String eid,
            @Query("access_token")String access_token
    );

    /**
     * Relative; book_id and chapter_id are sent with the token.
     */
    @GET("recommend/getRecommendInfo")
    Call<ReadCommend> getRecommendInfo(
            @Query("access_token")String access_token,
            @Query("book_id")String book_id,
            @Query("chapter_id")String chapter_id
    );

    /**
     * Returns a CacheableCall but, unlike the other two, declares no localCacheLevel header;
     * book_id fills the path and must not be null.
     */
    @GET("book/{book_id}/info")
    CacheableCall<BookDetail> getBookDetail(
            @Path("book_id")String book_id,
            @Query("access_token")String access_token
    );

    /**
     * Relative; sends only the token.
     */
    @GET("readTime/getServerTime")
    Call<ServerTime>getServerTime(
            @Query("access_token")String access_token
    );

    /**
     * Takes the same three parameters as getRecommendInfo.
     */
    @GET("recommend/addRecommend")
    Call<ReadCommend>addRecommend(
            @Query("access_token")String access_token,
            @Query("book_id")String book_id,
            @Query("chapter_id")String chapter_id
    );

    /**
     * Relative; sends only the token.
     */
    @GET("recomTicket/userTicketNum")
    Call<UserTicketNum>getUserTicketNum(
            @Query("access_token")String access_token
    );

    /**
     * book_id and the token.
     */
    @GET("fans/getUserBookFansInfo")
    Call<BookFansUser>getUserBookFansInfo(
            @Query("access_token")String access_token,
            @Query("book_id")String book_id
    );

    /**
     * ticket_num is a String.
     */
    @GET("recomTicket/giveBookTicket")
    Call<Common>giveBookTicket(
            @Query("access_token")String access_token,
            @Query("book_id")String book_id,
            @Query("ticket_num")String ticket_num
    );

    /**
     * Sends no token; book_id is the only parameter.
     */
    @GET("gift/getBookDetailFansGiveInfo")
    Call<BookDetailReward>getBookDetailFansGiveInfo(
            @Query("book_id")String book_id
    );

    /**
     * Sends only the token.
     */
    @GET("gift/getGiftList")
    Call<GiftList>getGiftList(
            @Query("access_token")String access_token
    );

    /**
     * 每日签到接口
     * @param access_token
     * @return
     */
    @GET("sign/dayCount")
    Call<SignDayInfo>getSignDayCount(
            @Query("access_token")String access_token
    );

    /**
     * Relative; sends only the token.
     */
    @GET("compCode/getCompleteCode")
    Call<FollowCodeInfo> getCompleteCode(@Query("access_token")String access_token);

}
