/*
 * Shows a book's chapter download list, where group rows expand into their chapter rows and both
 * kinds of row carry a check box for choosing chapters to download. Each selection change goes to
 * a DownloadData instance, which also holds a status for every chapter. The listener attached to
 * it redraws the list, and on item-refresh events it recomputes allSelected and reports the
 * selection through the abstract onSelectionChanged. setGroupChapters fills the list and sets the
 * chapter total that the all-selected test compares with. setLocalChapters, setDownloadChapters
 * and refreshCache then update statuses inside DownloadData.
 */
package com.sina.book.adapter.download;

import android.content.Context;
import android.graphics.Color;

import com.sina.book.R;
import com.sina.book.adapter.basercadapter.BaseRcAdapterHelper;
import com.sina.book.adapter.basercadapter.ItemTypeProvider;
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.db.table.chapter.Chapter;
import com.sina.book.engine.entity.adverbdownload.AdverbDownloadBean;
import com.sina.book.engine.entity.adverbdownload.ApiDownloadChapters;
import com.sina.book.engine.entity.adverbdownload.DownloadData;
import com.sina.book.engine.entity.adverbdownload.DownloadListBean;
import com.sina.book.ui.view.CircleCheckBox;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class DownloadAdapter extends RcQuickAdapter<AdverbDownloadBean> {

    /**
     * Holds selection and status state for the chapters; the adapter reads statuses from it while
     * binding and pushes clicks into it.
     */
    private DownloadData downloadData = new DownloadData();

    private boolean binding;//与xml绑定数据时的标记位

    private boolean allSelected = false;//是否已全选

    /**
     * Number of chapters across all groups, counted in setGroupChapters and compared with the
     * listener's click count.
     */
    private int totalCount = 0;

    /**
     * Accumulates across setLocalChapters calls without duplicates and is not cleared in this
     * class, so chapters from earlier calls stay in the list.
     */
    private List<String> localChapterIds = new ArrayList<>();

    protected DownloadAdapter(Context context, ItemTypeProvider<AdverbDownloadBean> itemTypeProvider) {
        super(context, itemTypeProvider);
        // Every event redraws all rows; only item-refresh events update allSelected and call the
        // subclass. Example: with 8 chapters in total, a click count of 8 sets allSelected to true
        // and 7 sets it to false.
        downloadData.attach((itemRefresh, downloadChapterIds, freeChapterIds, clickCount) -> {
            notifyDataSetChanged();
            if (itemRefresh) {
                allSelected = totalCount == clickCount;
                onSelectionChanged(downloadChapterIds, freeChapterIds, allSelected);
            }
        });
    }

    @Override
    protected void convert(BaseRcAdapterHelper helper, AdverbDownloadBean item) {
        // Listeners are reinstalled on each bind because RecyclerView reuses holders for different
        // items; binding is reset to false at the end of this method.
        binding = true;
        // View type 0 is a group row; any other type is a single chapter row.
        if (helper.getItemViewType() == 0) {
            ApiDownloadChapters.DataBean.GroupChaptersBean groupBean = (ApiDownloadChapters.DataBean.GroupChaptersBean) item;
            helper.getView(R.id.ccb_choose).setOnClickListener(view -> ((CircleCheckBox) view).toggle());
            ((CircleCheckBox) helper.getView(R.id.ccb_choose)).setOnCheckChangeListener((view, checked) -> {
                // Events raised while binding is true are ignored, so checked states applied by
                // setEnabledAndChecked during convert are not fed back into downloadData as user
                // choices.
                if (!binding) {
                    if (checked) {
                        downloadData.addGroupAll(groupBean.getDownload_list());
                    } else {
                        downloadData.removeGroupAll(groupBean.getDownload_list());
                    }
                }
            });
            // Tapping the row adds or removes all of the group's chapters according to the box's
            // current state, going straight to downloadData instead of toggling the box.
            helper.getView(R.id.layout).setOnClickListener(view -> {
                if (((CircleCheckBox) helper.getView(R.id.ccb_choose)).isChecked()) {
                    downloadData.removeGroupAll(groupBean.getDownload_list());
                } else {
                    downloadData.addGroupAll(groupBean.getDownload_list());
                }
            });
            // A group box is enabled only below STATUS_CACHE and shows as checked for any status
            // other than STATUS_NORMAL; a group with STATUS_CACHE also gets grey title text.
            int downloadStatus = downloadData.getItemGroupStatus(groupBean.getDownload_list());
            ((CircleCheckBox) helper.getView(R.id.ccb_choose)).setEnabledAndChecked(downloadStatus < DownloadData.STATUS_CACHE, downloadStatus != DownloadData.STATUS_NORMAL);
            helper.getTextView(R.id.tv_title).setText(item.getDesc());
            helper.getTextView(R.id.tv_title).setTextColor(downloadStatus == DownloadData.STATUS_CACHE ? Color.parseColor("#999999") : Color.parseColor("#333333"));
            helper.getImageView(R.id.iv_open_group).setOnClickListener(view -> {
                // The group counts as expanded when every one of its chapters is already in data.
                // Collapsing removes them, expanding appends them, and the sort then moves the
                // appended chapters into the order set by AdverbDownloadBean.compare.
                if (data.containsAll(groupBean.getDownload_list())) {
                    groupBean.setOpen(false);
                    data.removeAll(groupBean.getDownload_list());
                } else {
                    groupBean.setOpen(true);
                    data.addAll(groupBean.getDownload_list());
                }
                Collections.sort(data, AdverbDownloadBean::compare);
                notifyDataSetChanged();
            });
            // The arrow is turned 180 degrees while the group's isOpen flag is set.
            helper.getImageView(R.id.iv_open_group).setRotation(groupBean.isOpen ? 180.0F : 0.0F);
        } else {
            DownloadListBean downloadItemBean = (DownloadListBean) item;
            helper.getView(R.id.ccb_choose).setOnClickListener(view -> ((CircleCheckBox) view).toggle());
            ((CircleCheckBox) helper.getView(R.id.ccb_choose)).setOnCheckChangeListener((view, checked) -> {
                if (!binding) {
                    if (checked) {
                        downloadData.add(downloadItemBean);
                    } else {
                        downloadData.remove(downloadItemBean);
                    }
                }
            });
            helper.getView(R.id.layout).setOnClickListener(view -> {
                if (((CircleCheckBox) helper.getView(R.id.ccb_choose)).isChecked()) {
                    downloadData.remove(downloadItemBean);
                } else {
                    downloadData.add(downloadItemBean);
                }
            });
            // A chapter with STATUS_DOWN shows as unchecked, unlike a group. As with groups, the
            // box is enabled only below STATUS_CACHE.
            int downloadStatus = downloadData.getItemStatus(downloadItemBean.getChapter_id());
            ((CircleCheckBox) helper.getView(R.id.ccb_choose)).setEnabledAndChecked(downloadStatus < DownloadData.STATUS_CACHE, downloadStatus != DownloadData.STATUS_NORMAL && downloadStatus != DownloadData.STATUS_DOWN);
            helper.getTextView(R.id.tv_title).setText(downloadItemBean.getChapter_name());
            helper.getTextView(R.id.tv_title).setTextColor(Color.parseColor("#333333"));
            // The default label comes from is_vip, where "1" marks a VIP chapter. The switch below
            // replaces it and greys the title for STATUS_CACHE and STATUS_DOWN.
            helper.getTextView(R.id.tv_status_explain).setText(downloadItemBean.getIs_vip().equals("1") ? "VIP章节" : "免费");
            switch (downloadStatus) {
                case DownloadData.STATUS_CACHE:
                    helper.getTextView(R.id.tv_title).setTextColor(Color.parseColor("#999999"));
                    helper.getTextView(R.id.tv_status_explain).setText("已缓存");
                    break;
                case DownloadData.STATUS_DOWN:
                    helper.getTextView(R.id.tv_title).setTextColor(Color.parseColor("#999999"));
                    helper.getTextView(R.id.tv_status_explain).setText("锁章");
                    break;
            }
        }
        binding = false;
    }

    /**
     * 初始化图书章节列表
     */
    public void setGroupChapters(List<ApiDownloadChapters.DataBean.GroupChaptersBean> groupChapterBeans) {
        // Afterwards data holds only the group rows; chapter rows enter data when a group is
        // expanded.
        data.clear();
        data.addAll(groupChapterBeans);
        totalCount = 0;

        List<String> downloadChapterIds = new ArrayList<>();
        for (ApiDownloadChapters.DataBean.GroupChaptersBean itemGroup : groupChapterBeans) {
            // Children of every group are counted whether or not the group is expanded. Example:
            // groups of 3 and 5 chapters give a totalCount of 8.
            totalCount += itemGroup.getDownload_list().size();
            for (DownloadListBean itemGroupChild : itemGroup.getDownload_list()) {
                if (itemGroupChild.getChecked() == 4) {
                    downloadChapterIds.add(itemGroupChild.getChapter_id());
                }
            }
        }
        downloadData.initDownChapter(downloadChapterIds);
        // addAllFree receives the group rows that were just placed in data.
        downloadData.addAllFree(data);

        notifyDataSetChanged();
    }

    public void setLocalChapters(List<Chapter> localChapters) {
        for (Chapter localChapter : localChapters) {
            if (!localChapterIds.contains(localChapter.getC_id())) {
                localChapterIds.add(localChapter.getC_id());
            }
        }
        // The whole accumulated list is passed on each call, not only the chapters from this call.
        downloadData.initLocalChapter(localChapterIds);
    }

    public void setDownloadChapters(Collection<String> chapterIds) {
        downloadData.initDownloadChapter(chapterIds);
    }

    public void refreshCache(String chapterId) {
        downloadData.refreshDownload2Cache(chapterId);
    }

    /**
     * 全选或全不选
     *
     * @param selectAll boolean
     */
    public void selectAll(boolean selectAll) {
        if (selectAll) {
            // data holds the group rows plus only the chapters of expanded groups;
            // DownloadData.addAll decides how these map to chapters.
            downloadData.addAll(data);
        } else {
            downloadData.clear();
        }
    }

    public void toggleSelectAll() {
        // allSelected changes only on item-refresh events from DownloadData, so this toggles
        // relative to the last such event.
        selectAll(!allSelected);
    }

    /**
     * 章节选择发生变化时，触发的回调
     *
     * @param selectedNum   是否全选
     */
    public abstract void onSelectionChanged(List<String> selectedIds, boolean freeSelected, boolean selectedNum);


}
