/*
 * Holds one page's log data and turns it into strings. buildPagePath gives the page name, then the
 * selected child fragment's own logger path when fragments are set, and optionally query
 * parameters. getLogInfo joins that path with title, tags, referrer, event and the session, start
 * and end times into a "|"-separated record. reset clears per-visit fields between visits, and
 * refreshSession starts a new session timestamp.
 */
package com.sina.book.useraction.newactionlog.page;

import android.text.TextUtils;

import com.sina.book.base.BaseFragment;
import com.sina.book.useraction.newactionlog.ActionLogUtil;
import com.sina.book.useraction.newactionlog.ActionLogger;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个页面(Activity/Fragment)的访问日志：页面路径、参数、来源页、进入和离开时间
 */
public class PageLogger {
    private final String name;
    private String title;
    private String[] params;
    private final Map<String, String> namedParams = new LinkedHashMap<>();
    private String[] tags;
    private int page;
    private int event;
    private String referrer;
    private long startTime;
    private long endTime;
    /**
     * The session starts at creation time, so visits before refreshSession share it.
     */
    private long session = System.currentTimeMillis();
    private List<? extends BaseFragment> fragments;
    private int selected;

    public PageLogger(String name) {
        this.name = name;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void setPageTitle(String title) {
        this.title = title;
    }

    public void setParams(String[] params) {
        this.params = params;
    }

    /**
     * Keys and values are paired by index. A repeated key keeps its first position but takes the
     * last value, because LinkedHashMap keeps insertion order when a key is put again.
     */
    public void setParams(String[] keys, String[] values) {
        for (int i = 0; i < keys.length; i++) {
            namedParams.put(keys[i], values[i]);
        }
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public void setFragments(List<? extends BaseFragment> fragments) {
        this.fragments = fragments;
    }

    public void selectFragment(int position) {
        this.selected = position;
    }

    /**
     * 新的访问：重新计会话
     */
    public void refreshSession() {
        session = System.currentTimeMillis();
    }

    /**
     * 一次访问记录完后清空访问数据，页面本身的参数保留
     */
    public void reset() {
        // Title, params, namedParams, tags, page and fragments are kept for the next visit.
        startTime = 0;
        endTime = 0;
        referrer = null;
        event = 0;
    }

    public String getPage() {
        return buildPagePath(false);
    }

    /**
     * 页面路径，withParams时带上页面参数
     */
    public String buildPagePath(boolean withParams) {
        String path = name;
        // With no fragments, or an index outside the list, the path is only this page's name. Each
        // child adds its own path, so nesting gives name/child/grandchild.
        if (fragments != null && selected >= 0 && selected < fragments.size()) {
            path += "/" + fragments.get(selected).getPageLogger().buildPagePath(withParams);
        }
        // Child parameters come first, so the parent's join "&". For example, "home", child "rank"
        // with page 2 and home params {a} gives "home/rank?page=2&p=a".
        if (withParams) {
            if (params != null) {
                // Unnamed params are joined with commas into one p parameter, e.g. {a,b} gives
                // "p=a,b".
                path = ActionLogUtil.appendParam(path, "p=" + TextUtils.join(",", params));
            }
            for (Map.Entry<String, String> entry : namedParams.entrySet()) {
                path = ActionLogUtil.appendParam(path, entry.getKey() + "=" + entry.getValue());
            }
            // A page of 0 or less is left out.
            if (page > 0) {
                path = ActionLogUtil.appendParam(path, "page=" + page);
            }
        }
        return path;
    }

    public void logClick(String param) {
        // Click logs use the path without parameters, e.g. "home/rank?btn=1".
        ActionLogger.getInstance().log(ActionLogUtil.appendParam(buildPagePath(false), param), "点击");
    }

    public String getLogInfo() {
        StringBuilder info = new StringBuilder("page=").append(buildPagePath(true));
        if (title != null) {
            info.append("|title=").append(title);
        }
        if (tags != null) {
            info.append("|tags=").append(TextUtils.join(",", tags));
        }
        if (referrer != null) {
            info.append("|ref=").append(referrer);
        }
        // An event of 0 means none and is left out. The session, start and end values are always
        // written, and start and end are 0 when unset.
        if (event != 0) {
            info.append("|event=").append(event);
        }
        info.append("|session=").append(session).append("|start=").append(startTime).append("|end=").append(endTime);
        return info.toString();
    }
}
