/*
 * Sends a one-time alarm report when the PREFERENCES_alarm flag is set. A success or other
 * response clears the flag. A network failure leaves it set, so the next check sends again.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.entity.net.Common;
import com.sina.book.utils.PreferenceHelper;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 异常上传
 */

public class AlarmModel {

	public void check() {
		if (PreferenceHelper.getInstance().getBoolean("PREFERENCES_alarm", false)) {
			RetrofitManager.getInstance().createApi().sendAlarm("1", "崩溃").enqueue(new CommonCallback<Common>() {

				@Override
				public void success(Call<Common> call, Response<Common> response) {
					PreferenceHelper.getInstance().putBoolean("PREFERENCES_alarm", false);
				}

				@Override
				public void other(Call<Common> call, Response<Common> response) {

					PreferenceHelper.getInstance().putBoolean("PREFERENCES_alarm", false);
				}

				// The flag stays true here, which is what makes the report retry later.
				@Override
				public void onFailure(Call<Common> call, Throwable t) {

				}
			});
		}
	}
}
