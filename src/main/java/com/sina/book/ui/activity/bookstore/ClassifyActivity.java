/*
 * Shows a classification screen: a title bar with a back arrow, and a pager of three
 * ClassifyTypeFragment pages built with 0, 1 and 2, linked to a TabLayout. initViews builds the
 * pages, hands the list to the cates model and wires the pager. initData then asks the same model
 * for the config and the classify list.
 */
package com.sina.book.ui.activity.bookstore;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sina.book.R;
import com.sina.book.adapter.HandPickViewpagerAdapter;
import com.sina.book.base.BaseActivity;
import com.sina.book.engine.ModelFactory;
import com.sina.book.ui.fragment.ClassifyTypeFragment;
import com.sina.book.ui.view.CustomViewPager;
import android.support.design.widget.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ClassifyActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ClassifyActivity.class));
    }

    @BindView(R.id.titlebar_iv_left)
    ImageView mTitlebarIvLeft;
    @BindView(R.id.titlebar_tv_center)
    TextView mTitlebarTvCenter;
    @BindView(R.id.titlebar_iv_right)
    ImageView mTitlebarIvRight;
    @BindView(R.id.title_bookstore)
    LinearLayout mTitleBookstore;
    @BindView(R.id.tablayout)
    TabLayout mTablayout;
    @BindView(R.id.viewpager)
    CustomViewPager mViewpager;

    private List<ClassifyTypeFragment> classifyFragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_classify;
    }

    @Override
    public void initViews() {
        mTitlebarIvLeft.setOnClickListener(v -> finish());
        // INVISIBLE hides the right icon but keeps its layout space.
        mTitlebarIvRight.setVisibility(View.INVISIBLE);
        mTitlebarTvCenter.setText("分类");
        FragmentManager fragmentManager = getSupportFragmentManager();
        ClassifyTypeFragment fragmentFemale, fragmentMale, fragmentFinish;
        fragmentFemale = ClassifyTypeFragment.newInstance(0);
        fragmentMale = ClassifyTypeFragment.newInstance(1);
        fragmentFinish = ClassifyTypeFragment.newInstance(2);
        classifyFragments.add(fragmentFemale);
        classifyFragments.add(fragmentMale);
        classifyFragments.add(fragmentFinish);
        // The model receives the same list the adapter shows, so both refer to these three
        // fragment instances.
        ModelFactory.getCatesModel().resetClassifyObservices(classifyFragments);
        mViewpager.setAdapter(new HandPickViewpagerAdapter(fragmentManager, classifyFragments));
        mViewpager.setPagingEnabled(false);
        // Runs after setAdapter so the tabs are built from the adapter's pages and stay in step
        // with page selection.
        mTablayout.setupWithViewPager(mViewpager);
    }

    @Override
    public void initData() {
        // Requests the config with a null argument, then the classify list.
        super.initData();
        //获取配置信息
        ModelFactory.getCatesModel().getConfig(null);
        //获取分类列表信息
        ModelFactory.getCatesModel().getClassify();
    }


}
