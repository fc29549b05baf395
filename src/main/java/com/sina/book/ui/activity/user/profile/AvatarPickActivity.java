/*
 * Shows the device's images in a four-column grid, grouped by parent folder, and opens the clip
 * screen for the tapped image. initData queries MediaStore on a background executor and builds an
 * ordered map from folder name to paths, with the all-images entry first. It then hands the map to
 * the UI thread, which swaps it in and refills both adapters. A folder panel is toggled from the
 * menu, and picking a folder replaces the grid contents. A successful result from the clip screen
 * closes this activity.
 */
package com.sina.book.ui.activity.user.profile;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.book.R;
import com.sina.book.adapter.basercadapter.BaseRcAdapterHelper;
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.base.BaseActivity;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.display.ImageLoader;
import com.sina.book.widget.executor.BackgroundExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择头像图片：按相册分组的本机图片，选中后进入剪裁
 */
public class AvatarPickActivity extends BaseActivity {
    @BindView(R.id.titlebar_iv_left)
    ImageView titlebarIvLeft;
    @BindView(R.id.titlebar_iv_right)
    ImageView titlebarIvRight;
    @BindView(R.id.titlebar_tv_center)
    TextView titlebarTvCenter;
    @BindView(R.id.recycler_avatar)
    RecyclerView recyclerView;
    @BindView(R.id.layout_folders)
    RelativeLayout layoutFolders;
    @BindView(R.id.recycler_folders)
    RecyclerView recyclerViewFolders;
    @BindView(R.id.text_menu)
    TextView textMenu;
    @BindView(R.id.img_menu)
    ImageView imgMenu;
    @BindView(R.id.layout_menu)
    RelativeLayout layoutMenu;
    @BindView(R.id.layout_menu_click_area)
    RelativeLayout layoutMenuClickArea;

    private static final String ALL_IMAGES = "所有图片";
    /**
     * Request code that onActivityResult matches to recognise the clip screen's result.
     */
    private static final int REQUEST_CLIP = 0x1002;

    /**
     * 相册名到图片路径，第一项为所有图片
     */
    private Map<String, List<String>> folders = new LinkedHashMap<>();
    /**
     * imageAdapter holds the paths shown in the grid; folderAdapter holds folder names, which are
     * keys into folders.
     */
    private RcQuickAdapter<String> imageAdapter;
    private RcQuickAdapter<String> folderAdapter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AvatarPickActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_avatar_pick;
    }

    @Override
    public void initViews() {
        titlebarTvCenter.setText("选择图片");
        titlebarIvRight.setVisibility(View.INVISIBLE);
        textMenu.setText(ALL_IMAGES);

        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        imageAdapter = new RcQuickAdapter<String>(context, R.layout.item_avatar_pick) {
            @Override
            protected void convert(BaseRcAdapterHelper helper, String path) {
                ImageLoader.loadImage(context, path, helper.getImageView(R.id.iv_image));
                // Each tap starts the clip screen for a result with this image's path and
                // REQUEST_CLIP.
                helper.getItemView().setOnClickListener(v ->
                        ClipActivity.startForResult(AvatarPickActivity.this, path, 1, REQUEST_CLIP));
            }
        };
        recyclerView.setAdapter(imageAdapter);

        recyclerViewFolders.setLayoutManager(new LinearLayoutManager(context));
        folderAdapter = new RcQuickAdapter<String>(context, R.layout.item_avatar_folder) {
            @Override
            protected void convert(BaseRcAdapterHelper helper, String name) {
                helper.getTextView(R.id.tv_folder_name).setText(name);
                // The count is looked up in folders; the names in folderAdapter are exactly that
                // map's keys, set in the same UI-thread step, so the lookup finds an entry.
                helper.getTextView(R.id.tv_folder_count).setText(String.valueOf(folders.get(name).size()));
                helper.getItemView().setOnClickListener(v -> {
                    textMenu.setText(name);
                    // Replaces the grid with the chosen folder's paths, so choosing ALL_IMAGES
                    // shows every image again, then hides the panel.
                    imageAdapter.replaceAll(folders.get(name));
                    layoutFolders.setVisibility(View.GONE);
                });
            }
        };
        recyclerViewFolders.setAdapter(folderAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        // The query and path parsing run off the main thread; only the final swap touches views or
        // the folders field.
        BackgroundExecutor.getInstance().execute(() -> {
            // A fresh map is built and swapped in whole, so the adapters never see a half-filled
            // folders map. Insertion order puts ALL_IMAGES first, then each folder in the order
            // its newest image appears.
            Map<String, List<String>> result = new LinkedHashMap<>();
            List<String> all = new ArrayList<>();
            result.put(ALL_IMAGES, all);
            // Only the DATA column is requested, so column 0 is the file path. Rows come
            // newest-modified first, and every list keeps that order.
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            // A null cursor leaves only the empty ALL_IMAGES entry, so the grid and the folder
            // list end up showing just that.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // The key is the parent directory's name: /sdcard/DCIM/Camera/a.jpg goes under
                    // Camera. Two directories with the same name share one key.
                    String folder = new File(path).getParentFile().getName();
                    if (!result.containsKey(folder)) {
                        result.put(folder, new ArrayList<>());
                    }
                    result.get(folder).add(path);
                    // Every path also goes into the all list, so each image counts in two entries.
                    all.add(path);
                }
                cursor.close();
            }
            runOnUiThread(() -> {
                // folders is reassigned only here on the UI thread, the same thread where
                // folderAdapter's convert reads it.
                folders = result;
                imageAdapter.replaceAll(all);
                folderAdapter.replaceAll(new ArrayList<>(result.keySet()));
            });
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 剪裁并上传成功后回到修改资料页
        if (requestCode == REQUEST_CLIP && resultCode == RESULT_OK) {
            // Any other result, such as a cancelled clip, leaves the picker open for another
            // choice.
            finish();
        }
    }

    @OnClick({R.id.titlebar_iv_left, R.id.layout_folders, R.id.text_menu, R.id.layout_menu_click_area})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_iv_left:
                ActionLogger.getInstance().logBack();
                finish();
                break;
            case R.id.text_menu:
            case R.id.layout_menu_click_area:
                // The menu text and its click area both toggle the panel between shown and hidden.
                layoutFolders.setVisibility(layoutFolders.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.layout_folders:
                // Taps that no folder row handles land on the panel layout and close it.
                layoutFolders.setVisibility(View.GONE);
                break;
        }
    }
}
