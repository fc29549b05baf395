/*
 * Shows one group of book categories as a two-column grid with refresh and load-more turned off.
 * The group is chosen by the position argument, which indexes into the data list of a Classify
 * result. loadData takes the current result from the categories model, and the attachClassify and
 * dataError callbacks replace or clear it. All three routes end in updateView, which fills the
 * adapter or shows the offline layout. Tapping a cell opens the category detail screen with that
 * category's name and ID.
 */
package com.sina.book.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sina.book.R;
import com.sina.book.adapter.basercadapter.BaseRcAdapterHelper;
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.base.BaseFragment;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.net.classify.Classify;
import com.sina.book.engine.model.CatesModel;
import com.sina.book.ui.activity.bookstore.ClassifyDetailActivity;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import android.text.TextUtils;
import com.sina.book.utils.display.ImageLoader;

public class ClassifyTypeFragment extends BaseFragment implements CatesModel.ClassifyObservice{

    @BindView(R.id.rv_fragment_handpick)
    XRecyclerView mRvFragmentHandpick;
    RcQuickAdapter<Classify.ClassifyBean> mAdapter;

    @BindView(R.id.image_bookstore)
    ImageView mImageBookstore;
    @BindView(R.id.text_bookstore)
    TextView mTextBookstore;
    @BindView(R.id.button_bookstore)
    Button mButtonBookstore;
    @BindView(R.id.layout_bookstore)
    RelativeLayout mLayoutBookstore;

    private Classify mClassify;

    private int mPosition = 0;

    /**
     * Stores the group index in the arguments bundle so it can be read back in initView.
     */
    public static ClassifyTypeFragment newInstance(int position) {

        Bundle args = new Bundle();
        args.putInt("position",position);
        ClassifyTypeFragment fragment = new ClassifyTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_handpick_type;
    }

    @Override
    public void initView(View view) {
        mPosition = getArguments().getInt("position");
        mRvFragmentHandpick.setPullRefreshEnabled(false);
        mRvFragmentHandpick.setLoadingMoreEnabled(false);
        mRvFragmentHandpick.setLayoutManager(new GridLayoutManager(mContext,2));
        // Each cell shows the cover, the category name and its tags joined with commas, and opens
        // the detail screen for that category when tapped.
        mAdapter = new RcQuickAdapter<Classify.ClassifyBean>(mContext, R.layout.item_classify_list) {
            @Override
            protected void convert(BaseRcAdapterHelper helper, Classify.ClassifyBean item) {
                ImageLoader.loadImage(context,item.getCover(),helper.getImageView(R.id.iv_cover));
                helper.getTextView(R.id.tv_title).setText(item.getCate_name());
                helper.getTextView(R.id.tv_subtitle).setText(TextUtils.join(",", item.getTags()));
                helper.getItemView().setOnClickListener(v->{
                    ClassifyDetailActivity.start(context,item.getCate_name(),item.getCate_id());
                });
            }
        };
        mRvFragmentHandpick.setAdapter(mAdapter);

        // Hides the offline layout and asks the model for data again. The return value is
        // discarded, so this handler itself never calls updateView.
        mButtonBookstore.setOnClickListener(view1 -> {
            mLayoutBookstore.setVisibility(View.GONE);
            ModelFactory.getCatesModel().getClassify();
        });
    }
    @Override
    public void loadData() {
        super.loadData();
        mClassify = ModelFactory.getCatesModel().getClassify();
        updateView();
    }

    /**
     * Shows the group only when the status code is 0 and the data list has an entry at mPosition.
     * For example, position 2 needs at least three groups; with two, the offline layout appears.
     * Any exception while reading the result is swallowed and leaves the views as they were.
     */
    public void updateView() {
        try {
            // mAdapter exists only after initView, and a null result also shows the offline
            // layout.
            if (mClassify != null && mAdapter != null) {
                if (mClassify.getStatus().getCode() == 0&&mClassify.getData().size()>mPosition) {
                    mAdapter.replaceAll(mClassify.getData().get(mPosition));
                    mLayoutBookstore.setVisibility(View.GONE);
                } else {
                    mLayoutBookstore.setVisibility(View.VISIBLE);
                }
            } else {
                mLayoutBookstore.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void attachClassify(Classify classify) {
        this.mClassify = classify;
        updateView();
    }

    @Override
    public void dataError() {
        // Clearing the result makes updateView show the offline layout.
        mClassify = null;
        updateView();
    }
}
