/*
 * Shows a single image taken from the first module item. It is loaded through Glide with centre
 * crop, a placeholder, a cross-fade and rounded corners, and a tap calls that item's own jump.
 * release clears the Glide request and then drops the view, while the other lifecycle callbacks do
 * nothing.
 */
package com.sina.book.ui.view.modulelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sina.book.R;
import com.sina.book.ui.view.modulelayout.item.ModuleItem;
import com.sina.book.utils.display.transform.RoundedCornersTransform;
import com.sina.book.utils.module.BookModuleKeys;

import java.util.HashMap;
import java.util.List;

/**
 * 显示一张图片的模块
 */
public class OneImageModuleLayout extends BaseModuleLayout {

    private ImageView imageView;

    public OneImageModuleLayout(Context context) {
        super(context);
    }

    public OneImageModuleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        // The layout is attached to this container and holds only the image view.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_one_image, this);
        imageView = root.findViewById(R.id.im_layout_one_image);
    }

    @Override
    public void setData(HashMap<String, Object> moduleData) {
        // A missing map, a null list or an empty list returns early and leaves the previous image
        // in place.
        if (moduleData == null || moduleData.get(BookModuleKeys.ITEMS) == null) {
            return;
        }

        List<ModuleItem> list = (List<ModuleItem>) moduleData.get(BookModuleKeys.ITEMS);
        if (list == null || list.size() == 0) {
            return;
        }
        final ModuleItem item = list.get(0);
        // The placeholder appears until the cover loads and then cross-fades out. The corner
        // transform is given 6 as its value.
        Glide.with(context)
                .load(item.getCover()).centerCrop()
                .placeholder(R.drawable.banner_shadow_bg)
                .crossFade()
                .transform(new RoundedCornersTransform(context, 6))
                .into(imageView);
        // Navigation is left entirely to ModuleItem.jump for the captured first item.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                item.jump(context);
            }
        });
    }

    @Override
    public void updateData(HashMap<String, Object> moduleData, boolean isRefresh) {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void release() {
        // The request is cleared while the view reference still exists, which cancels any pending
        // load for it.
        Glide.clear(imageView);
        imageView = null;
    }
}
