/*
 * Click handler for a recommendation module. It reads its target from a map once, at construction,
 * and on click opens either a web page or a second-level screen.
 */
package com.sina.book.ui.view.modulelayout.moduleview;

import android.view.View;

import com.sina.book.ui.activity.bookstore.H5SecondaryActivity;
import com.sina.book.ui.activity.bookstore.ModelSecondListActivity;
import com.sina.book.ui.activity.bookstore.booklist.BooklistDetailActivity;
import com.sina.book.utils.module.BookModuleKeys;

import java.util.HashMap;

public class ModuleClickListener implements View.OnClickListener {

    private String modelId;

    private String modelName;

    private int type = 0;

    private String action;

    private String[] bookIds;

    public ModuleClickListener(HashMap<String, Object> recommendMap, String name, String id) {
        this.modelId = id;
        this.modelName = name;
        // If the key is absent, type stays 0 and onClick does nothing. A present value must be an
        // Integer, or the cast throws.
        Object type = recommendMap.get(BookModuleKeys.KEY_TYPE);
        if (type != null)
            this.type = (Integer) type;
        this.action = (String) recommendMap.get(BookModuleKeys.LINK);
        this.bookIds = (String[]) recommendMap.get(BookModuleKeys.KEY_BOOK_IDS);
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 1:
                // H5跳转
                H5SecondaryActivity.start(v.getContext(), action);
                break;
            // Only model_list_2 and book_dan_info are handled; any other action does nothing.
            case 2:
                // 二级页面
                if ("model_list_2".equals(action)) {
                    ModelSecondListActivity.start(v.getContext(), modelId, modelName);
                } else if ("book_dan_info".equals(action)) {
                    // Opens the booklist named by the first entry of bookIds.
                    BooklistDetailActivity.start(v.getContext(), bookIds[0]);
                }
                break;
        }
    }
}
