/*
 * Keeps the chapter state for the download page in four collections: chosen ids mapped to a serial
 * number and VIP flag, locally cached ids, ids whose local file was deleted and must be fetched
 * again, and ids now downloading. Most changes end in downloadNotify, which sends observers the
 * chosen ids sorted by serial number, whether no chosen chapter is VIP, and a chapter count. Call
 * the init methods first: both clear the downloading list, and initDownloadChapter then drops any
 * downloading ids from the selection.
 */
package com.sina.book.engine.entity.adverbdownload;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全局下载模式
 */
public class DownloadData extends DownloadSubject {
    /**
     * 普通模式
     */
    public static final int STATUS_NORMAL = 0;
    /**
     * 选中
     */
    public static final int STATUS_CHOOSE = 1;
    /**
     * 已缓存
     */
    public static final int STATUS_CACHE = 2;
    /**
     * 不予下载
     */
    public static final int STATUS_DOWN = 3;
    /**
     * 正在下载
     */
    public static final int STATUS_DOWNLOAD = 4;


    /**
     * 选择列表
     */
    private Map<String, SortWithBuyTag> mDownloadListBeans = new HashMap<>();
    /**
     * Ids of chapters already stored locally. getItemStatus reports them as STATUS_CACHE, and
     * canAdd keeps them out of the selection.
     */
    private List<String> cacheChapters = new ArrayList<>();
    /**
     * 本地文件已删除，需要从server重新下载
     */
    private List<String> downChapter = new ArrayList<>();
    /**
     * Ids now downloading. These are not counted in the total passed to observers.
     */
    private List<String> downloadChapters = new ArrayList<>();

    /**
     * Replaces the cached ids and empties the downloading list without notifying observers, so the
     * page learns of the change only at the next notify.
     */
    public void initLocalChapter(List<String> localChapters) {
        this.cacheChapters.clear();
        this.downloadChapters.clear();
        this.cacheChapters.addAll(localChapters);
    }

    /**
     * 本地wd文件已删除，初始化需要从server重新下载id列表
     */
    public void initDownChapter(List<String> ids) {
        this.downChapter.clear();
        this.downloadChapters.clear();
        this.downChapter.addAll(ids);
    }

    /**
     * Appends ids, skipping ones already present. checkChoose then removes them from the selection
     * and notifies observers.
     */
    public void initDownloadChapter(Collection<String> collection) {
        for (String id : collection) {
            if (!downloadChapters.contains(id)) {
                downloadChapters.add(id);
            }
        }
        checkChoose();
    }

    /**
     * Moves one id from downloading to cached, adding it only once. It notifies with download
     * false, unlike every other mutation here.
     */
    public void refreshDownload2Cache(String chapterId) {
        if (downloadChapters.contains(chapterId)) {
            downloadChapters.remove(chapterId);
        }
        if (!cacheChapters.contains(chapterId)) {
            cacheChapters.add(chapterId);
        }
        downloadNotify(false);
    }

    private void checkChoose() {
        for (String chapterId : downloadChapters) {
            if (mDownloadListBeans.containsKey(chapterId)) {
                mDownloadListBeans.remove(chapterId);
            }
        }
        downloadNotify(true);
    }

    /**
     * 新增object
     */
    public void add(DownloadListBean bean) {
        if (canAdd(bean)) {
            // A chapter counts as VIP only when is_vip equals "1". getIs_vip() must not be null,
            // or equals throws.
            mDownloadListBeans.put(bean.getChapter_id(), new SortWithBuyTag(bean.getSerial_num(), bean.getIs_vip().equals("1")));
            downloadNotify(true);
        }
    }

    /**
     * An id is selectable only when it is absent from all four collections. This keeps chosen
     * chapters disjoint from cached, downloading and to-redownload ones.
     */
    private boolean canAdd(DownloadListBean bean) {
        return !mDownloadListBeans.containsKey(bean.getChapter_id())
                && !cacheChapters.contains(bean.getChapter_id())
                && !downloadChapters.contains(bean.getChapter_id())
                && !downChapter.contains(bean.getChapter_id());
    }

    /**
     * 向集合类中添加group元素
     */
    public void addGroupAll(List<DownloadListBean> downloadListBeans) {
        for (DownloadListBean bean : downloadListBeans) {
            if (canAdd(bean)) {
                mDownloadListBeans.put(bean.getChapter_id(), new SortWithBuyTag(bean.getSerial_num(), bean.getIs_vip().equals("1")));
            }
        }
        // Notifies once after the whole list, even when nothing was added. Single add notifies
        // only on an actual insert.
        downloadNotify(true);
    }

    public void remove(DownloadListBean bean) {
        if (mDownloadListBeans.containsKey(bean.getChapter_id())) {
            mDownloadListBeans.remove(bean.getChapter_id());
            downloadNotify(true);
        }
    }

    public void removeGroupAll(List<DownloadListBean> downloadListBeans) {
        for (DownloadListBean bean : downloadListBeans) {
            if (mDownloadListBeans.containsKey(bean.getChapter_id())) {
                mDownloadListBeans.remove(bean.getChapter_id());
            }
        }
        downloadNotify(true);
    }

    /**
     * buyAll stays true when the selection is empty or holds no VIP chapter. Example count: 3
     * chosen, 10 cached and 2 to redownload give 15, while downloading ids add nothing.
     */
    public void downloadNotify(boolean download) {
        boolean buyAll = true;
        for (SortWithBuyTag value : mDownloadListBeans.values()) {
            if (value.isVip()) {
                buyAll = false;
                break;
            }
        }
        nodifyObservers(download, valueUpSort(mDownloadListBeans), buyAll, mDownloadListBeans.size() + cacheChapters.size() + downChapter.size());
    }

    public void clear() {
        mDownloadListBeans.clear();
        downloadNotify(true);
    }

    /**
     * 进入下载页时，add所有的列表，如果没有漏掉的状态update，基本不用处理
     */
    public void addAll(List<AdverbDownloadBean> downloadListBeans) {
        // Rebuilds the selection from scratch. Only chapters inside GroupChaptersBean items are
        // taken; entries of any other type are skipped.
        mDownloadListBeans.clear();
        for (AdverbDownloadBean adverbDownloadBean : downloadListBeans) {
            if (adverbDownloadBean instanceof ApiDownloadChapters.DataBean.GroupChaptersBean) {
                for (DownloadListBean download_list : ((ApiDownloadChapters.DataBean.GroupChaptersBean) adverbDownloadBean).getDownload_list()) {
                    if (canAdd(download_list)) {
                        mDownloadListBeans.put(download_list.getChapter_id(), new SortWithBuyTag(download_list.getSerial_num(), download_list.getIs_vip().equals("1")));
                    }
                }
            }
        }
        downloadNotify(true);
    }

    /**
     * 根据集合，选中所有可添加的免费章节
     */
    public void addAllFree(List<AdverbDownloadBean> downloadListBeans) {
        mDownloadListBeans.clear();
        for (AdverbDownloadBean adverbDownloadBean : downloadListBeans) {
            if (adverbDownloadBean instanceof ApiDownloadChapters.DataBean.GroupChaptersBean) {
                for (DownloadListBean download_list : ((ApiDownloadChapters.DataBean.GroupChaptersBean) adverbDownloadBean).getDownload_list()) {
                    // VIP chapters are skipped, so every stored VIP flag is false and the next
                    // notify reports buyAll as true.
                    if (canAdd(download_list) && !download_list.getIs_vip().equals("1")) {
                        mDownloadListBeans.put(download_list.getChapter_id(), new SortWithBuyTag(download_list.getSerial_num(), download_list.getIs_vip().equals("1")));
                    }
                }
            }
        }
        downloadNotify(true);
    }


    /**
     * 根据id，分类结,它是的状态，只需要查看几个状态的集合，是否满足即可
     */
    public synchronized int getItemStatus(String chapterId) {
        // Checks run in a fixed order: to-redownload, then downloading, then cached, then chosen.
        // Example: an id that is both cached and in downChapter reports STATUS_DOWN.
        return downChapter.contains(chapterId) ? STATUS_DOWN : (downloadChapters.contains(chapterId)
                ? STATUS_DOWNLOAD : (cacheChapters.contains(chapterId)
                ? STATUS_CACHE : (mDownloadListBeans.containsKey(chapterId) ? STATUS_CHOOSE : STATUS_NORMAL)));
    }


    /**
     * 根据list的ChapterBeans，分类结果，是否待下载
     */
    public synchronized int getItemGroupStatus(List<DownloadListBean> downloadListBeans) {
        // Returns STATUS_CHOOSE as soon as any member is chosen. Otherwise it returns STATUS_CACHE
        // only when every member is cached or to-redownload, which includes an empty list. A
        // single downloading or plain member makes it STATUS_NORMAL.
        boolean shouldShowAllCache = true;
        for (DownloadListBean downloadListBean : downloadListBeans) {
            if (mDownloadListBeans.containsKey(downloadListBean.getChapter_id())) {
                return STATUS_CHOOSE;
            } else {
                shouldShowAllCache = shouldShowAllCache && (cacheChapters.contains(downloadListBean.getChapter_id())
                        || downChapter.contains(downloadListBean.getChapter_id()));
            }
        }
        return shouldShowAllCache ? STATUS_CACHE : STATUS_NORMAL;
    }

    /**
     * 按value由小到大排序Map的键值对
     */
    public static List<String> valueUpSort(final Map<String, SortWithBuyTag> map) {
        // Sorts ascending by serial number. Equal numbers keep the map's iteration order, which
        // HashMap leaves unspecified.
        Comparator<Map.Entry<String, SortWithBuyTag>> valCom = (o1, o2) -> {
            int value1 = o1.getValue().getNum();
            int value2 = o2.getValue().getNum();
            return value1 - value2;
        };

        List<Map.Entry<String, SortWithBuyTag>> list = new ArrayList<>(map.entrySet());
        Collections.sort(list, valCom);

        List<String> keys = new ArrayList<>();

        for (Map.Entry<String, SortWithBuyTag> entry : list) {
            keys.add(entry.getKey());
        }
        return keys;
    }

}
