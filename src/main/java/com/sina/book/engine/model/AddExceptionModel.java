/*
 * Keeps two task counters in preferences, one for shelf adds and one for reads, and reports them
 * to the server. forAddBook and forReadBook each add one to their counter and then call remedy.
 * remedy sends whatever is pending, and logout wipes both counters without sending them.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.base.BaseApp;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.net.Common;
import com.sina.book.engine.entity.taskbean.TaskGrowCollect;
import com.sina.book.useraction.taskstatistic.TaskHelp;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.net.NetworkUtils;
import com.sina.book.utils.user.UserSession;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 用户任务异常处理
 */

public class AddExceptionModel {

	public static final String TYPE_READ_BOOK = "3";
	public static final String TYPE_ADDBOOK = "4";

	public void forAddBook(String book_id, String pre_chapter_id) {

		// A book id of "-1" is ignored completely: no count, no event and no read-process update.
		if ("-1".equals(book_id)) {
			return;
		}
		// Counts accumulate while offline. For example, with a stored 2 this writes 3, and remedy
		// later sends the whole 3.
		int count = PreferenceHelper.getInstance().getInt("task_addshelf_count", 0) + 1;
		PreferenceHelper.getInstance().putInt("task_addshelf_count", count);
		// 埋点数据收集
		TaskHelp.addTaskEvent(new TaskGrowCollect());
		// Records the reading position. Through the one-argument overload, pre_chapter_id is null.
		ModelFactory.getreadProcessModel().setReadProcess(book_id, pre_chapter_id);
		remedy();
	}

	public void forAddBook(String book_id) {
		forAddBook(book_id, null);
	}

	public void forReadBook() {

		int count = PreferenceHelper.getInstance().getInt("task_read_count", 0) + 1;
		PreferenceHelper.getInstance().putInt("task_read_count", count);
		remedy();
	}

	/**
	 * Sends each nonzero counter only when logged in and connected. The read counter is reset to 0
	 * only in the success callback; the add-shelf count is taken out when sent and restored on
	 * failure. Either way a failed report keeps it for the next try.
	 */
	public void remedy() {
		if (BaseApp.checkLogin(false)) {
			if (NetworkUtils.isConnected(null)) {
				final int count1 = PreferenceHelper.getInstance().getInt("task_addshelf_count", 0);
				if (count1 != 0) {
					// The counter is cleared before the request. Shelf adds made while the request
					// is in flight then build up from 0 instead of being sent twice.
					PreferenceHelper.getInstance().putInt("task_addshelf_count", 0);
					RetrofitManager.getInstance().createApi()
								   .setException(UserSession.getWeiboAccessToken(), TYPE_ADDBOOK, "" + count1)
								   .enqueue(new CommonCallback<Common>() {

									   @Override
									   public void success(Call<Common> call, Response<Common> response) {
									   }

									   @Override
									   public void other(Call<Common> call, Response<Common> response) {
										   // Non-success responses take the same restore path as
										   // network failures.
										   onFailure(call, null);
									   }

									   @Override
									   public void onFailure(Call<Common> call, Throwable t) {
										   // The sent amount is added back onto any new count. For
										   // example, 3 were sent, 2 more were added meanwhile,
										   // the send fails, and the counter becomes 5.
										   int pending = PreferenceHelper.getInstance().getInt("task_addshelf_count", 0);
										   PreferenceHelper.getInstance().putInt("task_addshelf_count", pending + count1);
									   }
								   });
				}

				// Unlike the shelf counter, the read counter is left in place while its request
				// runs.
				int count2 = PreferenceHelper.getInstance().getInt("task_read_count", 0);
				if (count2 != 0) {
					RetrofitManager.getInstance().createApi()
								   .setException(UserSession.getWeiboAccessToken(), TYPE_READ_BOOK, "" + count2)
								   .enqueue(new CommonCallback<Common>() {

									   @Override
									   public void success(Call<Common> call, Response<Common> response) {
										   PreferenceHelper.getInstance().putInt("task_read_count", 0);
									   }

									   @Override
									   public void onFailure(Call<Common> call, Throwable t) {

									   }
								   });
				}
			}
		}
	}

	/**
	 * Both counters are dropped without being reported.
	 */
	public void logout() {
		PreferenceHelper.getInstance().putInt("task_addshelf_count", 0);
		PreferenceHelper.getInstance().putInt("task_read_count", 0);
	}

}
