/*
 * Loads category data from the server. getCates and getClassifyDetail simply enqueue requests for
 * the caller's callback. getClassify caches the first-level category list and broadcasts each
 * result to the observers set through resetClassifyObservices. getConfig loads filter settings
 * once into the static sConfig, and getMultiFilterViewOptions turns them into MultiFilterView data
 * under the same lock.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.interfaces.CallBackFailListener;
import com.sina.book.callback.RequestResultListener;
import com.sina.book.engine.entity.net.classify.CatesData;
import com.sina.book.engine.entity.net.classify.Classify;
import com.sina.book.engine.entity.net.classify.ClassifyConfig;
import com.sina.book.engine.entity.net.classify.ClassifyDetail;
import com.sina.book.ui.fragment.ClassifyTypeFragment;
import com.sina.book.ui.view.MultiFilterView;
import com.sina.book.widget.executor.BackgroundExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

public class CatesModel {

    /**
     * The fail listener is replaced only when one is given; otherwise the callback keeps whatever
     * it had.
     */
    public void getCates(CommonCallback<CatesData> commonCallback, CallBackFailListener parseDataHandler) {
        if (parseDataHandler != null) {
            commonCallback.setCallBackFailListener(parseDataHandler);
        }

        RetrofitManager.getInstance().createApi()
                .getCateInfo("0")
                .enqueue(commonCallback);
    }

    private Classify mClassify;

    /**
     * Returns the cached list if present. Otherwise it starts a request and returns null at once,
     * and the result arrives through the observers. Each call made while the cache is still empty
     * starts another request.
     */
    public Classify getClassify() {
        if (mClassify == null) {
            RetrofitManager.getInstance().createApi()
                    .getFirstCateList("1")
                    .enqueue(new CommonCallback<Classify>() {
                        @Override
                        public void success(Call<Classify> call, Response<Classify> response) {
                            mClassify = response.body();

                            for (ClassifyObservice observice : mClassifyObservices) {
                                observice.attachClassify(response.body());

                            }
                        }

                        @Override
                        public void other(Call<Classify> call, Response<Classify> response) {
                            super.other(call, response);
                            // The cache is cleared so the next getClassify retries, but observers
                            // still receive the response body.
                            mClassify = null;
                            for (ClassifyObservice observice : mClassifyObservices) {
                                observice.attachClassify(response.body());

                            }
                        }

                        @Override
                        public void onFailure(Call<Classify> call, Throwable t) {
                            mClassify = null;
                            for (ClassifyObservice observice : mClassifyObservices) {
                                // On a network failure observers get dataError instead of
                                // attachClassify.
                                observice.dataError();

                            }
                        }
                    });
        }
        return mClassify;
    }

    public interface ClassifyObservice {
        void attachClassify(Classify classify);

        void dataError();
    }

    /**
     * Static, so it is shared by all instances. It is filled and read under synchronized(sConfig).
     */
    public static List<ClassifyConfig.DataBean> sConfig = new ArrayList<>();

    /**
     * If sConfig already holds items, the result (true) is reported at once on the caller's
     * thread. Otherwise a blocking request runs on the background executor and the result is
     * reported from that thread. The result is true only when sConfig ends up non-empty.
     */
    public void getConfig(RequestResultListener requestResult) {
        if (sConfig.size() != 0) {
            if (requestResult != null) {
                requestResult.onResult(true, "");
            }
            return;
        }
        BackgroundExecutor.getInstance().execute(() -> {

            try {
                Response<ClassifyConfig> response = RetrofitManager.getInstance().createApi().getCateFilter().execute();
                // Fills only on HTTP success with status code 0. The isEmpty check inside the lock
                // stops two overlapping loads from adding the list twice. Exceptions are
                // swallowed, and the caller then just sees false.
                if (response.isSuccessful() && response.body().getStatus().getCode() == 0) {
                    synchronized (sConfig) {
                        if (sConfig.isEmpty()) {
                            sConfig.addAll(response.body().getData());
                        }
                    }
                }
            } catch (Exception e) {

            }

            if (requestResult != null) {
                requestResult.onResult(sConfig.size() > 0, "");
            }
        });

    }

    private List<ClassifyObservice> mClassifyObservices = new ArrayList<>();

    /**
     * Replaces, not appends, so a fragment from an earlier list no longer gets results. The list
     * must hold ClassifyTypeFragment, which has to implement ClassifyObservice for addAll to
     * compile.
     */
    public void resetClassifyObservices(List<ClassifyTypeFragment> classifyObservices) {
        mClassifyObservices.clear();
        mClassifyObservices.addAll(classifyObservices);
    }

    /**
     * Turns the filter selection into query parameters. Only groups with exactly one chosen option
     * are sent, as key to value; a group with one choice "1" is sent, while groups with none or
     * two choices are left out.
     */
    public void getClassifyDetail(String id, LinkedHashMap<MultiFilterView.FilterData.FilterGroup, List<MultiFilterView.FilterData.FilterGroup.FilterOption>> selectedOptions,
                                  int page, CommonCallback<ClassifyDetail> commonCallback) {
        Map<String, String> data = new HashMap<>();
        if (selectedOptions != null) {
            Set<Map.Entry<MultiFilterView.FilterData.FilterGroup, List<MultiFilterView.FilterData.FilterGroup.FilterOption>>> entrys = selectedOptions.entrySet();
            List<MultiFilterView.FilterData.FilterGroup.FilterOption> options;
            for (Map.Entry<MultiFilterView.FilterData.FilterGroup, List<MultiFilterView.FilterData.FilterGroup.FilterOption>> entry : entrys) {
                options = entry.getValue();
                if (options.size() == 1) {
                    data.put(entry.getKey().getKey(), options.get(0).getValue());
                }
            }
        }

        RetrofitManager.getInstance().createApi().getSecondCateList(id, data, page)
                .enqueue(commonCallback);
    }


    /**
     * Builds one FilterGroup per config entry in list order, copying each option's name and value.
     */
    public static MultiFilterView.FilterData ClassifyConfig2Options(List<ClassifyConfig.DataBean> data) {
        List<MultiFilterView.FilterData.FilterGroup> groups = new ArrayList<>();
        MultiFilterView.FilterData.FilterGroup group;
        List<MultiFilterView.FilterData.FilterGroup.FilterOption> options;

        for (ClassifyConfig.DataBean d : data) {
            group = new MultiFilterView.FilterData.FilterGroup();
            group.setKey(d.getKey());
            options = new ArrayList<>();
            for (ClassifyConfig.DataBean.OptionsBean ob : d.getOptions()) {
                options.add(new MultiFilterView.FilterData.FilterGroup.FilterOption(ob.getName(), ob.getValue()));
            }
            group.setOptions(options);
            groups.add(group);
        }
        return new MultiFilterView.FilterData(groups);
    }

    public static MultiFilterView.FilterData getMultiFilterViewOptions() {

        // Holding the lock keeps the copy from seeing a half-filled list while getConfig is
        // writing.
        synchronized (sConfig) {
            return ClassifyConfig2Options(sConfig);
        }
    }
}
