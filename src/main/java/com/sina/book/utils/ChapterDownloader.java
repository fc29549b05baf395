/*
 * Starts chapter downloads through the download model and reports progress as EventBus events.
 * Each download first posts code 0 and registers its Retrofit call in a shared static list. On a
 * response the body stream is parsed on a background executor. A parse error posts -1 and then 4
 * with 100. A network failure posts -2 unless the call was cancelled, then always posts 4 with
 * 100. Range downloads can also be queued per user as JSON in preferences and started later.
 */
package com.sina.book.utils;

import com.sina.book.api.RetrofitManager;
import com.sina.book.db.table.chapter.DBChapterService;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.custom.PreDownloadBean;
import com.sina.book.engine.entity.eventbusbean.EBDownloadEvent;
import com.sina.book.engine.model.DownloadModel;
import com.sina.book.utils.user.UserSession;
import com.sina.book.widget.executor.BackgroundExecutor;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 下载器
 */
public class ChapterDownloader {
	/**
	 * Holds calls still waiting for a network result, so cancelAll can stop them; each callback
	 * removes its own call once the network result arrives.
	 */
	private static List<Call<okhttp3.ResponseBody>> downloadCalls = new ArrayList<>();

	/**
	 * 下载
	 */
	public static void downloadChapters2(final String bookId, final Collection<String> cids) {
		// Marks the requested chapters with download status 1 in the database before the request
		// is sent.
		DBChapterService.updateChapterDownloadStatus(bookId, cids, 1);
		EventBus.getDefault().post(new EBDownloadEvent(0, bookId, ""));

		downloadCalls.add(ModelFactory.getDownloadModel().downloadChapters(bookId, DownloadModel.getCidsFromMap(cids), new retrofit2.Callback<okhttp3.ResponseBody>() {
			@Override
			public void onResponse(final Call<okhttp3.ResponseBody> call, final Response<okhttp3.ResponseBody> response) {
				// Parsing runs off the callback thread. A null body throws inside this try and is
				// reported as a parse failure (-1 then 4/100), not as a network failure.
				BackgroundExecutor.getInstance().execute(() -> {
					try {
						DownloadModel.readJsonStream(bookId, cids, response.body().byteStream());
					} catch (Exception e) {
						EventBus.getDefault().post(new EBDownloadEvent(-1, bookId, "数据解析失败:" + e.getMessage()));
						EventBus.getDefault().post(new EBDownloadEvent(4, bookId, 100));
					}
				});

				// The call leaves the list as soon as parsing is scheduled, so cancelAll after
				// this point does not stop the parse already queued.
				if (downloadCalls.contains(call)) {
					downloadCalls.remove(call);
				}
			}

			@Override
			public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
				// A cancelled call still reaches onFailure; skipping -2 here keeps cancelAll from
				// showing up as a download error.
				if (!call.isCanceled()) {
					//下载失败
					EventBus.getDefault().post(new EBDownloadEvent(-2, bookId, "数据解析失败:" + t.getMessage()));
				}

				// Posted whether or not the call was cancelled, so listeners always get the
				// closing 4/100 event.
				EventBus.getDefault().post(new EBDownloadEvent(4, bookId, 100));
				if (downloadCalls.contains(call)) {
					downloadCalls.remove(call);
				}
			}
		}));
	}
	//=================完整下载=================

	public static void downloadFreeChapters2(final String bookId) {
		EventBus.getDefault().post(new EBDownloadEvent(0, bookId, ""));

		// Passes null chapter ids to readJsonStream because the request covers the free chapters
		// without an explicit list.
		downloadCalls.add(ModelFactory.getDownloadModel().downloadFreeChapters(bookId, new retrofit2.Callback<okhttp3.ResponseBody>() {
			@Override
			public void onResponse(final Call<okhttp3.ResponseBody> call, final Response<okhttp3.ResponseBody> response) {
				BackgroundExecutor.getInstance().execute(() ->{
					try {
						DownloadModel.readJsonStream(bookId, null, response.body().byteStream());
					} catch (Exception e) {
						EventBus.getDefault().post(new EBDownloadEvent(-1, bookId, "数据解析失败:" + e.getMessage()));
						EventBus.getDefault().post(new EBDownloadEvent(4, bookId, 100));
					}
				});
				if (downloadCalls.contains(call)) {
					downloadCalls.remove(call);
				}
			}

			@Override
			public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
				if (!call.isCanceled()) {
					//下载失败
					EventBus.getDefault().post(new EBDownloadEvent(-2, bookId, "数据解析失败:" + t.getMessage()));
				}

				EventBus.getDefault().post(new EBDownloadEvent(4, bookId, 100));
				if (downloadCalls.contains(call)) {
					downloadCalls.remove(call);
				}
			}
		}));
	}

	//============可区段下载==============
	public static void downloadChapterRange(final String bookId, final String fisrtCid, final String lastCid) {
		EventBus.getDefault().post(new EBDownloadEvent(0, bookId, ""));

		downloadCalls.add(ModelFactory.getDownloadModel().downloadChapters(bookId, fisrtCid, lastCid, new retrofit2.Callback<okhttp3.ResponseBody>() {
			@Override
			public void onResponse(final Call<okhttp3.ResponseBody> call, final Response<okhttp3.ResponseBody> response) {
				BackgroundExecutor.getInstance().execute(() ->{
					try {
						DownloadModel.readJsonStream(bookId, null, response.body().byteStream());
					} catch (Exception e) {
						EventBus.getDefault().post(new EBDownloadEvent(-1, bookId, "数据解析失败:" + e.getMessage()));
						EventBus.getDefault().post(new EBDownloadEvent(4, bookId, 100));
					}
				});

				if (downloadCalls.contains(call)) {
					downloadCalls.remove(call);
				}
			}

			@Override
			public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
				if (!call.isCanceled()) {
					//下载失败
					EventBus.getDefault().post(new EBDownloadEvent(-2, bookId, "数据解析失败:" + t.getMessage()));
				}

				EventBus.getDefault().post(new EBDownloadEvent(4, bookId, 100));
				if (downloadCalls.contains(call)) {
					downloadCalls.remove(call);
				}
			}
		}));
	}

	/**
	 * Synchronized with savePreDownload on the class, so the read-modify-write of "download_list"
	 * cannot interleave between them. Only entries whose uid matches the current user are started
	 * and removed; other users' entries are written back unchanged.
	 */
	public static synchronized void resumePreDownloads() {
		if (!"".equals(PreferenceHelper.getInstance().getString("download_list", ""))) {
			Type type = new com.google.gson.reflect.TypeToken<ArrayList<PreDownloadBean>>() {
			}.getType();
			List<PreDownloadBean> preDownloadBeans = (List<PreDownloadBean>) RetrofitManager.getGson().fromJson(PreferenceHelper.getInstance().getString("download_list", ""), type);
			List<PreDownloadBean> preTemp = new ArrayList<>();
			for (PreDownloadBean preDownloadBean : preDownloadBeans) {
				if (preDownloadBean.getDownload_uid().equals(UserSession.getWeiboUid())) {
					// The stored step string is passed as the range's end argument.
					downloadChapterRange(preDownloadBean.getDownload_bid(), preDownloadBean.getDownload_cid(), preDownloadBean.getDownload_step());
					preTemp.add(preDownloadBean);
				}
			}
			// preTemp holds the same objects taken from this list, so removeAll drops exactly the
			// started entries.
			preDownloadBeans.removeAll(preTemp);
			PreferenceHelper.getInstance().putString("download_list", RetrofitManager.getGson().toJson(preDownloadBeans));
		}

	}

	/**
	 * Appends one entry to the stored list, starting a new list when the preference is empty. The
	 * step is stored as a decimal string, for example 20 becomes "20".
	 */
	public static synchronized void savePreDownload(String downloadBid, String downloadCid, final int downloadStep) {
		PreDownloadBean preDownloadBean = new PreDownloadBean();
		preDownloadBean.setDownload_bid(downloadBid);
		preDownloadBean.setDownload_cid(downloadCid);
		preDownloadBean.setDownload_step(downloadStep + "");
		preDownloadBean.setDownload_uid(UserSession.getWeiboUid());

		List<PreDownloadBean> preDownloadBeans;
		if (!"".equals(PreferenceHelper.getInstance().getString("download_list", ""))) {
			Type type = new com.google.gson.reflect.TypeToken<ArrayList<PreDownloadBean>>() {
			}.getType();
			preDownloadBeans = (List<PreDownloadBean>) RetrofitManager.getGson().fromJson(PreferenceHelper.getInstance().getString("download_list", ""), type);
		} else {
			preDownloadBeans = new ArrayList<>();
		}
		preDownloadBeans.add(preDownloadBean);
		PreferenceHelper.getInstance().putString("download_list", RetrofitManager.getGson().toJson(preDownloadBeans));
	}

	//====================取消下载======================
	public static void cancelAll() {
		for (Call<okhttp3.ResponseBody> call : downloadCalls) {
			call.cancel();
		}
		downloadCalls.clear();
	}

	/**
	 * Empties the list without cancelling anything, so requests in flight keep running and still
	 * post their events.
	 */
	public static void clearCalls() {
		downloadCalls.clear();
	}
}
