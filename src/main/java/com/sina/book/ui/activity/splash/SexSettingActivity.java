/*
 * Shows a two-choice gender screen on the shared preference-setting layout, stores the choice and
 * moves on to FavorSettingActivity. initViews finds the views by id, and initData fills in text
 * and images and wires both images to onClick. onClick logs the click and records the gender as a
 * page parameter and in preferences, then starts the next screen and finishes. Closing with the
 * back key needs two presses within two seconds.
 */
package com.sina.book.ui.activity.splash;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.book.R;
import com.sina.book.base.BaseActivity;
import com.sina.book.utils.ClickEventLogger;
import com.sina.book.utils.PreferenceHelper;

/**
 * Description: get the gender set by user
 */
public class SexSettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvTitle;
    private TextView tvSubtitle;
    private ImageView ivMan;
    private TextView tvChoose1;
    private ImageView ivWoman;
    private TextView tvChoose2;
    private Button btLaunchMain;

    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 means
     * the first press always shows the hint.
     */
    private long lastBackPressTime = 0;


    /**
     * to switch into SexSettingActivity
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SexSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onLoginChanged() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_prefset;
    }

    @Override
    public void initViews() {
        tvTitle = (TextView) findViewById(R.id.tv_prefset_title);
        tvSubtitle = (TextView) findViewById(R.id.tv_prefset_subtitle);
        ivMan = (ImageView) findViewById(R.id.iv_setting_man);
        tvChoose1 = (TextView) findViewById(R.id.tv_prefset_choose1);
        ivWoman = (ImageView) findViewById(R.id.iv_setting_woman);
        tvChoose2 = (TextView) findViewById(R.id.tv_prefset_choose2);
        btLaunchMain = (Button) findViewById(R.id.bt_prefset_launchmain);
    }

    @Override
    public void initData() {
        super.initData();

        ivMan.setImageResource(R.drawable.shape_stroke_mian_18);
        ivMan.setOnClickListener(this);

        ivWoman.setImageResource(R.drawable.shape_stroke_ff5a5a_18);
        ivWoman.setOnClickListener(this);

        tvTitle.setText(R.string.choose_sex);
        tvSubtitle.setText(R.string.choose_sex_sub);

        tvChoose1.setText(R.string.man);
        tvChoose2.setText(R.string.woman);

        // The shared layout's launch button is hidden, so the screen moves on through a gender
        // choice.
        btLaunchMain.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        // 0 men 1 woman
        int sex = 0;
        switch (v.getId()) {
            case R.id.iv_setting_man:
                ClickEventLogger.onEvent(context, "keyClickMan");
                sex = 0;
                break;
            case R.id.iv_setting_woman:
                ClickEventLogger.onEvent(context, "keyClickWoman");
                sex = 1;
                break;
        }
        // The 0/1 code drives the page parameter: 0 becomes "M" and 1 becomes "F".
        getPageLogger().setParams(new String[]{"gender"}, new String[]{sex == 0 ? "M" : "F"});
        // The stored int keeps the same 0/1 coding, under the preference key as written.
        PreferenceHelper.getInstance().putInt("PREFERENCES_UESR_SEX", sex);
        FavorSettingActivity.start(context);
        finish();
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean isBackPressed = true;

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // Example: a press at 10000 ms with the last at 0 shows the hint and records 10000. A
            // second press at 11500 is 1500 ms later, not over 2000, so the activity finishes,
            // while one at 12500 would show the hint again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.activity_one_more_out),
                        Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
        } else {
            // Keys other than a back key-up get the default handling; back presses return true so
            // they count as consumed.
            isBackPressed = super.onKeyUp(keyCode, event);
        }

        return isBackPressed;
    }
}
