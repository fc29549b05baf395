/*
 * Gathers the app's storage helpers: it builds and creates folders under a home path on external
 * storage, checks card state and free space, deletes folder trees, copies bundled book assets out,
 * and reads and writes settings. Every settings method opens the same private preferences file
 * named by PREF_SETTINGS and writes with a synchronous commit, so all the KEY_ constants share one
 * namespace. Book lists and search words are flattened into single strings with ';' and '|'
 * separators and parsed back on read. The guide methods work as a pair: setShowGuide records the
 * installed version code, and isShowGuide compares the current one against it.
 */
package com.sina.book.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.book.utils.display.LogUtil;
import com.sina.book.R;
import com.sina.book.base.BaseApp;
import com.sina.book.data.Book;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.List;

import org.htmlcleaner.Utils;

/**
 * 存储管理
 */
public class StorageUtil {

	/**
	 * 保存书名
	 */
	public final static String KEY_READ_BOOK = "book_name";
	/**
	 * 保存字体大小
	 */
	public final static String KEY_FONT_SIZE = "fontsize";
	/**
	 * 保存阅读模式
	 */
	public final static String KEY_READ_MODE = "readmode";
	/**
	 * 保存动画类型
	 */
	public final static String KEY_ANIMA_TYPE = "animatype";
	/**
	 * 保存历史记录书籍
	 */
	public final static String KEY_CACHE_BOOK_HISTORY = "book_history";
	/**
	 * 保存提醒更新书籍列表
	 */
	public final static String KEY_CACHE_REMIND_BOOK = "remind_book";
    /**
     * 更新时间
     */
    public final static String KEY_UPDATE_TIME = "last_update_chapters";
    /**
     * V盘更新时间
     */
    public final static String KEY_UPDATE_VDISK = "last_update_vdisk";
    /**
     * 收藏更新时间
     */
    public final static String KEY_UPDATE_COLLECTED = "last_update_collected";
    /**
     * 购买更新时间
     */
    public final static String KEY_UPDATE_PUURCHASED = "last_update_puchased";
    /**
     * 充值更新时间
     */
    public final static String KEY_UPDATE_PAYMENT = "last_update_payment";
    /**
     * 好友更新时间
     */
    public final static String KEY_UPDATE_PEOPLE = "last_update_people";
    public final static String KEY_UPDATE_EMPLOYEE = "last_update_employee";
	/**
	 * 良心书推送日期
	 */
	public final static String KEY_GOOD_BOOK_PUSH_DATE = "good_book_push_date";
	/**
	 * 记录推送良心书首页的日期
	 */
	public final static String KEY_GOOD_BOOK_FIRST_DATE = "good_book_first_date";
	/**
	 * 上次已推送或正在推送良心书集合的日期
	 */
	public final static String KEY_LAST_GOOD_BOOK_PUSH_DATE = "last_good_book_push_date";
	/**
	 * 搜索热词
	 */
	private final static String KEY_CACHE_SEARCH_WORDS = "search_words";
    /**
     * 保存上次启动的日期
     */
    public final static String KEY_LANUCH_DATE = "launchdate";

    /**
     * 当前亮度值
     */
    private static final String KEY_BRIGHTNESS = "brightness";

    /**
     * 清理日期
     */
    public final static String KEY_CLEAR_DATE = "clear_date";

    /**
     * 记录是否提示更改闹钟
     */
    public final static String KEY_FIRST_CHANGE_ALARM = "first_change_alarm";

	/**
	 * 开启自动亮度调节
	 */
	public final static String KEY_AUTO_BRIGHTNESS = "autobrightness";
	
	/**
	 * 初始化卸载监听器
	 */
    public final static String KEY_UNINSTALL_OBSERVER_INIT = "uninstall_observer_init";

    public static final String KEY_OPEN_NOTIFICATION = "notification";

    public static final String KEY_AUTO_WEIBO = "autoweibo";
    /**
     * 是否需要显示评价应用提示
     */
    public static final String KEY_NEED_SHOW_COMMENT_APP = "need_show_comment_app";

    /**
     * 显示评价应用提示的日期
     */
    public static final String KEY_SHOW_COMMENT_APP_DATE= "show_comment_app_date";

    /**
     * 记录安装app的日期
     */
    public static final String KEY_INSTALL_DATE = "install_date";

    /**
     * 检查版本更新的日期
     */
    public static final String KEY_CHECK_APP_VERSION = "check_app_version";

    /**
     * 阅读界面换肤资源名
     */
    public static final String KEY_READ_BG_RES_NAME = "read_bg_res_name";

    /**
     * 阅读界面引导页状态
     */
    public static final String KEY_SHOW_GUIDE_READ = "show_guide_read";

    /**
     * 主界面引导页状态
     */
    public static final String KEY_MAIN_GUIDE_SHOW = "main_guide_show";

    /**
     * 书架引导页状态
     */
    public static final String KEY_SHOW_GUIDE_SHELVES_LIST = "show_guide_shelves_list";
    public static final String KEY_SHOW_GUIDE_SHELVES_GRID = "show_guide_shelves_grid";
	
	/**
	 * 选择主分区
	 */
	public static final String KEY_SELECT_PARTITION = "select_partition";
	
	/**
	 * 主题显示类型
	 */
	public static final String KEY_MAIN_THEME_TYPE = "main_theme_type";
	
	/**
	 * 书架显示模式
	 */
	public static final String KEY_SHELVES_MODE = "shelves_mode";
	

	/**
	 * 配置文件名称
	 */
	private static final String PREF_SETTINGS = "book_settings";

    // 引导界面key
    private static final String KEY_SHOW_GUIDE_VERSION = "show_guide_version";

    // 外部SD卡
	public static final String EXTERNAL_STORAGE = Environment.getExternalStorageDirectory().toString();
	/**
	 * Not final, so it can be reassigned. getDirByType and isDBFileExist read it on each call, so
	 * a change affects every path built afterwards.
	 */
	public static String DIR_HOME = EXTERNAL_STORAGE + "/sina/reader";
	/**
	 * Type codes accepted by getDirByType; each one maps to one subfolder name below.
	 */
	public static final int DIR_TYPE_BOOK = 21;
	public static final int DIR_TYPE_IMAGE = 23;
	public static final int DIR_TYPE_MARK = 24;
	public static final int DIR_TYPE_APK = 25;
	public static final int DIR_TYPE_LOG= 26;
    public static final int DIR_TYPE_TEMP= 27;
	private static final String DIR_BOOK = "/book";
	private static final String DIR_IMAGE = "/image";
	private static final String DIR_MARK = "/mark";
	private static final String DIR_APK = "/apk";
	private static final String DIR_LOG = "/log";
    private static final String DIR_TEMP= "/temp";
	private static final String DIR_DB = "/db";
	
	/**
	 * Private because the class holds only static helpers.
	 */
	private StorageUtil() {
	}

	/**
	 * 创建[阅读基础目录]
	 * 
	 * @param type
	 *            [目录类型]
	 * @return [创建文件夹路径]
	 */
	public static String getDirByType(int type) {
		// Fallback result, returned when the path exists but is a regular file rather than a
		// folder.
		String dir = File.separator;
		String filePath = "";
		switch (type) {
		
		case DIR_TYPE_BOOK:
			filePath = DIR_HOME + DIR_BOOK;
			break;
		case DIR_TYPE_IMAGE:
			filePath = DIR_HOME + DIR_IMAGE;
			break;
		case DIR_TYPE_MARK:
			filePath = DIR_HOME + DIR_MARK;
			break;
		case DIR_TYPE_APK:
			filePath = DIR_HOME + DIR_APK;
			break;
		case DIR_TYPE_LOG:
			filePath = DIR_HOME + DIR_LOG;
			break;
		case DIR_TYPE_TEMP:
			filePath = DIR_HOME + DIR_TEMP;
			break;
		// An unknown type leaves filePath empty.
		default:
			break;
		}
		File file = new File(filePath);
		// Creates the folder with all missing parents. The result of mkdirs is ignored; the checks
		// below decide what is returned.
		if (!file.exists() || !file.isDirectory()) {
			file.mkdirs();
		}
		if (file.exists()) {
			if (file.isDirectory()) {
				dir = file.getPath();
			}
		} else {
			// If creation failed, the composed path is still returned, so a caller may receive a
			// folder that does not exist. Paths built by the switch never end in a separator.
			dir = filePath;
		}
		return dir;
	}

	/**
	 * sdcard是否存在
	 */
	public static boolean isSDCardExist() {

		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 是否存在数据库文件
	 */
	public static boolean isDBFileExist() {

		// The database file is looked for only when external storage is mounted; otherwise false
		// is returned without checking.
		if (isSDCardExist()) {
			String path = DIR_HOME + DIR_DB + "/sinareader.db";
			File file = new File(path);
			if (file.exists()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 检查SD卡空间
	 * 
	 * @param needSize
	 *            安装所需空间，单位为字节
	 */
	public static boolean checkExternalSpace(float needSize) {
		boolean flag = false;
		long blocks = 0;
		// 判断sd卡是否存在
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(sdcardDir.getPath());
			// 获取单个数据块的大小(Byte)
			long blockSize = sf.getBlockSize();
			// 空闲的数据块的数量
			blocks = sf.getAvailableBlocks();
			// 返回SD卡空闲大小
			long restSize = blocks * blockSize;
			// Free bytes are free blocks times block size; for example, 1000 blocks of 4096 bytes
			// give 4,096,000. The comparison is strict, so having exactly needSize free fails and
			// shows the low-space toast.
			if (restSize > needSize) {
				flag = true;
			} else {
				Toast.makeText(BaseApp.appContext, R.string.sd_smallsize, Toast.LENGTH_SHORT).show();
			}
		} else {
			// Without mounted storage the result stays false and the no-card toast is shown.
			Toast.makeText(BaseApp.appContext, R.string.no_sdcard, Toast.LENGTH_SHORT).show();
		}
		return flag;
	}

	/**
	 * 递归删除该文件/文件夹下的所有文件夹和文件 单个文件也可
	 * 
	 * @param oldCacheDir
	 *            文件夹路径
	 * @return 是否删除成功
	 */
	public static boolean deleteFolder(String oldCacheDir) {
		// Deletes depth-first: each child goes before its parent, because File.delete removes only
		// an empty folder. The result reflects only the top-level delete, so a failure on a child
		// shows up only if it leaves the folder non-empty. An empty path returns false.
		boolean flag = false;
		if (!Utils.isEmptyString(oldCacheDir)) {
			File file = new File(oldCacheDir);
			if (file.isDirectory()) {
				File[] files = file.listFiles();
				if (files != null && files.length > 0) {
					for (File f : files) {
						deleteFolder(f.getAbsolutePath());
					}
					flag = file.delete();
				} else {
					flag = file.delete();
				}
			} else {
				// A regular file, or a path that does not exist, ends up here; deleting a missing
				// path returns false.
				flag = file.delete();
			}
		}
		return flag;
	}
    /**
     * Differs from the String overload: null gives false, a path that does not exist counts as
     * success and returns true, and a folder is removed only if it is empty after its children are
     * deleted, otherwise the result is false.
     */
    public static boolean deleteFolder(File oldCacheFile) {
        boolean flag = false;
        if (oldCacheFile != null) {
            if (!oldCacheFile.exists()) {
                flag = true;
            } else {
                if (oldCacheFile.isDirectory()) {
                    File contentFile[] = oldCacheFile.listFiles();
                    if (contentFile != null) {
                        for (File file : contentFile) {
                            deleteFolder(file.getAbsolutePath());
                        }
                    }
                }
                // Checks the folder again after clearing it, so any child that could not be
                // deleted keeps the folder in place and the result false.
                if (!oldCacheFile.isDirectory()) {
                    flag = oldCacheFile.delete();
                } else {
                    File contentFile[] = oldCacheFile.listFiles();
                    if (contentFile != null && contentFile.length == 0) {
                        flag = oldCacheFile.delete();
                    }
                }
            }
        }
        return flag;
    }
	/**
	 * fileName is appended with no separator to both the asset prefix and the book folder, so it
	 * must start with one: "/a.txt" reads asset "book/a.txt" and writes to the book folder as
	 * "/a.txt". An existing target is returned as is without copying. The input stream is closed
	 * in the finally block, even on that early return.
	 */
	public static String copyFile(String fileName) throws IOException {
		// Open the bundled book asset as the input stream
		InputStream myInput = BaseApp.appContext.getAssets().open("book" + fileName);
		try {
			// Target path in the book directory
			String outFileName = getDirByType(DIR_TYPE_BOOK) + fileName;
			File file = new File(outFileName);
			if (file.exists()) {
				return outFileName;
			}
			// Open the target file as the output stream
			OutputStream myOutput = new FileOutputStream(outFileName);
			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int length;
			// Copies in chunks of up to 1024 bytes until read reports the end of the stream.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			// Close the streams
			myOutput.flush();
			myOutput.close();
			return outFileName;
		} finally {
			myInput.close();
		}
	}
    public static String createPath(String fileName) {
        if(TextUtils.isEmpty(fileName)){
            fileName = "temp";
        }
        fileName=fileName.replace('/', '_').replace(':', '_').replace("?", "_");
        String filePath = getDirByType(DIR_TYPE_TEMP) + File.separator+fileName+".png";
        File fp = new File(filePath);
        if(fp.exists()){
            fp.delete();
        }

        return filePath;
    }
	/**
	 * All save/get pairs below use the same preferences file, and commit writes synchronously on
	 * the calling thread. The single-argument getters fall back to -1 for numbers, "" for strings
	 * and false for booleans when the key is absent. A key must be read with the same type it was
	 * saved with, otherwise SharedPreferences throws ClassCastException.
	 */
	public static void saveLong(String key, long value) {
		SharedPreferences share = BaseApp.appContext.getSharedPreferences(PREF_SETTINGS, Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public static long getLong(String key, long defaultValue) {
		SharedPreferences share = BaseApp.appContext.getSharedPreferences(PREF_SETTINGS, Context.MODE_PRIVATE);
		return share.getLong(key, defaultValue);
	}

	public static long getLong(String key) {
		SharedPreferences share = BaseApp.appContext.getSharedPreferences(PREF_SETTINGS, Context.MODE_PRIVATE);
		return share.getLong(key, -1);
	}

	public static void saveFloat(String key, float value) {
		SharedPreferences share = BaseApp.appContext.getSharedPreferences(PREF_SETTINGS, Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putFloat(key, value);
		editor.commit();
	}

	public static float getFloat(String key, float defaultValue) {
		SharedPreferences share = BaseApp.appContext.getSharedPreferences(PREF_SETTINGS, Context.MODE_PRIVATE);
		return share.getFloat(key, defaultValue);
	}

	public static float getFloat(String key) {
		SharedPreferences share = BaseApp.appContext.getSharedPreferences(PREF_SETTINGS, Context.MODE_PRIVATE);
		return share.getFloat(key, -1);
	}

	public static void saveInt(String key, int value) {
		SharedPreferences share = BaseApp.appContext.getSharedPreferences(PREF_SETTINGS, Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static int getInt(String key, int defaultValue) {
		SharedPreferences share = BaseApp.appContext.getSharedPreferences(PREF_SETTINGS, Context.MODE_PRIVATE);
		return share.getInt(key, defaultValue);
	}

	public static int getInt(String key) {
		SharedPreferences share = BaseApp.appContext.getSharedPreferences(PREF_SETTINGS, Context.MODE_PRIVATE);
		return share.getInt(key, -1);
	}

	public static void saveString(String key, String value) {
		SharedPreferences share = BaseApp.appContext.getSharedPreferences(PREF_SETTINGS, Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static String getString(String key, String defaultValue) {
		SharedPreferences share = BaseApp.appContext.getSharedPreferences(PREF_SETTINGS, Context.MODE_PRIVATE);
		return share.getString(key, defaultValue);
	}

	public static String getString(String key) {
		SharedPreferences share = BaseApp.appContext.getSharedPreferences(PREF_SETTINGS, Context.MODE_PRIVATE);
		return share.getString(key, "");
	}

	public static void saveBoolean(String key, boolean value) {
		SharedPreferences share = BaseApp.appContext.getSharedPreferences(PREF_SETTINGS, Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		SharedPreferences share = BaseApp.appContext.getSharedPreferences(PREF_SETTINGS, Context.MODE_PRIVATE);
		return share.getBoolean(key, defaultValue);
	}

	public static boolean getBoolean(String key) {
		SharedPreferences share = BaseApp.appContext.getSharedPreferences(PREF_SETTINGS, Context.MODE_PRIVATE);
		return share.getBoolean(key, false);
	}	

	/**
	 * Each book becomes one record, "id;sid;src;imageUrl;title;|", with every field passed through
	 * Util.changeNullToEmpty. The image URL comes from the book's download info, so
	 * getDownloadInfo must return an object. The whole list replaces whatever string was stored
	 * under key.
	 */
	public static void saveBooks(List<Book> books, String key) {

		SharedPreferences share = BaseApp.appContext.getSharedPreferences(PREF_SETTINGS, Context.MODE_PRIVATE);

		Editor editor = share.edit();

		StringBuilder sb = new StringBuilder();

		for (Book book : books) {
			sb.append(Util.changeNullToEmpty(book.getBookId())).append(";");
			sb.append(Util.changeNullToEmpty(book.getSid())).append(";");
			sb.append(Util.changeNullToEmpty(book.getBookSrc())).append(";");
			sb.append(Util.changeNullToEmpty(book.getDownloadInfo().getImageUrl())).append(";");
			sb.append(Util.changeNullToEmpty(book.getTitle())).append(";").append("|");
		}

		editor.putString(key, sb.toString());
		editor.commit();
	}

	public static List<Book> getBooks(String key) {
		List<Book> books = new LinkedList<Book>();
		SharedPreferences share = BaseApp.appContext.getSharedPreferences(PREF_SETTINGS, Context.MODE_PRIVATE);
		String booksStr = share.getString(key, "");
		// An absent key yields "", which splits into one empty piece; the emptiness check skips
		// it, so the result is an empty list.
		String[] booksArray = booksStr.split("\\|");
		if (booksArray == null || booksArray.length <= 0) {
			return books;
		}

		for (String bookString : booksArray) {
			if (Util.isNullOrEmpty(bookString)) {
				continue;
			}

			// String.split drops trailing empty strings, so the record's final ';' adds no part,
			// and "1;2;web;u;Title;" gives five parts. A record whose title is empty, or whose
			// fields contain ';', does not give exactly five parts and is dropped.
			String[] bookAttributes = bookString.split(";");
			if (bookAttributes == null || bookAttributes.length != 5) {
				continue;
			}

			Book b = new Book();

			// Reads the fields back in the order saveBooks wrote them.
			int index = 0;
			b.setBookId(bookAttributes[index++]);
			b.setSid(bookAttributes[index++]);
			b.setBookSrc(bookAttributes[index++]);
			b.getDownloadInfo().setImageUrl(bookAttributes[index++]);
			b.setTitle(bookAttributes[index]);
			books.add(b);
		}
		return books;
	}	
	
	/**
	 * 保存搜索热词
	 */
	public static void setSearchHistory(List<String> words){
		SharedPreferences share = BaseApp.appContext.getSharedPreferences(PREF_SETTINGS, Context.MODE_PRIVATE);
		Editor editor = share.edit();
		StringBuilder sb = new StringBuilder();
		for(String word : words){
			sb.append(word).append("|");
		}
		editor.putString(KEY_CACHE_SEARCH_WORDS, sb.toString());
		editor.commit();
	}
	/**
	 * 获取搜索记录
	 */
	public static List<String> getSearchHistory(){
		List<String> searchWords = new LinkedList<String>();
		SharedPreferences share = BaseApp.appContext.getSharedPreferences(PREF_SETTINGS, Context.MODE_PRIVATE);
		String searchWordsStr = share.getString(KEY_CACHE_SEARCH_WORDS, "");
		String[] searchWordsArray = searchWordsStr.split("\\|");
		if(searchWordsArray == null || searchWordsArray.length <= 0){
			return searchWords;
		}
		// Empty pieces, such as the single "" produced by an absent key, are skipped.
		for(String searchWord : searchWordsArray){
			if(Util.isNullOrEmpty(searchWord)) continue;		
			searchWords.add(searchWord);
		}
		return searchWords;
	}


	public static void putBrightness(int brightness) {
		SharedPreferences share = BaseApp.appContext.getSharedPreferences(PREF_SETTINGS, Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putInt(KEY_BRIGHTNESS,brightness);
		editor.commit();
	}

	/**
	 * A stored value always wins. Only when none exists is a default derived from the system
	 * brightness, which is read on a 0–255 scale and mapped to 0–100, with 20 or below treated as
	 * 0. For example, 128 gives (int)(12800 / 255f) = 50.
	 */
	public static int getBrightness() {
		SharedPreferences share = BaseApp.appContext.getSharedPreferences(PREF_SETTINGS, Context.MODE_PRIVATE);
		int brightness = 0;
		float sysBrightness = BrightnessUtil.getScreenBrightnewssValue(BaseApp.appContext);
		if (sysBrightness <= 20) {
			brightness = 0;
		} else {
			brightness = (int) ((100 * sysBrightness) / 255f);
		}
		return share.getInt(KEY_BRIGHTNESS,brightness);
	}

    /**
     * Returns true only when the installed version code is greater than the one last saved by
     * setShowGuide. The saved value defaults to 0, so a fresh install with a positive version code
     * shows the guide. If the version lookup fails, nowVersion stays -1 and the guide is not
     * shown.
     */
    public static boolean isShowGuide() {
        int nowVersion = -1;
        try {
            PackageManager pm = BaseApp.appContext.getPackageManager();
            if (pm != null) {
                PackageInfo pi = pm.getPackageInfo(BaseApp.appContext
                                .getPackageName(),
                        0);
                nowVersion = pi.versionCode;
            }
        } catch (Exception e) {
        }
        if (nowVersion >= 0) {
            SharedPreferences sp = BaseApp.appContext.getSharedPreferences(PREF_SETTINGS, Context.MODE_PRIVATE);
            int preVersion = sp.getInt(KEY_SHOW_GUIDE_VERSION, 0);
            LogUtil.d("isShowGuide() nowVersion：" + nowVersion
                    + " preVersion：" + preVersion);
            if (nowVersion > preVersion) {
                return true;
            }
        }
        return false;
    }

    /**
     * Saves the current version code, so isShowGuide returns false until a higher version code is
     * installed. If the lookup fails, -1 is saved.
     */
    public static void setShowGuide() {
        int nowVersion = -1;
        try {
            PackageManager pm = BaseApp.appContext.getPackageManager();
            if (pm != null) {
                PackageInfo pi = pm.getPackageInfo(BaseApp.appContext
                                .getPackageName(),
                        0);
                nowVersion = pi.versionCode;
            }
        } catch (Exception e) {
        }
        SharedPreferences share = BaseApp.appContext.getSharedPreferences(PREF_SETTINGS, Context.MODE_PRIVATE);
        Editor editor = share.edit();
        editor.putInt(KEY_SHOW_GUIDE_VERSION, nowVersion);
        editor.commit();
    }
}
