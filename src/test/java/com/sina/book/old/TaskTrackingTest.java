/*
 * Checks that a search in NewSearchActivity advances the server-side "first search" task. After
 * login it waits for the local track rules of event 510 and confirms task 4 starts unfinished (3).
 * It then runs a search and polls the task list until task 4 becomes claimable (2).
 */
package com.sina.book.old;

import android.content.Intent;
import android.widget.EditText;

import com.sina.book.AppTest;
import com.sina.book.R;
import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.entity.task.TaskList;
import com.sina.book.ui.activity.search.NewSearchActivity;
import com.sina.book.useraction.taskstatistic.TaskTrackList;
import com.sina.book.utils.user.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 页面记下的任务事件到达任务跟踪：搜索页搜到书记下 TaskGrowSearch（510），与服务端任务轨迹比对后上报条件完成，
 * 服务端的“第一次搜索”（任务 4）由未完成变为可领取。
 */
public class TaskTrackingTest extends AppTest {

    /** 服务端任务列表里任务 4 的状态（1 已领取，2 可领取，3 未完成） */
    static int searchTaskStatus() throws Exception {
        // Fetches the task list synchronously with the stored token; -1 means task 4 was not in
        // the list.
        for (TaskList.DataBean task : RetrofitManager.getInstance().createApi()
                .getTaskList(UserSession.getWeiboAccessToken()).execute().body().getData()) {
            if (task.getTask_id() == 4) {
                return task.getTask_status();
            }
        }
        return -1;
    }

    @Test
    public void searchEventReachesTheTaskTracking() throws Exception {
        OldListsTest.login();
        // Waits for tracking rules of event 510 first, so the search event has something to be
        // matched against.
        assertTrue(until(() -> !TaskTrackList.getTrackBean(510).isEmpty()));
        assertEquals(3, searchTaskStatus());
        NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class,
                new Intent(app(), NewSearchActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.titlebar_edit_center)).setText("青岚");
        // Polling continues until the server reports status 2, since the report is sent
        // asynchronously.
        search.findViewById(R.id.titlebar_search_right).performClick();
        assertTrue(until(() -> searchTaskStatus() == 2));
    }
}
