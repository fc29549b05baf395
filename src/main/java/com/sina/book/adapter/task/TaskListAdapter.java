/*
 * Shows the tasks of one category as rows with progress, reward text and a state button, and runs
 * the button's action. setTasks takes the full task list, keeps it in allTasks, filters the rows
 * whose category matches taskCateId into cateTasks, sorts them and diffs them against cachedTasks
 * into the adapter's data. A reward claim (status 2) goes through the task model; on success the
 * claimed task is marked, dropped from allTasks unless its category is 1, and reloadTasks
 * snapshots the current rows and runs setTasks again so the diff animates the change. A status-3
 * tap opens a screen chosen by the task's redirect code and, for some codes, calls onTaskFinished.
 */
package com.sina.book.adapter.task;

import android.app.Activity;
import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.view.View;

import com.sina.book.R;
import com.sina.book.api.CommonCallback;
import com.sina.book.adapter.basercadapter.BaseRcAdapterHelper;
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.db.table.chapter.Chapter;
import com.sina.book.db.table.chapter.DBChapterService;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.LastReadIdBean;
import com.sina.book.engine.entity.custom.Book;
import com.sina.book.engine.entity.task.TaskList;
import com.sina.book.engine.entity.task.TaskReciverBean;
import com.sina.book.ui.activity.bookstore.BookstoreActivity;
import com.sina.book.ui.activity.bookstore.H5SecondaryActivity;
import com.sina.book.ui.activity.bookstore.bookdetail.BookDetailActivity;
import com.sina.book.ui.activity.bookstore.booklist.BooklistStoreActivity;
import com.sina.book.ui.activity.bookstore.booklist.MyBooklistActivity;
import com.sina.book.ui.activity.digest.DigestActivity;
import com.sina.book.ui.activity.follow.FollowCodeActivity;
import com.sina.book.ui.activity.share.ShareCodeActivity;
import com.sina.book.ui.activity.user.LevelActivity;
import com.sina.book.ui.activity.user.account.PayActivity;
import com.sina.book.ui.view.TaskStateButton;
import com.sina.book.useraction.taskstatistic.TaskHelp;
import com.sina.book.useraction.taskstatistic.TaskTrackList;
import com.sina.book.utils.LastReadStore;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.display.ActivityUtils;
import com.sina.book.widget.toast.ToastUtil;
import com.sina.book.widget.dialog.BookAddDialog;
import com.sina.book.widget.dialog.ShareBookDialog;
import com.sina.book.widget.dialog.ShareAppDialog;
import com.sina.book.widget.dialog.LoadingDialog;
import com.sina.book.widget.feedback.FeedbackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Subclasses supply the tip display, empty state, task page and completion hooks. Each instance
 * keeps its own task lists, filtered by its taskCateId.
 */
public abstract class TaskListAdapter extends RcQuickAdapter<TaskList.DataBean> {

    /**
     * Every task last given to setTasks, across all categories; it is the same list object the
     * caller passed, so removals in the claim callbacks change that list too.
     */
    private List<TaskList.DataBean> allTasks = new ArrayList<>();
    /**
     * Tasks of this adapter's category only, rebuilt on each setTasks call and sorted before
     * display.
     */
    private List<TaskList.DataBean> cateTasks = new ArrayList<>();
    /**
     * Snapshot of the previous rows used as the old side of the diff; it is refilled only by
     * reloadTasks and is empty until the first reload.
     */
    private List<TaskList.DataBean> cachedTasks = new ArrayList<>();
    private LoadingDialog loadingDialog;
    /**
     * Category id compared with each task's getTask_cate_id to decide which tasks this adapter
     * shows.
     */
    private int taskCateId;

    protected TaskListAdapter(Context context, int layoutResId, int taskCateId) {
        super(context, layoutResId);
        this.loadingDialog = new LoadingDialog(context);
        this.taskCateId = taskCateId;
    }

    @Override
    protected void convert(BaseRcAdapterHelper helper, TaskList.DataBean item) {
        StringBuilder stringBuilder = new StringBuilder(item.getTask_name());
        // Progress is capped at the condition for display: progress 7 of 5 shows "(5/5)", while
        // progress 3 of 5 shows "(3/5)".
        if (item.getComplete_progress() > item.getComplete_condition()) {
            stringBuilder.append("(")
                    .append(item.getComplete_condition())
                    .append("/")
                    .append(item.getComplete_condition())
                    .append(")");
        } else {
            stringBuilder.append("(")
                    .append(item.getComplete_progress())
                    .append("/")
                    .append(item.getComplete_condition())
                    .append(")");
        }

        helper.getTextView(R.id.tv_task_title).setText(stringBuilder.toString());
        StringBuilder awardStringBuilder = new StringBuilder("");
        // Each reward part is added only when its string is non-null, non-empty and not "0"; the
        // first part gets "+" and later parts " +", so vouchers "10", experience "0" and points
        // "5" give "+10" and " +5" with their unit suffixes.
        if (item.getVouchers_price() != null
                && !item.getVouchers_price().isEmpty()
                && !"0".equals(item.getVouchers_price())) {
            awardStringBuilder.append("+")
                    .append(item.getVouchers_price())
                    .append("代金券");
        }
        if (item.getException_data() != null
                && !item.getException_data().isEmpty()
                && !"0".equals(item.getException_data())) {
            awardStringBuilder
                    .append(awardStringBuilder.length() == 0 ? "+" : " +")
                    .append(item.getException_data())
                    .append("经验");
        }

        if (item.getIntegral() != null
                && !item.getIntegral().isEmpty()
                && !"0".equals(item.getIntegral())) {
            awardStringBuilder
                    .append(awardStringBuilder.length() == 0 ? "+" : " +")
                    .append(item.getIntegral())
                    .append("积分");
        }
        helper.getTextView(R.id.tv_task_ex).setText(awardStringBuilder.toString());

        ((TaskStateButton) helper.getView(R.id.bt_task_type)).setType(item.getTask_status());
        // A finished task that has a redirect target shows button type 4 instead of 3; with
        // redirect code 0 it keeps type 3.
        if (item.getTask_status() == 3 && item.getUrl_redirect_code() != 0) {
            ((TaskStateButton) helper.getView(R.id.bt_task_type)).setType(4);
        }

        // Tapping anywhere on the row shows the task's tip title and intro through the subclass's
        // showTip.
        helper.getItemView()
                .setOnClickListener(v ->
                        showTip(item.getTips().getTask_name(), item.getTips().getTask_intro()));
        helper.getView(R.id.bt_task_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ActivityUtils.isFastClick(200L) flags are ignored, so a quick double
                // tap does not send a second claim request.
                if (ActivityUtils.isFastClick(200L))
                    return;

                switch (item.getTask_status()) {
                    case 2:
                        // Status 2 claims the reward; other statuses besides 3 do nothing on tap.
                        loadingDialog.show("正在领取");
                        ModelFactory.getTaskModel()
                                .getTaskReciverResult(String.valueOf(item.getTask_id()), new CommonCallback<TaskReciverBean>() {
                                    @Override
                                    public void success(Call<TaskReciverBean> call, Response<TaskReciverBean> response) {
                                        // Category 1 tasks stay in allTasks after a claim with
                                        // status 1; tasks of other categories are removed and
                                        // disappear on reload.
                                        if (allTasks.contains(item) && item.getTask_cate_id() != 1) {
                                            allTasks.remove(item);
                                        }
                                        item.setTask_status(1);
                                        ((TaskStateButton) helper.getView(R.id.bt_task_type)).setType(item.getTask_status());
                                        TaskTrackList.complete(String.valueOf(item.getTask_id()));
                                        // Re-filters and re-diffs from allTasks so the removed or
                                        // re-sorted row animates into place.
                                        reloadTasks();
                                    }

                                    @Override
                                    public void other(Call<TaskReciverBean> call, Response<TaskReciverBean> response) {
                                        super.other(call, response);
                                        // Status code 97 is handled exactly like a successful
                                        // claim; 98 and any other code only show the server's
                                        // message.
                                        if (response.body().getStatus().getCode() == 97) {
                                            if (allTasks.contains(item) && item.getTask_cate_id() != 1) {
                                                allTasks.remove(item);
                                            }
                                            item.setTask_status(1);
                                            ((TaskStateButton) helper.getView(R.id.bt_task_type)).setType(item.getTask_status());
                                            TaskTrackList.complete(String.valueOf(item.getTask_id()));
                                            reloadTasks();
                                        } else if (response.body().getStatus().getCode() == 98) {
                                            ToastUtil.show((Activity) context, response.body().getStatus().getMsg());
                                        } else {
                                            ToastUtil.show((Activity) context, response.body().getStatus().getMsg());
                                        }

                                    }

                                    @Override
                                    public void onFailure(Call<TaskReciverBean> call, Throwable t) {
                                        // Transport failures leave the task untouched and only
                                        // show a network error toast.
                                        ToastUtil.show((Activity) context, "网络连接失败，请检查网络");
                                    }

                                    @Override
                                    public void mustRun(Call<TaskReciverBean> call) {
                                        super.mustRun(call);
                                        // Closes the loading dialog opened before the request,
                                        // whichever callback ran.
                                        loadingDialog.dismiss();
                                    }
                                });
                        break;
                    case 3:
                        // Status 3 opens the task's target by redirect code; codes 1, 3, 11, 13
                        // and 99 also call onTaskFinished, and unknown codes do nothing.
                        switch (item.getUrl_redirect_code()) {
                            case 1:
                                BookstoreActivity.startAtTab(context, 1);
                                onTaskFinished();
                                break;
                            case 2: {
                                // Looks up the last-read book by book id when it came from the
                                // network or by file path when local, then its current chapter;
                                // only when a chapter is found is the add-book dialog shown,
                                // otherwise the bookstore opens at tab 0.
                                LastReadIdBean lastReadIdBean = LastReadStore.getLastReadBean();
                                Chapter chapter = null;
                                Book book = null;
                                if (lastReadIdBean != null) {
                                    if (lastReadIdBean.isNet()) {
                                        book = DBBookService.queryBooksInfoBybookid(lastReadIdBean.getTag());
                                        if (book != null && book.getOnlineReadChapterId() != null) {
                                            chapter = DBChapterService.queryChapterInfoByTagWithCid(book.getBook_id(),
                                                    book.getOnlineReadChapterId());
                                        }
                                    } else {
                                        book = DBBookService.queryBookInfoByFilepath(lastReadIdBean.getTag());

                                        if (book != null && book.getOnlineReadChapterId() != null) {
                                            chapter = DBChapterService.queryChapterInfoByTagWithCid(book.getFilePath(),
                                                    book.getOnlineReadChapterId());
                                        }
                                    }
                                }
                                if (chapter != null) {
                                    new BookAddDialog(((Activity) context), book, chapter).show();
                                } else {
                                    BookstoreActivity.startAtTab(context, 0);
                                }
                            }
                            break;
                            case 3:
                                PayActivity.start(context);
                                onTaskFinished();
                                break;
                            case 4:
                                BookstoreActivity.startAtTab(context, 3);
                                break;
                            case 5:
                                LevelActivity.launch(context, 0);
                                break;
                            case 6:
                                LevelActivity.launch(context, 1);
                                break;
                            case 7:
                                // An empty key_last_read_local preference means the last read was
                                // not a local file, so the book stored under last_read_bookid is
                                // shared if it exists; any other case shares the app instead.
                                if (PreferenceHelper.getInstance().getString("key_last_read_local", "").equals("")) {
                                    Book book = DBBookService.queryBooksInfoBybookid(PreferenceHelper.getInstance().getString("last_read_bookid", ""));
                                    if (book != null) {
                                        new ShareBookDialog(context, book.getBook_id()).show();
                                    } else {
                                        new ShareAppDialog(context).show();
                                    }
                                } else {
                                    new ShareAppDialog(context).show();
                                }
                                break;

                            case 11:
                                FeedbackHelper.openFeedback();
                                onTaskFinished();
                                break;
                            case 12:
                                // Code 12 hands navigation to the subclass's task page.
                                openTaskPage();
                                break;
                            case 13:
                                ShareCodeActivity.start(context);
                                onTaskFinished();
                                break;
                            case 14:
                                BooklistStoreActivity.start(context, "1");
                                break;
                            case 15:
                                MyBooklistActivity.start(context);
                                break;
                            case 16:
                                DigestActivity.start(context);
                                break;
                            case 29:
                                FollowCodeActivity.start(context);
                                break;
                            case 30:
                                // Codes 30 and 31 open the last-read network book's detail screen
                                // with a vote action; with no last read, or a local one, the
                                // bookstore opens at tab 1.
                                LastReadIdBean lastReadIdBean = LastReadStore.getLastReadBean();
                                if (lastReadIdBean != null && lastReadIdBean.isNet()) {
                                    BookDetailActivity.startWithAction(context, lastReadIdBean.getTag(), "action_open_Vote1");
                                } else {
                                    BookstoreActivity.startAtTab(context, 1);
                                }
                                break;
                            case 31:
                                LastReadIdBean urvLastReadIdBean = LastReadStore.getLastReadBean();
                                if (urvLastReadIdBean != null && urvLastReadIdBean.isNet()) {
                                    BookDetailActivity.startWithAction(context, urvLastReadIdBean.getTag(), "action_open_Vote2");
                                } else {
                                    BookstoreActivity.startAtTab(context, 1);
                                }
                                break;
                            case 99:
                                // Code 99 opens the task's own redirect URL in the secondary H5
                                // screen.
                                H5SecondaryActivity.start(context, item.getUrl_redirect());
                                onTaskFinished();
                                break;
                            default:
                                break;
                        }
                        break;
                }
            }
        });
    }

    /**
     * Computes a DiffUtil result with move detection between the two lists, sends the row
     * notifications to this adapter and then replaces the inherited data with the new rows.
     */
    private void applyDiff(List<TaskList.DataBean> oldData,
                           List<TaskList.DataBean> newData) {
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new AdapterCallback(oldData, newData), true);
        result.dispatchUpdatesTo(this);
        data.clear();
        data.addAll(newData);
    }

    public void setTasks(List<TaskList.DataBean> taskList) {
        // Resets the displayed rows and category list before rebuilding; allTasks is then pointed
        // at the given list itself.
        clear();
        cateTasks.clear();
        allTasks = taskList;
        for (TaskList.DataBean task : taskList) {
            // Finished tasks of type 101 are reported through TaskHelp every time setTasks runs,
            // including the runs from reloadTasks.
            if (task.getTask_type() == 101 && task.getTask_status() == 3) {
                TaskHelp.report(task);
            }
            if (taskCateId == task.getTask_cate_id()) {
                cateTasks.add(task);
            }
        }

        // With no matching tasks only the empty state is set and no diff is applied.
        if (cateTasks.size() == 0) {
            setEmptyState(true);
        } else {
            setEmptyState(false);
            // Rows are ordered by TaskList.DataBean.compare before diffing, so status changes can
            // move a row.
            Collections.sort(cateTasks, TaskList.DataBean::compare);
            applyDiff(cachedTasks, cateTasks);
        }
    }

    private void reloadTasks() {
        // Clones are taken so that later changes to the live task objects cannot alter the old
        // side of the diff; the claimed item's status has already been set when this runs.
        cachedTasks.clear();
        for (TaskList.DataBean bean : cateTasks) {
            cachedTasks.add((TaskList.DataBean) bean.clone());
        }
        setTasks(allTasks);
    }

    /**
     * Called with a task's tip title and intro when its row is tapped.
     */
    public abstract void showTip(String title, String content);

    /**
     * Receives true when no task in allTasks matches taskCateId and false otherwise, on every
     * setTasks call.
     */
    public abstract void setEmptyState(boolean isEmpty);

    /**
     * Invoked for redirect code 12 to open the task page.
     */
    public abstract void openTaskPage();

    /**
     * Invoked after navigating for redirect codes 1, 3, 11, 13 and 99.
     */
    public abstract void onTaskFinished();
}
