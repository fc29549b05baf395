/*
 * Holds the server task tracks, a map of task names and the set of conditions sent in this run,
 * all in static fields. refresh loads tracks and names on a new thread, swaps them in under the
 * class lock, clears the sent set and runs compareTaskEvent. A local event whose task type equals
 * a track's condition id then goes to sendCondition, which posts an EventBus event on success.
 * complete, getTrackBean and isEnabled trim or read the same track list.
 */
package com.sina.book.useraction.taskstatistic;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.eventbusbean.EBTaskEvent;
import com.sina.book.engine.entity.task.TaskConditionComplete;
import com.sina.book.engine.entity.task.TaskList;
import com.sina.book.engine.entity.task.Tasktrack;
import com.sina.book.engine.entity.taskbean.TaskEvent;
import com.sina.book.utils.user.UserSession;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 服务端的任务轨迹（待完成的任务条件，condition_id为本地任务类型），本地任务达成时上报条件完成
 */
public class TaskTrackList {
    private static List<Tasktrack.DataBean.TracklistBean> sTracks = new ArrayList<>();
    /** 任务列表里的任务名（按任务id），领取弹窗显示 */
    private static Map<String, String> sNames = new HashMap<>();
    /** 本次运行已上报的条件 */
    private static final Set<String> sSent = Collections.synchronizedSet(new HashSet<String>());

    /**
     * 后台取任务轨迹，未登录或服务不可用时为空
     */
    static void refresh() {
        // Both network fetches run on this new thread. The track list and the name map are
        // replaced, not edited, and only inside the lock.
        new Thread(() -> {
            Tasktrack track = ModelFactory.getTaskModel().getTaskTrack();
            Map<String, String> names = taskNames();
            synchronized (TaskTrackList.class) {
                sNames = names;
                sTracks = new ArrayList<>();
                if (track != null && track.getData() != null && track.getData().getTracklist() != null) {
                    sTracks.addAll(track.getData().getTracklist());
                }
                // Clearing the sent set lets conditions be sent again after each refresh, e.g.
                // after a login.
                sSent.clear();
            }
            compareTaskEvent();
        }).start();
    }

    /**
     * 本地已达成的任务（阅读时长按任务列表的完成条件上报，见TaskHelp.report）
     */
    public static synchronized void compareTaskEvent() {
        for (Tasktrack.DataBean.TracklistBean bean : sTracks) {
            for (TaskEvent event : TaskHelp.sHeap.getTaskEvents()) {
                // Type 101 is skipped here because TaskHelp.report checks it against the task list
                // condition; the other types are checked against a condition of 1.
                if (event.getTaskType() != 101 && String.valueOf(event.getTaskType()).equals(bean.getCondition_id())
                        && event.isAccomplish(1)) {
                    sendCondition(bean.getTask_id(), bean.getCondition_id(), sNames.get(bean.getTask_id()));
                }
            }
        }
    }

    /**
     * 任务列表（task_list.php）里的任务名，取不到时为空
     */
    private static Map<String, String> taskNames() {
        Map<String, String> names = new HashMap<>();
        try {
            // Runs synchronously on the refresh thread. Any exception, including one from a null
            // body, leaves the map empty.
            TaskList list = RetrofitManager.getInstance().createApi().getTaskList(UserSession.getWeiboAccessToken()).execute().body();
            for (TaskList.DataBean task : list.getData()) {
                names.put(String.valueOf(task.getTask_id()), task.getTask_name());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return names;
    }

    static synchronized void sendCondition(String taskId, String conditionId, String taskName) {
        final String key = taskId + "_" + conditionId;
        // The key is taskId_conditionId, e.g. "12_3". While that pair is pending or done, a second
        // call returns at once.
        if (!sSent.add(key)) {
            return;
        }
        CommonCallback<TaskConditionComplete> callback = new CommonCallback<TaskConditionComplete>() {
            @Override
            public void success(Call<TaskConditionComplete> call, Response<TaskConditionComplete> response) {
                // Both callers pass the string form of an int as conditionId, so parsing succeeds.
                // 2 is passed as the event's first argument.
                EventBus.getDefault().post(new EBTaskEvent(2, Integer.parseInt(conditionId), taskId, taskName));
            }

            @Override
            public void unKnowCode(Call<TaskConditionComplete> call, Response<TaskConditionComplete> response) {
            }

            @Override
            public void onFailure(Call<TaskConditionComplete> call, Throwable t) {
                super.onFailure(call, t);
                // Removing the key on failure lets a later check send the condition again.
                // unKnowCode leaves the key in place, so that pair is not retried in this run.
                sSent.remove(key);
            }
        };
        callback.setCallBackFailListener(null);
        ModelFactory.getTaskModel().sendConditionComplete(taskId, conditionId, callback);
    }

    /**
     * 任务奖励已领取，移出轨迹
     */
    public static synchronized void complete(String taskId) {
        // Walking backwards keeps the unvisited indexes stable while removing, and every track
        // with that task id is dropped.
        for (int i = sTracks.size() - 1; i >= 0; i--) {
            if (sTracks.get(i).getTask_id().equals(taskId)) {
                sTracks.remove(i);
            }
        }
    }

    public static synchronized List<Tasktrack.DataBean.TracklistBean> getTrackBean(int taskType) {
        // Matching tracks are copied into a new list, separate from sTracks itself.
        List<Tasktrack.DataBean.TracklistBean> beans = new ArrayList<>();
        for (Tasktrack.DataBean.TracklistBean bean : sTracks) {
            if (String.valueOf(taskType).equals(bean.getCondition_id())) {
                beans.add(bean);
            }
        }
        return beans;
    }

    /**
     * 有待完成的任务轨迹
     */
    public static synchronized boolean isEnabled() {
        return !sTracks.isEmpty();
    }
}
