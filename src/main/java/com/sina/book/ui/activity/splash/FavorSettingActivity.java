/*
 * First-run screen where the user picks reading preferences before going to the bookstore.
 * initData sets up the two toggles and starts a background scan of the assets, which sorts preset
 * book ids into groups in StringArrayCache. Tapping a toggle flips isMaleSelected or
 * isFemaleSelected. The launch button runs init2, after read-storage permission is granted on
 * Android 6.0 and above. init2 stores the choice, maps it to a book set with getBookSetIndex, and
 * on a background thread imports that set plus the "must" group from assets before opening the
 * bookstore.
 */
package com.sina.book.ui.activity.splash;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.sina.book.R;
import com.sina.book.api.RetrofitManager;
import com.sina.book.base.BaseActivity;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.db.table.DBService;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.db.table.chapter.DBChapterService;
import com.sina.book.engine.entity.net.BookInfo;
import com.sina.book.engine.entity.net.ChapterList;
import com.sina.book.engine.model.BookModel;
import com.sina.book.engine.model.SaveBookModel;
import com.sina.book.ui.activity.bookstore.BookstoreActivity;
import com.sina.book.utils.BookFileImporter;
import com.sina.book.utils.ClickEventLogger;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.StringArrayCache;
import com.sina.book.utils.display.BookFileStore;
import com.sina.book.utils.display.LogUtil;
import com.sina.book.utils.user.UserSession;
import com.sina.book.widget.executor.BackgroundExecutor;
import com.sina.book.widget.toast.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class FavorSettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_setting_man)
    ImageView ivSettingMan;
    @BindView(R.id.tv_prefset_title)
    TextView tvPrefsetTitle;
    @BindView(R.id.tv_prefset_subtitle)
    TextView tvPrefsetSubtitle;
    @BindView(R.id.iv_setting_woman)
    ImageView ivSettingWoman;
    @BindView(R.id.image_splash_1)
    ImageView imageSplash1;
    @BindView(R.id.image_splash_2)
    ImageView imageSplash2;
    @BindView(R.id.tv_prefset_choose1)
    TextView tvPrefsetChoose1;
    @BindView(R.id.tv_prefset_choose2)
    TextView tvPrefsetChoose2;
    @BindView(R.id.bt_prefset_launchmain)
    Button btPrefsetLaunchmain;
    @BindView(R.id.layout_load)
    RelativeLayout layoutLoad;
    @BindView(R.id.iv_layout)
    ImageView ivLayout;
    @BindView(R.id.tv_load)
    TextView tvLoad;
    @BindView(R.id.iv_load_anim)
    ImageView ivLoadAnim;

    /**
     * Created in initData and used by importBooks to copy each preset text file out of the assets.
     */
    private BookFileStore fileStore;

    /**
     * Flipped by taps on the two images. Having neither selected is handled like having both
     * selected: favor 0 and both channels.
     */
    private boolean isMaleSelected = false;// 是否选中男生
    private boolean isFemaleSelected = false;// 是否选中女生

    /**
     * Set to false by the second quick back press. The UI-thread step at the end of init2 checks
     * it, so the bookstore does not open after the user has left.
     */
    private boolean launchEnabled = true;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime = 0;

    public static void start(Context context) {
        Intent intent = new Intent(context, FavorSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_prefset;
    }

    @Override
    public void initViews() {
        layoutLoad.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initData() {
        super.initData();

        ivSettingMan.setImageResource(R.drawable.shape_stroke_mian_18);
        ivSettingMan.setOnClickListener(this);
        ivSettingWoman.setImageResource(R.drawable.shape_stroke_ff5a5a_18);
        ivSettingWoman.setOnClickListener(this);

        tvPrefsetTitle.setText(R.string.choose_fover);
        tvPrefsetSubtitle.setText(R.string.choose_fover_sub);
        imageSplash1.setImageResource(R.drawable.netbook2x);
        imageSplash2.setImageResource(R.drawable.classbook2x);

        btPrefsetLaunchmain.setVisibility(View.VISIBLE);
        btPrefsetLaunchmain.setOnClickListener(this);


        tvPrefsetChoose1.setText("网络文学");
        tvPrefsetChoose2.setText("出版经典");
        tvPrefsetChoose1.setTextColor(ContextCompat.getColor(context, R.color.color_main));
        tvPrefsetChoose2.setTextColor(ContextCompat.getColor(context, R.color.color_ff5a5a));

        // Starts the asset scan that fills the MAN, WOMAN, PUBLIC_ARTICLE_BOOK and MUST lists that
        // init2 later imports. The scan runs on the background executor, so this call returns at
        // once.
        cacheBookListsFromAssets();
        fileStore = new BookFileStore(context);

    }

    /**
     * Called only after the launch tap passes the permission check. The favor value is 1 when only
     * male is selected, 2 when only female is selected, and 0 when neither or both are selected.
     */
    public void init2() {
        // Disabled first, so a second tap cannot start another import while this one runs.
        btPrefsetLaunchmain.setClickable(false);

        if (isMaleSelected && !isFemaleSelected) {
            ClickEventLogger.onEvent(context, "keyClickNet");
            PreferenceHelper.getInstance().putInt("PREFERENCES_USER_FAVOR", 1);
        } else if (!isMaleSelected && isFemaleSelected) {
            ClickEventLogger.onEvent(context, "keyClickClass");
            PreferenceHelper.getInstance().putInt("PREFERENCES_USER_FAVOR", 2);
        } else {
            ClickEventLogger.onEvent(context, "keyClickAll");
            PreferenceHelper.getInstance().putInt("PREFERENCES_USER_FAVOR", 0);
        }

        // Shows the loading overlay with a linearly rotating spinner while the import runs off the
        // UI thread.
        layoutLoad.setVisibility(View.VISIBLE);
        //加载动画
        Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        LinearInterpolator interpolator = new LinearInterpolator();
        rotateAnim.setInterpolator(interpolator);
        ivLoadAnim.startAnimation(rotateAnim);
        // Must run after the favor value is stored above, because getBookSetIndex reads
        // PREFERENCES_USER_FAVOR back from preferences.
        final int chooseIndex = getBookSetIndex();

        // 加载预置书籍
        BackgroundExecutor.getInstance().execute(() -> {
            // Preset books are imported only while splash_custom_booktitle is missing or equal to
            // its "-1" default. Otherwise only the guide flag is set.
            boolean book1_asset = PreferenceHelper.getInstance().getString("splash_custom_booktitle", "-1").equals("-1");
            if (book1_asset) {
                // 清表
                DBService.clear();

                // Set 1 imports boy and public books, 2 girl and public, 3 boy only, 4 girl only
                // and 5 public only. Example: sex 0 with favor 1 gives set 3, so only the boy
                // group is imported here, followed by the must group.
                switch (chooseIndex) {
                    case 1:
                        importBooks("boy", StringArrayCache.getCached("MAN"));
                        importBooks("publicBook", StringArrayCache.getCached("PUBLIC_ARTICLE_BOOK"));
                        break;
                    case 2:
                        importBooks("girl", StringArrayCache.getCached("WOMAN"));
                        importBooks("publicBook", StringArrayCache.getCached("PUBLIC_ARTICLE_BOOK"));
                        break;
                    case 3:
                        importBooks("boy", StringArrayCache.getCached("MAN"));
                        break;
                    case 4:
                        importBooks("girl", StringArrayCache.getCached("WOMAN"));
                        break;
                    case 5:
                        importBooks("publicBook", StringArrayCache.getCached("PUBLIC_ARTICLE_BOOK"));
                        break;
                }
                // The must group is imported for every set index.
                importBooks("must", StringArrayCache.getCached("MUST"));

                SaveBookModel.addBooks(context);
            }
            PreferenceHelper.getInstance().putBoolean("PREFERENCES_GUIDE", true);

            // The navigation runs on the UI thread. launchEnabled is read only after the import,
            // so a user who exited during the import is not sent on.
            runOnUiThread(() -> {
                if (launchEnabled) {
                    if (PreferenceHelper.getInstance().getInt("PREFERENCES_USER_FAVOR", 0) == 0) {
                    }
                    String chl;

                    // The channel log parameter follows the same rule as the favor value: wlsj for
                    // male only, cbsj for female only, and both for none or both.
                    if (isMaleSelected && !isFemaleSelected){
                        chl = "wlsj";
                    }else if(!isMaleSelected && isFemaleSelected){
                        chl = "cbsj";
                    }else{
                        chl = "wlsj,cbsj";
                    }
                    getPageLogger().setParams(new String[]{"chl"}, new String[]{chl});
                    BookstoreActivity.startAtTab(context, -1);
                    ivLoadAnim.clearAnimation();
                    finish();
                }
            });
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each toggle tap swaps between the filled and the outlined background, with the
            // matching label color.
            case R.id.iv_setting_man:
                isMaleSelected = !isMaleSelected;
                if (isMaleSelected) {
                    ivSettingMan.setImageResource(R.drawable.shape_color_main_18);
                    tvPrefsetChoose1.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));
                } else {
                    ivSettingMan.setImageResource(R.drawable.shape_stroke_mian_18);
                    tvPrefsetChoose1.setTextColor(ContextCompat.getColor(context, R.color.color_main));

                }
                break;
            case R.id.iv_setting_woman:
                isFemaleSelected = !isFemaleSelected;
                if (isFemaleSelected) {
                    ivSettingWoman.setImageResource(R.drawable.shape_color_ff5a5a_18);
                    tvPrefsetChoose2.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));
                } else {
                    ivSettingWoman.setImageResource(R.drawable.shape_stroke_ff5a5a_18);
                    tvPrefsetChoose2.setTextColor(ContextCompat.getColor(context, R.color.color_ff5a5a));

                }
                break;
            case R.id.bt_prefset_launchmain:
                // 6.0 及以上需先申请读存储权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {// 没有权限
                        // Request code 0 is the code onRequestPermissionsResult handles; init2
                        // runs from there if the user grants the permission.
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                    } else {// 已经授权了
                        init2();
                    }
                } else {
                    init2();
                }
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:// 读存储权限
                // An empty grant array counts as a denial. A denial only shows a toast, and the
                // user stays here to tap launch again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 同意授权
                    init2();
                } else {// 未同意授权
                    ToastUtil.show((Activity) context, getResources().getString(R.string.favorsetting_fail));
                }
                break;
            default:// 交回父类处理
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean isHandledByParent = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // Two back presses within 2000 ms exit. Example: a press at t shows the toast and
            // records t. A press at t+1500 then finishes, while a press at t+2500 shows the toast
            // again and records the new time.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.activity_one_more_out), Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                launchEnabled = false;
                finish();
            }
        } else {
            // Other keys and actions go to the superclass, and its result is returned. The back
            // branch always reports the key as handled.
            isHandledByParent = super.onKeyUp(keyCode, event);
        }
        return isHandledByParent;
    }

    @Override
    public void onLoginChanged() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the asset lists that cacheBookListsFromAssets stored.
        StringArrayCache.clearCache();
    }

    /**
     * 选择的是哪个套装
     *
     * @return index
     */
    public int getBookSetIndex() {
        // Defaults to 1. It also returns 1, without writing last_open_options_4_0_0, when the
        // stored sex is neither 0 nor 1 or the favor is outside 0 to 2. For sex 0, favor 0, 1 and
        // 2 give sets 1, 3 and 5; for sex 1 they give 2, 4 and 5.
        int index = 1;
        if (PreferenceHelper.getInstance().getInt("PREFERENCES_UESR_SEX", 0) == 0) {
            switch (PreferenceHelper.getInstance().getInt("PREFERENCES_USER_FAVOR", 0)) {
                case 0:// 男女生点击
                    index = 1;
                    PreferenceHelper.getInstance().putString("last_open_options_4_0_0", "1");
                    break;
                case 1:// 男生点击
                    index = 3;
                    PreferenceHelper.getInstance().putString("last_open_options_4_0_0", "1");
                    break;
                case 2:// 女生点击
                    index = 5;
                    PreferenceHelper.getInstance().putString("last_open_options_4_0_0", "3");
                    break;
            }
        } else if (PreferenceHelper.getInstance().getInt("PREFERENCES_UESR_SEX", 0) == 1) {
            switch (PreferenceHelper.getInstance().getInt("PREFERENCES_USER_FAVOR", 0)) {
                case 0:// 男女生点击
                    index = 2;
                    PreferenceHelper.getInstance().putString("last_open_options_4_0_0", "2");
                    break;
                case 1:// 男生点击
                    index = 4;
                    PreferenceHelper.getInstance().putString("last_open_options_4_0_0", "2");
                    break;
                case 2:// 女生点击
                    index = 5;
                    PreferenceHelper.getInstance().putString("last_open_options_4_0_0", "3");
                    break;
            }
        }
        return index;
    }

    /**
     * 本地导入一套书
     *
     * @param groupName 来源
     */
    public void importBooks(String groupName, String... bookgroupid) {
        // Each id must be two parts joined by '#', and the second part is the title. The first id
        // that does not split into exactly two parts ends the whole loop, so the ids after it are
        // not imported.
        for (String id : bookgroupid) {
            String[] idarr = id.split("#");
            if (idarr.length != 2) {
                break;
            }
            String bookTitle = idarr[1];

            /** bookinfo */
            BookInfo bookinfo = loadBookInfo(context, id + '_' + groupName + "_bookinfo.txt");
            if (bookinfo != null) {
                DBBookService.saveBook(BookModel.getBookByBookinfo(bookinfo), true);
            }

            /** chapterinfo */
            ChapterList chapterList = loadChapterList(context, id + "_chapterinfo.txt");
            if (chapterList != null) {
                // Each chapter gets the list's book id as both its book id and its tag before
                // saving. Then the book row with this title receives the chapter count.
                for (int i = 0; i < chapterList.getChapters().size(); i++) {
                    chapterList.getChapters().get(i).setBook_id(chapterList.getBook_id());
                    chapterList.getChapters().get(i).setTag(chapterList.getBook_id());
                }
                DBChapterService.saveNewChapterInfo(chapterList.getChapters());
                DBBookService.updateBookByBookid(DbBookDao.Properties.Num, String.valueOf(chapterList.getChapter_num()), bookTitle);
            }

            // 把txt copy出来
            File to = fileStore.copyAssetFile(id + ".txt", bookTitle + "|" + UserSession.getWeiboUid() + ".dat");
            if (to == null) {
                continue;
            }

            /** 安装本地书 */
            BookFileImporter.importBook(to, context, bookTitle);

        }
    }

    /**
     * assets Book_Chapter_Info
     */
    private ChapterList loadChapterList(Context context, String fileName) {
        // Returns null when the asset is missing or its JSON does not parse, and logs the failure
        // instead of throwing it. The readers are closed innermost first, each in its own try, so
        // a failing close does not skip the others.
        ChapterList chapterList = null;
        InputStream in = null;
        InputStreamReader isr = null;
        JsonReader jsonreader = null;
        try {
            in = context.getAssets().open(fileName);
            Gson gson = RetrofitManager.getGson();
            isr = new InputStreamReader(in);
            jsonreader = new JsonReader(isr);
            chapterList = gson.fromJson(jsonreader, ChapterList.class);
        } catch (Exception e) {
            LogUtil.e(LogUtil.getTag() + e.getMessage());
        } finally {
            if (jsonreader != null) {
                try {
                    jsonreader.close();
                } catch (Exception e) {
                    LogUtil.w(LogUtil.getTag() + "assets解析异常" + e.getMessage());
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (Exception e) {
                    LogUtil.w(LogUtil.getTag() + "assets解析异常");
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    LogUtil.w(LogUtil.getTag() + "assets解析异常");
                }
            }
        }
        return chapterList;
    }

    /**
     * 从assets目录读取所有预置本地文本，并把对应的类别进行缓存
     */
    private void cacheBookListsFromAssets() {

        // Listing the assets runs on the background executor, off the UI thread.
        BackgroundExecutor.getInstance().execute(() -> {
            String[] prefix = null;
            try {
                prefix = context.getAssets().list("");
                ArrayList<String> books = new ArrayList<String>();
                ArrayList<String> manList = new ArrayList<>();
                ArrayList<String> womanList = new ArrayList<>();
                ArrayList<String> publicList = new ArrayList<>();
                ArrayList<String> mustList = new ArrayList<>();
                for (String fileName : prefix) {
                    // Only root-level asset names that end in txt and contain bookinfo are
                    // counted, and the id is the text before the first underscore. Each group word
                    // is tested on its own, so a name containing both boy and must lands in both
                    // MAN and MUST.
                    if (fileName.endsWith("txt") && fileName.contains("bookinfo")) {
                        String bookId = fileName.substring(0, fileName.indexOf("_"));
                        books.add(bookId);
                        if (fileName.contains("boy")) {
                            manList.add(bookId);
                        }
                        if (fileName.contains("girl")) {
                            womanList.add(bookId);
                        }
                        if (fileName.contains("publicBook")) {
                            publicList.add(bookId);
                        }
                        if (fileName.contains("must")) {
                            mustList.add(bookId);
                        }
                    }
                }
                // ALL gets every matched id; the other four keys are the ones init2 reads. On an
                // IOException none of the keys is written.
                StringArrayCache.putCached("ALL", toStringArray(books));
                StringArrayCache.putCached("MAN", toStringArray(manList));
                StringArrayCache.putCached("WOMAN", toStringArray(womanList));
                StringArrayCache.putCached("PUBLIC_ARTICLE_BOOK", toStringArray(publicList));
                StringArrayCache.putCached("MUST", toStringArray(mustList));
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * arraylist 转string[]
     */
    private String[] toStringArray(ArrayList<String> arrayList) {
        // Copies the ids in list order. An empty list gives an empty array, and importBooks then
        // imports nothing for that group.
        String[] result = new String[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            result[i] = arrayList.get(i);
        }
        return result;
    }

    /**
     * assets Book_Info
     */
    private BookInfo loadBookInfo(Context context, String fileName) {
        // Same read-and-close pattern as loadChapterList, parsing a BookInfo with the Gson from
        // RetrofitManager. A null result makes importBooks skip saving the book row.
        BookInfo bookinfo = null;
        InputStream in = null;
        InputStreamReader isr = null;
        JsonReader jsonreader = null;
        try {
            in = context.getAssets().open(fileName);
            Gson gson = RetrofitManager.getGson();
            isr = new InputStreamReader(in);
            jsonreader = new JsonReader(isr);
            bookinfo = gson.fromJson(jsonreader, BookInfo.class);
        } catch (Exception e) {
            LogUtil.e(LogUtil.getTag() + e.getMessage());
        } finally {
            if (jsonreader != null) {
                try {
                    jsonreader.close();
                } catch (Exception e) {
                    LogUtil.w(LogUtil.getTag() + "assets解析异常" + e.getMessage());
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (Exception e) {
                    LogUtil.w(LogUtil.getTag() + "assets解析异常");
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    LogUtil.w(LogUtil.getTag() + "assets解析异常");
                }
            }
        }
        return bookinfo;
    }

}
