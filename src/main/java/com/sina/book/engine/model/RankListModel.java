/*
 * Loads ranking books page by page, plus the ranking module configuration. Book requests keep only
 * the latest call and cancel an earlier unfinished one. The configuration is cached in a static
 * list shared by all instances and is loaded on a background thread.
 */
package com.sina.book.engine.model;

import com.sina.book.api.RetrofitManager;
import com.sina.book.callback.LoginResultListener;
import com.sina.book.engine.entity.rank.RankConfig;
import com.sina.book.engine.entity.rank.RankListInfoBean;
import com.sina.book.utils.user.UserSession;
import com.sina.book.widget.executor.BackgroundExecutor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RankListModel {

    /**
     * Holds the most recent rank request so the next call can cancel it.
     */
    private Call<RankListInfoBean> rankCall;

    public static List<RankConfig.DataBean> sRankConfig = new CopyOnWriteArrayList<>();

    //获取榜单书籍列表
    public void getRankListBooks( String rank,String type, String period, int page, Callback<RankListInfoBean> callback){
        //每次请求前先取消之前未完成的请求
        if(rankCall!=null){
            // Cancelling an enqueued Retrofit call makes its callback receive onFailure, so
            // callers should expect that for superseded pages.
            rankCall.cancel();
        }
        rankCall = getRankCall(rank,type,period,page);
        rankCall.enqueue( callback );
    }

    private Call<RankListInfoBean> getRankCall(String rank,String type, String period, int page){
        return RetrofitManager.getInstance().createApi().getRankList(UserSession.getWeiboAccessToken(),rank,type,period,page,20);
    }

    //获取榜单列表配置
    public void getRankListConfig( LoginResultListener loginResultListener ){
        //如果之前有缓存，则直接返回
        if(sRankConfig.size() > 0){
            // With a cached list, the listener is told true right away, on the calling thread.
            if(loginResultListener != null) loginResultListener.onLoginResult(true,"");
        }else{
            //没有,获取新数据
            BackgroundExecutor.getInstance().execute(()->{
                try {
                    Response<RankConfig> response = RetrofitManager.getInstance().createApi().getRankModuleList(UserSession.getWeiboAccessToken()).execute();
                    if (response.isSuccessful()) {
                        if(response.body().getStatus().getCode()==0){
                            // The lock and the emptiness check stop two concurrent loads from
                            // adding the list twice.
                            synchronized (sRankConfig) {
                                if (sRankConfig.isEmpty()) {
                                    sRankConfig.addAll(response.body().getData());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reports true whenever the cache holds data, including data added by another
                // load. A failed request or a non-zero status code reports false unless another
                // load filled the cache.
                if(loginResultListener != null) loginResultListener.onLoginResult(sRankConfig.size() > 0,"");
            });

        }

    }
}
