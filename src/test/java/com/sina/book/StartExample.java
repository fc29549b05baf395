package com.sina.book;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sina.book.ui.activity.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * 启动示例（README 的启动命令）：接上书城服务替身，由清单创建 BaseApp，像桌面那样打开 SplashActivity，
 * 走过闪屏延时；首次启动时像用户那样选性别、点“进入书城”，打印每个到前台的页面与它显示的文字，
 * 最后一屏存为 target/start.png。
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends AppTest {

    @Test
    public void start() throws Exception {
        Activity front = Robolectric.buildActivity(SplashActivity.class).setup().get();
        run(2500);
        for (int step = 0; step < 3; step++) {
            Activity nextActivity = next(front);
            if (nextActivity == null) {
                break;
            }
            front = nextActivity;
            run(1500);
            show(front);
            View choice = front.findViewById(R.id.iv_setting_man);
            View launch = front.findViewById(R.id.bt_prefset_launchmain);
            if (choice != null && choice.isShown()) {
                choice.performClick();
            }
            if (launch != null && launch.isShown() && launch.isEnabled()) {
                launch.performClick();
            }
            run(1500);
        }
        View root = front.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: target/start.png");
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println("   " + text);
        }
    }
}
