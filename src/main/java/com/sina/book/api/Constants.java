/*
 * Holds third-party app keys, the relative endpoint paths used in ApiService annotations, and
 * absolute page addresses. The plain String literals are compile-time constants, which Java
 * requires for annotation values and inlines where they are used. The download path instead
 * concatenates runtime values, so it is computed once when this class first initializes and cannot
 * appear in an annotation. Page addresses ending in '=' expect an id to be appended.
 */
package com.sina.book.api;

import com.sina.book.useraction.actionstatistic.ConnectionQueue;
import com.sina.book.utils.ApplicationUtils;

/**
 * 接口地址管理中心
 */
public class Constants {

    //微信相关key
    public static final String WXAPI_APPID = "YOUR_WECHAT_APP_ID";

    //qq登陆相关
    public static final String QQ_APPID = "YOUR_QQ_APP_ID";
    public static final String SCOPE = "";
    public static final String WEIBO_APPKEY = "YOUR_WEIBO_APP_KEY";
    /**
     * An absolute address, unlike the relative paths below, which Retrofit resolves against its
     * base URL.
     */
    public static final String URL_REDIRECT = "http://www.publisher.example";
    /**
     * A path ending in '?' is joined to the base URL, and each call's query parameters are then
     * appended.
     */
    public static final String URL_VERIFICATION_CODE = "verificate_code_send.php?";//获取验证码
    public static final String URL_LOGIN_RESULT = "access_token.php?";      //登录
    public static final String URL_USER_ACCOUNT = "userinfo.php?";     // 用户账号
    public static final String URL_USER_INFO = "getuserinfo.php?";    //用户简单信息
    public static final String URL_UPDATE_VERSION = "getversion.php?";
    /**
     * Answered as raw text: ApiService types this call as String.
     */
    public static final String URL_USER_SHELF = "collectlist_sync.php?";
    public static final String URL_DELETE_COLLECTE_BOOK = "del_collect.php?";
    public static final String URL_GET_ASSET_RES = "getstatic.php?";
    public static final String URL_UPDATE_USER_INFO = "update_userinfo.php?";
    public static final String URL_SEARCH_RESULT = "search.php?";
    public static final String URL_SEARCH_RESULT_ITEM = "book_shelf_info.php?";
    public static final String URL_SEARCH_HOTWORD = "hotword_list.php?";
    public static final String URL_SHARE_WEIBO = "share_weibo.php?";
    public static final String URL_BOOK_INFO = "bookinfo.php?";
    public static final String URL_CHAPTER_LIST = "chapterlist.php?";
    public static final String URL_CHAPTER_SINGLEPRICE = "chaptersingle.php?";
    public static final String URL_CHAPTER = "chapter.php?";
    /**
     * Used with POST; its parameters still travel in the query string.
     */
    public static final String URL_GETUI = "send_getui_device.php";
    /**
     * Same path as URL_SIGN: ApiService tells the info request from the sign request only by the
     * parameters it sends.
     */
    public static final String URL_SIGN_INFO = "sign.php?";//签到信息
    public static final String URL_SIGN = "sign.php?";//签到
    public static final String USER_ACTION_URL = "statistics.php?";
    public static final String URL_ACCOUNT_BINDING = "vaccount_bind.php?";//账户绑定
    public static final String URL_CHANGE_PHONE_NUM = "change_phone.php?";//更换手机号
    public static final String URL_USER_BINDING_INFO = "get_bindinfo.php?";//获取用户绑定信息
    public static final String URL_PAY_WEIXIN = "recharge_sub.php?";//微信支付
    /**
     * These three share one script and differ only in the fixed type value; Retrofit adds the
     * paging parameters after it.
     */
    public static final String URL_CONSUMELOG_BOOKS = "consumelog.php?type=books_list";
    public static final String URL_CONSUMELOG_CHAPTERS = "consumelog.php?type=chapters_list";
    public static final String URL_CONSUMELOG_PAY = "consumelog.php?type=vpay_list";
    public static final String URL_COLLECTE_BOOK = "collect.php?";
    public static final String URL_SET_READ_PROCESS = "set_read_process.php?";
    public static final String URL_GET_READ_PROCESS = "get_read_process.php?";
    public static final String URL_BOOKINFO_CHECK = "bookinfo_check.php?";
    public static final String URL_UPDATE_BOOKS = "books_chapterlist.php?";
    /**
     * getRecommend takes no parameters, so this path is requested as it stands.
     */
    public static final String URL_GET_RECOMMEND = "get_recommend.php";

    // 任务列表部分
    public static final String URL_TASK_TRACK = "task_track.php?";             //任务跟踪接口
    /**
     * Each task endpoint takes access_token; the condition and claim endpoints are POSTs that add
     * task_id.
     */
    public static final String URL_TASK_LIST = "task_list.php?";               //获取新手任务列表
    public static final String URL_TASK_CONDITION_COMPLETE = "task_condition_complete.php?";//任务条件完成接口
    public static final String URL_TASK_COMPLETE = "task_complete.php?";       //任务领取接口

    //上传用户头像
    public static final String URL_UPLOAD_AVATAR = "upload_avatar.php?";

    // 帐户储值列表，储值记录列表接口
    public static final String ACCOUNT_VOUCHER = "  http://books.example/dpool/newbook/client/voucher.php";  //代金券可用列表
    public static final String ACCOUNT_VOUCHER_RECORD = "http://books.example/dpool/newbook/client/voucherlist.php ";

    /*免费章节下载*/
    public static final String URL_DOWNLOAD_BOOK = "freechapters.php?authcode=YOUR_AUTH_CODE&from_client=android&"
            + "version=" + ApplicationUtils.getVersionName()
            + "&app_channel=" + ApplicationUtils.getChannel()
            + "&phone_imei=" + ApplicationUtils.getIMEI()
            + "&device_id=" + ConnectionQueue.getUDID();
    //书城首页，打开时在后面带上最后阅读的书籍id
    public static final String BOOKSTORE_INDEX = "http://books.example/dpool/newbook/client/index.php?bid=";

    //书籍详情
    public static final String BOOK_DETAILS = "http://books.example/dpool/newbook/client/book.php?book_id=";
    //排行榜
    public static final String BOOKSTORE_RANK = "http://books.example/dpool/newbook/client/rank.php";
    //书籍结束页
    public static final String BOOKREAD_END = "http://books.example/dpool/newbook/client/end.php?book_id=";
    // 分类
    public static final String BOOKSTORE_CATE = "http://books.example/dpool/newbook/client/cate.php";
    // 限免
    public static final String BOOKSTORE_FREE = "http://books.example/dpool/newbook/client/free.php";
    //充值页面
    public static final String PAY = "http://books.example/dpool/newbook/client/charge.php";
}
