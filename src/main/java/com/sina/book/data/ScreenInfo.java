/*
 * Reads the device's display metrics once, through a lazily created singleton, and maps the screen
 * to a size limit. computeSinaBookModelLimitSize formats the screen with toString as width x
 * height / density / xdpi. It searches the level tables in order for an exact string match and
 * returns the limit paired with the first table that holds it, or DEFAULT_LIMIT_SIZE when none
 * does. The result is kept in a field, so later calls reuse it.
 */
package com.sina.book.data;

import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.sina.book.base.BaseApp;
import com.sina.book.utils.display.LogUtil;

import java.util.ArrayList;

/**
 * 设备屏幕信息
 */
public class ScreenInfo {

    /**
     * Limit returned when the formatted screen string matches no table entry.
     */
    public static final int DEFAULT_LIMIT_SIZE = 10000;

    private int width;
    private int height;
    private float density;
    private float xdpi;
    private float ydpi;
    /**宽x高/真实像素技术/像素密度**/

    private final String[] LEVEL_1000 =
            new String[]{"240x320/1.5/120.0","480x640/1.5/240.0"};

    private final String[] LEVEL_1500 =
            new String[]{"240x400/0.75/120.0", "240x432/0.75/120.0","320x480/1.0/160.0", "640x960/2.0/320.0","480x800/1.5/240.0","480x854/1.5/240.0"};

    private final String[] LEVEL_2000 =
            new String[]{"600x1024/1.5/240.0", "720x1280/2.0/320.0", "768x1280/2.0/320.0","800x1280/2.0/320.0","720x1184/2.0/315.31033"};

    private final String[] LEVEL_3000 =
            new String[]{"480x800/1.0/160.0", "480x854/1.0/160.0", "720x1280/1.5/240.0"};

    private final String[] LEVEL_5000 =
            new String[]{"480x800/0.75/120.0", "600x1024/1.0/160.0","800x1280/1.33/213.0"};

    private final String[] LEVEL_10000 =
            new String[]{"480x854/0.75/120.0", "768x1024/1.0/160.0", "768x1280/1.0/160.0" ,"800x1280/1.0/160.0" };


    /**
     * Cached result of computeSinaBookModelLimitSize; zero or below means it has not been found
     * yet.
     */
    private int sinaBookModelLimitSize;

    /**
     * Holds the level tables in the order the constructor adds them, so index i here pairs with
     * levelLength[i].
     */
    private ArrayList<String[]> levelArray = new ArrayList<String[]>();

    /**
     * Limits per table; must keep the same length and order as levelArray.
     */
    private int[] levelLength = new int[]{1000,1500,2000,3000,5000,10000};

    private static ScreenInfo instance;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getDensity() {
        return density;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public float getXdpi() {
        return xdpi;
    }

    public void setXdpi(float xdpi) {
        this.xdpi = xdpi;
    }

    public float getYdpi() {
        return ydpi;
    }

    public void setYdpi(float ydpi) {
        this.ydpi = ydpi;
    }

    @Override
    public String toString() {
        // The output must match the table strings exactly. Floats print in Java's Float form, and
        // ydpi is left out; for example 720x1280, density 2.0, xdpi 320.0 gives
        // "720x1280/2.0/320.0".
        StringBuffer message = new StringBuffer();
        message.append(this.width);
        message.append("x");
        message.append(this.height);

        message.append("/");
        message.append(this.density);

        message.append("/");
        message.append(this.xdpi);
        return message.toString();
    }

    /**
     * BaseApp.appContext must be set before the first getInstance call. Metrics are read
     * only once, here.
     */
    private ScreenInfo() {
        DisplayMetrics dm = new DisplayMetrics();
        dm = BaseApp.appContext.getResources().getDisplayMetrics();

        this.width = dm.widthPixels;
        this.height = dm.heightPixels;
        this.density = dm.density;
        this.xdpi = dm.xdpi;
        this.ydpi = dm.ydpi;


        // This order pairs each table with the limit at the same index in levelLength, and decides
        // which limit wins if a string appears in more than one table.
        levelArray.add(LEVEL_1000);
        levelArray.add(LEVEL_1500);
        levelArray.add(LEVEL_2000);
        levelArray.add(LEVEL_3000);
        levelArray.add(LEVEL_5000);
        levelArray.add(LEVEL_10000);
    }

    /**
     * Double-checked locking creates the instance on the first call only, so display metrics are
     * read just then.
     */
    public static ScreenInfo getInstance() {
        if (null == instance) {
            synchronized (ScreenInfo.class) {
                if (null == instance) {
                    instance = new ScreenInfo();
                }
            }
        }
        return instance;
    }

    public int computeSinaBookModelLimitSize() {
        // Skips the search once a positive limit is cached, so values set later through the
        // setters do not change the result.
        if(0 >= sinaBookModelLimitSize){
            String screenMsg = this.toString();
            String[] tmpArray;
            boolean fetch = false;
            // The labeled loop lets a match in the inner loop leave both loops. Example:
            // "720x1280/2.0/320.0" is found in the third table, index 2, giving levelLength[2] =
            // 2000.
            loop : for(int i = 0;i<levelArray.size();i++){
                tmpArray = levelArray.get(i);
                for(int j = 0;j<tmpArray.length;j++){
                    String tmpScreen = tmpArray[j];

                    if(!TextUtils.isEmpty(tmpScreen) && !TextUtils.isEmpty(screenMsg)
                            && tmpScreen.equals(screenMsg)){
                        fetch = true;
                    }
                    if(fetch){
                        sinaBookModelLimitSize = levelLength[i];
                        break loop;
                    }
                }
            }
        }

        // Covers a screen string that matched no entry in any table.
        if(0>= sinaBookModelLimitSize){
            sinaBookModelLimitSize = DEFAULT_LIMIT_SIZE;
        }
        LogUtil.d("ScreenInfo","ScreenInfo >> computeSinaBookModelLimitSize >> sinaBookModelLimitSize=" + sinaBookModelLimitSize);
        return sinaBookModelLimitSize;
    }
}
