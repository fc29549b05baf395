/*
 * Holds the string constants used as user-action event keys, grouped by screen: reading settings,
 * user center, home and the main tabs. EventQueue matches keys by exact, case-sensitive equality.
 * Each distinct value here is therefore its own counter, and changing a value starts a new record
 * instead of adding to the old one. Several values end in '#', which is part of the string itself.
 */
package com.sina.book.useraction.actionstatistic;

/**
 * 用户行为统计的事件名称定义
 * 
 */
public class UserActionEvent {

	/** 用户设置 **/
	public final static String READ_SETTING = "ReadSetting";// 阅读设置
	/**
	 * This value starts with an uppercase letter, unlike most keys here, and case counts when keys
	 * are matched.
	 */
	public final static String OTHER_SETTING = "OtherSetting";// 其他设置

	/** 行为事件 **/
	public final static String ACTION_DRAG_PROGRESS = "actionDragProgress";// 拖动进度
	/**
	 * These keys share the "action" prefix, but rows are merged only on equal values. None of the
	 * values here contain "_import", so EventQueue's import merge never applies to them.
	 */
	public final static String ACTION_ADD_SUMMARY = "actionAddSummary";// 添加摘要
	public final static String ACTION_ADD_MARK = "actionAddMark";// 添加书签
	public final static String ACTION_DEL_SUMMARY = "actionDelSummary";// 删除摘要
	public final static String ACTION_DEL_MARK = "actionDelMark";// 删除书签
	public final static String ACTION_COPY = "actionCopy";// 复制
	public final static String ACTION_ADD_MENU = "actionAddMenu";// 添加书摘
	public final static String ACTION_SHARE = "actionShare";

	/** 阅读设置 ---------- Begin ---------- **/
	// （书籍入口）
	public final static String CLICK_READ_BOOK = "clickReadBook";// 点击阅读
	/**
	 * The four book-entry values differ only in their suffix, so each is counted as a separate
	 * row.
	 */
	public final static String CLICK_READ_DETAIL = "clickReadDetail";// 点击详情
	public final static String CLICK_READ_DOWNLOAD = "clickReadDownload";// 点击下载
	public final static String CLICK_READ_CATALOG = "clickReadCatalog";// 点击目录

	// （目录）
	public final static String CLICK_CATALOG_CHAPTER = "clickCatalogChapter";// 点击目录章節
	/**
	 * CLICK_READ_TTS sits in the catalog group, but its value uses the "clickRead" prefix like the
	 * book-entry keys.
	 */
	public final static String CLICK_CATALOG_SUMMARY = "clickCatalogSummary";// 点击目录摘要列表
	public final static String CLICK_CATALOG_MARK = "clickCatalogMark";// 点击目录书签列表
	public final static String CLICK_READ_TTS = "clickReadTTS";// 听书

	// 是否自动购买选项
	public final static String IS_AUTO_BUY = "isAutoBuy#";
	// 是否显示状态栏
	public final static String IS_STATUS_BAR = "isStatusBar#";
	// 护眼模式
	public final static String KEY_ANIMATION = "keyAnimation#";
	// 设置阅读背景
	public final static String KEY_READ_BACKGROUND = "keyReadBackground#";
	// 设置字体大小
	public final static String KEY_FONTSIZE = "keyFontsize#";
	// 是否自动阅读
	public final static String IS_AUTO_READ = "isAutoRead";
	// 音量键是否翻页
	public final static String IS_VOL_CONTROL = "isVolControl#";
	/** 阅读设置 ---------- End ---------- **/

	/** 其他 ---------- Begin ---------- **/

	// 是否开启自动亮度模式
	public final static String IS_AUTO_BRIGHTNESS = "isAutoBrightness#";
	// 屏幕常亮超时时间
	public final static String LIGHT_TIMEOUT = "LightTimeout#";
	// 亮度条
	public final static String ACTION_BRIGHTNESS_PROGRESS = "actionBrightnessProgress#";
	// 推送开关
	public final static String KEY_PUSH_SWITCH = "pushSwitch#";
	/** 其他 ---------- End ---------- **/

	/** 用户中心 **/
	public final static String CLICK_BIND_USER = "clickBindUser";// 点击登录
	public final static String CLICK_CHANGE_INFO = "clickChangeInfo";// 点击用户信息
	
	public final static String CLICK_BOOK_USER = "clickBookUser";
	
	// 登陆页类型
	public final static String KEY_LOGIN_TYPE_WX = "keyLoginTypeWeiXin";// 点击登陆页
	/**
	 * The four login-type keys share one note but have distinct values, so each login channel is
	 * counted separately.
	 */
	public final static String KEY_LOGIN_TYPE_QQ = "keyLoginTypeQQ";// 点击登陆页
	public final static String KEY_LOGIN_TYPE_WeiBo = "keyLoginTypeWeiBo";// 点击登陆页
	public final static String KEY_LOGIN_TYPE_PHONE = "keyLoginTypePhone";// 点击登陆页
	
	public final static String CLICK_ABOUT_WE = "clickAboutWe";// 点击关于我们
	/**
	 * Ends in '#' like the setting keys above, unlike the click keys around it.
	 */
	public final static String CACHE_CHAPTER_NUM = "cacheChapterNum#";// 点击下载条数

	public final static String KEY_CLICK_USERICON = "clickUserIcon";// 头像
	public final static String KEY_CLICK_ACCOUNT = "clickAccount";// 账户

	public final static String KEY_CLICK_SETTING = "clickSetting";// 设置

	/**
	 * 以下不属于点击了哪个里面，数据概念，意思是去掉keyclick，定义名称全部为数据概念
	 */
	// 阅读记录列表
	public final static String KEY_CLICK_ALL = "keyClickAll";
	/**
	 * The note above calls these data concepts, yet their values still begin with "keyClick". Only
	 * the value is compared.
	 */
	public final static String KEY_CLICK_MAN = "keyClickMan";
	public final static String KEY_CLICK_WOMAN = "keyClickWoman";
	public final static String KEY_CLICK_CLASS = "keyClickClass";
	public final static String KEY_CLICK_NET = "keyClickNet";
	public final static String KEY_CLICK_NEXT = "keyClickNext";
	public final static String KEY_CLICK_LAST = "keyClickLast";

	/**
	 * From here on the values start with "click" while the field names start with KEY_CLICK_.
	 */
	public final static String KEY_CLICK_SIGNING = "clickSigning";// 签到
	public final static String KEY_CLICK_TASKING = "clickTasking";// 任务
	public final static String KEY_CLICK_VOUCHER = "clickVoucher";// 福利券
	public final static String KEY_CLICK_RECHARGE = "clickRecharge";// 充值
	public final static String KEY_CLICK_FREE = "clickFree";// 活动 0元购

	public final static String KEY_CLICK_USER_RECHARGE = "clickUserRecharge";// 充值按钮
	public final static String KEY_CLICK_UPDATE = "clickUpdate";// 检查更新

	public final static String KEY_CLICK_SEARCH = "clickSearch";// 搜索

	public final static String KEY_CLICK_TICKLING = "clickTickling";// 用户中心真实有效，点击进入客服页的点击量

	/**
	 * The field is named KEY_CLICK_LAGOUT, but the stored key is "clickLogout". Code uses the
	 * field name; records hold the value.
	 */
	public final static String KEY_CLICK_LAGOUT = "clickLogout";// 用户中心点击登出算一次，点击登陆
	
	public final static String KEY_CLICK_BUYRECORD = "clickBuyRecord";// 支付
	public final static String KEY_CLICK_PAYRECORD = "clickPayRecord";// 返利
	
	public final static String KEY_CLICK_VOUCHERRECORD = "clickVoucherRecord";// 福利券记录

	/************** 首页 ************** */

	// 首页
	public final static String CLICK_MAIN_ADD = "clickMainAdd";
	/**
	 * The add and delete keys are separate values, so the two actions keep independent counts.
	 */
	public final static String CLICK_MAIN_DELETE = "clickMainDelete";

	public final static String CLICK_MAIN_DOWNLOAD = "clickMainDownload";// 点击下载
	// 右边
	public final static String CLICK_MAIN_SHARE_WB = "clickMainShareWeibo";// 点击分享微博
	public final static String CLICK_MAIN_SHARE_OTHER = "clickMainShareOther";// 点击分享
	public final static String CLICK_MAIN_SEARCH = "clickMainSearch";// 点击搜索
	public final static String CLICK_MAIN_SORT = "clickMainSort";// 点击排序
	public final static String CLICK_MAIN_SDCARD = "clickMainSDCard";// 点击SDCard
	public final static String CLICK_MAIN_NOTICE = "clickMainNotice";// 点击notice

	// 排序
	public final static String CLICK_MAIN_SRT = "clickMainSortReadTime";
	/**
	 * These three share the "clickMainSort" prefix with CLICK_MAIN_SORT, but exact matching keeps
	 * all four as separate rows.
	 */
	public final static String CLICK_MAIN_SUT = "clickMainSortUpdateTime";
	public final static String CLICK_MAIN_SIT = "clickMainSortIntoTime";

	public final static String CLICK_MAIN_SIGN = "clickMainSign";
	public final static String CLICK_MAIN_GIFT = "clickMainGift";
	public final static String CLICK_MAIN_TASK = "clickMainTask";
	public final static String CLICK_MAIN_TASK_MORE = "clickMainTaskMore";

	/**
	 * Separate from CLICK_MAIN_NOTICE, so opening the notice and clicking its image are counted
	 * apart.
	 */
	public final static String CLICK_MAIN_NOTICE_IMAGE = "clickMainNoticeImage";// 点击之后弹出公告的显示
	public final static String CLICK_BOOK_SHELF = "clickBookShelf";
	public final static String CLICK_BOOK_RECOMMEND = "clickBookRecommend";

	/** 主页： **/
	// 排行榜
	public final static String CLICK_BOOK_RANKING = "clickBookRanking";

	// 免费
	public final static String CLICK_BOOK_FREE = "clickBookFree";

	public final static String CLICK_BOOK_CLASSIFIED = "clickBookClassified";
	public final static String CLICK_EDIT_USER_ICON = "clickEditUserIcon";
	/**
	 * The value writes "Nickname" with a lowercase n. Matching is case-sensitive, so
	 * "clickEditNickName" would be a different key.
	 */
	public final static String CLICK_EDIT_NICK_NAME = "clickEditNickname";

}
