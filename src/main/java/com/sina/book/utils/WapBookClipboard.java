/*
 * Reads the first clipboard item as a JSON WapBook. Type "0" looks up book info and saves it as
 * JSON under "from_wap_book". Type "1" saves a share name and code. Either action happens only if
 * the server clock shows the clip is under two hours old. The clipboard is cleared once a known
 * type is handled. Errors are ignored and leave the clipboard as it was.
 */
package com.sina.book.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.base.BaseApp;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.WeeklyReadTime.ServerTime;
import com.sina.book.engine.entity.custom.WapBook;
import com.sina.book.engine.entity.net.BookInfo;
import com.sina.book.utils.user.UserSession;

import retrofit2.Call;
import retrofit2.Response;

public class WapBookClipboard {

	public static void importWapBookFromClipboard() {
		// 获取剪贴板中文字
		ClipboardManager manager = (ClipboardManager) BaseApp.instance.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clipmanager = manager.getPrimaryClip();
		if (clipmanager != null && clipmanager.getItemCount() > 0) {
			try {
				String text = clipmanager.getItemAt(0).getText().toString();
				WapBook wapBook = RetrofitManager.getGson().fromJson(text, WapBook.class);
				// Any other type returns before the clipboard is cleared. A null type throws in
				// the switch and is swallowed, as are non-JSON text and a null item text. For
				// known types the clipboard is cleared right away, before the age check finishes,
				// so a stale clip is consumed as well.
				switch (wapBook.getType()) {
					case "0":
						saveWapBook(wapBook);
						break;
					case "1":
						saveShareUser(wapBook);
						break;
					default:
						return;
				}
				//将原文字清空
				manager.setPrimaryClip(ClipData.newPlainText(null, ""));
			} catch (Exception e) {

			}
		}
	}

	private static  void saveShareUser(final WapBook wapBook) {
		RetrofitManager.getInstance().createApi().getServerTime(UserSession.getWeiboAccessToken()).enqueue(new CommonCallback<ServerTime>() {
			@Override
			public void success(Call<ServerTime> call, Response<ServerTime> response) {
				try {
					// The clip time is divided by 1000 and compared in seconds with the server
					// time, against a 7200-second limit. Example: server 10000 and clip 5000000
					// gives 10000 - 5000 = 5000, which is under 7200, so the share is saved.
					if (Long.valueOf(response.body().getData().getServer_time()) - wapBook.getTime() / 1000 < 2 * 60 * 60) {
						PreferenceHelper.getInstance().putString("share_otheruser_name", wapBook.getSharename());
						PreferenceHelper.getInstance().putString("share_otheruser_code", wapBook.getSharecode());
					}
				} catch (Exception e) {

				}
			}

			@Override
			public void onFailure(Call<ServerTime> call, Throwable t) {

			}
		});
	}

	private static void saveWapBook(final WapBook wapBook) {
		RetrofitManager.getInstance().createApi().getServerTime(UserSession.getWeiboAccessToken()).enqueue(new CommonCallback<ServerTime>() {
			@Override
			public void success(Call<ServerTime> call, Response<ServerTime> response) {
				try {
					if (Long.valueOf(response.body().getData().getServer_time()) - wapBook.getTime() / 1000 < 2 * 60 * 60) {
						// Same two-hour check as saveShareUser; only then is the book fetched, and
						// failures in either request are ignored.
						ModelFactory.getBookInfoModel().getBookInfo(wapBook.getBid(), wapBook.getCid(), new CommonCallback<BookInfo>() {
							@Override
							public void success(Call<BookInfo> call, Response<BookInfo> response) {
								PreferenceHelper.getInstance().putString("from_wap_book", RetrofitManager.getGson().toJson(response.body()));
							}

							@Override
							public void onFailure(Call<BookInfo> call, Throwable t) {

							}
						});
					}
				} catch (Exception e) {

				}
			}

			@Override
			public void onFailure(Call<ServerTime> call, Throwable t) {

			}
		});
	}


}
