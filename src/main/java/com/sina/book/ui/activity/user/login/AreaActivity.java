/*
 * Lets the user pick a dialing code from a fixed list of four regions and returns it as the "code"
 * extra. initViews first stores a canceled result carrying the incoming code, so leaving without a
 * choice still answers. Tapping a row overwrites that result with RESULT_OK and the row's code,
 * then finishes.
 */
package com.sina.book.ui.activity.user.login;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.book.R;
import com.sina.book.adapter.basercadapter.BaseRcAdapterHelper;
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.base.BaseActivity;

import java.util.Arrays;

/**
 * 选择手机号的地区区号，结果以 "code" 返回给登录页（请求码 4098）
 */
public class AreaActivity extends BaseActivity {
    @BindView(R.id.titlebar_iv_left)
    ImageView mTitlebarIvLeft;
    @BindView(R.id.titlebar_tv_center)
    TextView mTitlebarTvCenter;
    @BindView(R.id.titlebar_iv_right)
    ImageView mTitlebarIvRight;
    @BindView(R.id.recycler_area)
    RecyclerView mRecyclerArea;

    /**
     * Each row is {region name, dialing code}; convert reads index 0 and index 1.
     */
    private static final String[][] AREAS = {{"中国大陆", "+86"}, {"中国香港", "+852"}, {"中国澳门", "+853"}, {"中国台湾", "+886"}};

    @Override
    public int getLayoutId() {
        return R.layout.activity_area;
    }

    @Override
    public void initViews() {
        mTitlebarTvCenter.setText("选择地区");
        mTitlebarIvRight.setVisibility(View.INVISIBLE);
        // 不选择直接返回时带回原来的区号，登录页总能读到 "code"
        CharSequence code = getIntent().getCharSequenceExtra("code");
        // getCharSequenceExtra also reads a String extra, and toString turns it back into a
        // String. Launched with "+852" and closed without a pick, the caller gets RESULT_CANCELED
        // with "+852"; with no extra it gets "+86".
        setResult(RESULT_CANCELED, new Intent().putExtra("code", code == null ? "+86" : code.toString()));

        mRecyclerArea.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerArea.setAdapter(new RcQuickAdapter<String[]>(context, R.layout.item_area, Arrays.asList(AREAS)) {
            @Override
            protected void convert(BaseRcAdapterHelper helper, String[] item) {
                helper.getTextView(R.id.tv_area_name).setText(item[0]);
                helper.getTextView(R.id.tv_area_code).setText(item[1]);
                // The listener is set again on every bind, so a recycled row view reports the item
                // it currently shows.
                helper.getItemView().setOnClickListener(v -> {
                    setResult(RESULT_OK, new Intent().putExtra("code", item[1]));
                    finish();
                });
            }
        });
    }

    @OnClick(R.id.titlebar_iv_left)
    public void onClick(View view) {
        // Finishes with the result set last: the canceled one unless a row was tapped.
        finish();
    }
}
