/*
 * Keeps one shared reader style (font size, day or night colors, page margins, visible text area,
 * line count and a full-screen background bitmap) and saves the user's choices under the
 * StorageUtil keys "readmode", "fontsize", "animatype" and "read_bg_res_name". The constructor
 * sets the typeface, then the read mode, then the font size, so header and footer paints are built
 * with the mode's colors. Each font size change re-reads the size-dependent dimensions, rebuilds
 * the header and footer paints, then recomputes the visible area, which measures those paints. The
 * read mode and background choice set text colors and either paint the background bitmap or free
 * it.
 */
package com.sina.book.reader;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.sina.book.R;
import com.sina.book.base.BaseApp;
import com.sina.book.image.ImageUtil;
import com.sina.book.utils.display.DensityUtil;
import com.sina.book.util.ReadPageDimenUtil;
import com.sina.book.util.ResourceUtil;
import com.sina.book.util.StorageUtil;
import com.sina.book.util.ThemeUtil;

public class ReadStyleManager {

	/**
	 * Created lazily by the first getInstance call; later calls return the same object and ignore
	 * their width and height arguments.
	 */
	private static ReadStyleManager mInstance;

	public final static int ANIMATION_TYPE_FLIP = 0;
	public final static int ANIMATION_TYPE_SILIDE = 1;
    public final static int ANIMATION_TYPE_SCROLL = 2;

	/**
	 * Font limits are in sp; increaseReadFontSize and decreaseReadFontSize move in steps of 2.
	 */
	public final static float MIN_FONT_SIZE_SP = 12f;//字体最小限制  
	public final static float MAX_FONT_SIZE_SP = 30f;//字体最大限制  
	public final static float DEF_FONT_SIZE_SP = 20f;			
	public static final int READ_MODE_NORMAL = 0;

    public static final int READ_MODE_NIGHT = 1;
	
	private final static String NIGHT_SUFFIX = "_night";

    /**
     * Placeholder until updateVisibleArea recomputes it from the line count and the characters per
     * line.
     */
    private int mMaxBytesApage = 1500;

    private float mVisibleHeight;

    private float mVisibleWidth;

    private int mHeaderFontSize;

    private int mFooterFontSize;

    private int mReadTextColor;

    private int mHeaderTextColor;

    private int mFooterTextColor;

    private Paint mHeaderPaint;

    private Paint mFooterPaint;

    private int mSelectionTextColor;

    private int mUnderLineColor;

    /**
     * Out-parameter for Paint.breakText, which writes the measured width into index 0.
     */
    private float[] mMeasuredWidths = new float[1];

    private float mMarginHorizontal;

    private float mTopMargin;

    private float mBottomMargin;

    private float mLineSpaceHeight;

    private int mLineCount;

    private float mContentMarginTop;

    private float mContentMarginBottom;

    /**
     * Full-screen background image, or null in night mode or when the chosen background is not a
     * drawable; mReadBgCavas draws into it.
     */
    private Bitmap mReadBackground;

    private Canvas mReadBgCavas;
    
    private int mDisplayWidth;
    
    private int mDisplayHeight;
    
    private Typeface mTextTypeFace;
    
    private float mCurrentFontSize;
    
    private int mReadMode;
    
    private int mReadAnimType;
    
    /**
     * ARGB color string with alpha A0; night mode replaces it.
     */
    private String mBatteryRectBgColor = "#A0736d5a";

	/**
	 * The display size must be stored before changeReadMode, because drawing the background bitmap
	 * uses it.
	 */
	private ReadStyleManager(int displayWidth, int displayHeight) {

		mDisplayWidth = displayWidth;
		mDisplayHeight = displayHeight;

		mTextTypeFace = getNormalFont();

		changeReadMode(StorageUtil.getInt("readmode", READ_MODE_NORMAL));

		changeReadFontSize(StorageUtil.getFloat("fontsize", DEF_FONT_SIZE_SP));

		mReadAnimType = StorageUtil.getInt("animatype", ANIMATION_TYPE_SILIDE);

	}



	/**
	 * The display size only counts on the first call.
	 */
	public static ReadStyleManager getInstance(int displayWidth,int displayHeight) {

		if (mInstance == null) {
			mInstance = new ReadStyleManager(displayWidth,displayHeight);
		}

		return mInstance;
	}


	/**
	 * Takes the first layout size from the full display metrics in pixels.
	 */
	public static ReadStyleManager getInstance(Context c) {

		if (mInstance == null) {
			
			int screenWidth = c.getResources().getDisplayMetrics().widthPixels;
			int screenHeight = c.getResources().getDisplayMetrics().heightPixels;
					
			mInstance = new ReadStyleManager(screenWidth,screenHeight);
		}

		return mInstance;
	}
	
	
	public float getCurReadFontSizeInSp(){
		return mCurrentFontSize;
	}
	
	public boolean isBiggestReadFontSize(){
		return mCurrentFontSize >= MAX_FONT_SIZE_SP;
	}
	
	public boolean isSmallestReadFontSize(){
		return mCurrentFontSize <= MIN_FONT_SIZE_SP;
	}
	
	/**
	 * From the default 20 the steps run 22, 24 and so on up to 30; after that
	 * isBiggestReadFontSize is true and false is returned without a change.
	 */
	public boolean increaseReadFontSize(){
		boolean isAutoIncrease = false;
		if(!isBiggestReadFontSize()){
			float fontSize = mCurrentFontSize+2;
			changeReadFontSize(fontSize);
			isAutoIncrease = true;
		}
		return isAutoIncrease;
	}
	
	public boolean decreaseReadFontSize(){
		
		boolean isAuteDcrease = false;
		
		if(!isSmallestReadFontSize()){
			float fontSize = mCurrentFontSize-2;
			changeReadFontSize(fontSize);
			isAuteDcrease = true;
		}
		
		return isAuteDcrease;
	}
	
	/**
	 * No clamping happens here. The order matters: updateDimension looks up pixels for the new
	 * size, resetHeaderFooterPaint uses the new header and footer sizes, and updateVisibleArea
	 * measures those paints through getTitleHeight and getBottomHeight.
	 */
	public void changeReadFontSize(float fontSize){
		
		mCurrentFontSize = fontSize;
		updateDimension();
		resetHeaderFooterPaint();
		updateVisibleArea();
		
		StorageUtil.saveFloat("fontsize", fontSize);
	}
	
	
	public boolean isNightReadMode(){
		return mReadMode == READ_MODE_NIGHT;
	}
	
	
	public int getReadMode(){
		return mReadMode;
	}
	
	
	
	/**
	 * Normal mode reloads the saved background, whose theme can override the text colors just set.
	 * Night mode drops the background bitmap. Any other value returns without changing or saving
	 * anything.
	 */
	public void changeReadMode(int readMode) {

		if (readMode == READ_MODE_NORMAL) {
			
			mReadMode = READ_MODE_NORMAL;
			
			mReadTextColor = ResourceUtil.getColor(R.color.reading_content);
			mHeaderTextColor = ResourceUtil.getColor(R.color.reading_title);
			mFooterTextColor = ResourceUtil.getColor(R.color.reading_title);

			mSelectionTextColor = ResourceUtil.getColor(R.color.selector_text_bg_color);
			mUnderLineColor = ResourceUtil.getColor(R.color.selector_under_line_color);
			
			String readbackgroundName = StorageUtil.getString("read_bg_res_name");
			int readBgResId = ResourceUtil.getIdByName(readbackgroundName);
			setReadBgResId(readBgResId);
			
			mBatteryRectBgColor = "#A0736d5a";

		} else if (readMode == READ_MODE_NIGHT) {

			mReadMode = READ_MODE_NIGHT;
			
			mReadTextColor = ResourceUtil.getColor(R.color.reading_content_night);
			mHeaderTextColor = ResourceUtil.getColor(R.color.reading_title_night);
			mFooterTextColor = ResourceUtil.getColor(R.color.reading_title_night);

			mSelectionTextColor = ResourceUtil.getColor(R.color.selector_text_bg_color_night);
			mUnderLineColor = ResourceUtil.getColor(R.color.selector_under_line_color_night);
			
			// After this getReadBackground returns null, so night pages draw without a bitmap.
			releaseReadbgAndCanvas();
			
			mBatteryRectBgColor = "#A06b696b";
		}
		else{
			return;
		}
		
		// Rebuilt because a Paint keeps the color it had when it was set up.
		resetHeaderFooterPaint();
		

		StorageUtil.saveInt("readmode", readMode);

	}

	
	
	/**
	 * In night mode this looks for a color named after the base entry plus "_night", for example
	 * "reading_title" becomes "reading_title_night", in the app package. If getColor throws
	 * because no such resource exists, the base color is returned.
	 */
	public int getColorFromIdentifier(final Context ctx, final int baseResId) {

		int color = -1;

		if (isNightReadMode()) {

			Resources r = ctx.getResources();
			String resourceName = r.getResourceEntryName(baseResId);

			resourceName = resourceName + NIGHT_SUFFIX;

			int nightResId = r.getIdentifier(resourceName, "color", ctx.getPackageName());

			boolean isFindRes = false;

			try {

				color = ctx.getResources().getColor(nightResId);
				isFindRes = true;

			} catch (Exception e) {
				isFindRes = false;
			}

			if (isFindRes) {
				return color;
			}

		}

		color = ctx.getResources().getColor(baseResId);

		return color;
	}


	/**
	 * Same night-suffix lookup as getColorFromIdentifier; if the lookup throws or gives null, the
	 * base state list is used.
	 */
	public ColorStateList getColorStateListFromIdentifier(final Context ctx, final int baseResId) {

		ColorStateList clrStateList = null;

		if (isNightReadMode()) {

			Resources r = ctx.getResources();
			String resourceName = r.getResourceEntryName(baseResId);

			resourceName = resourceName + NIGHT_SUFFIX;

			int nightResId = r.getIdentifier(resourceName, "color", ctx.getPackageName());

			try {

				clrStateList = ctx.getResources().getColorStateList(nightResId);

			} catch (Exception e) {
			}

			if (clrStateList != null) {
				return clrStateList;
			}

		}

		clrStateList = ctx.getResources().getColorStateList(baseResId);

		return clrStateList;

	}



	/**
	 * Looks for a drawable named after the base entry plus "_night" in night mode, otherwise or on
	 * failure loads the base drawable.
	 */
	public Drawable getDrawableFromIdentifier(final Context ctx, final int baseResId) {

		Drawable resDrawable = null;

		if (isNightReadMode()) {

			Resources r = ctx.getResources();

			String resourceName = r.getResourceEntryName(baseResId);

			resourceName = resourceName + NIGHT_SUFFIX;

			int nightResId = r.getIdentifier(resourceName, "drawable", ctx.getPackageName());

			try {
				resDrawable = ctx.getResources().getDrawable(nightResId);
			} catch (Exception e) {
			}

			if (resDrawable != null) {
				return resDrawable;
			}

		}

		resDrawable = ctx.getResources().getDrawable(baseResId);

		return resDrawable;

	}
	
	
	public int getReadAnim() {
		return mReadAnimType;
	}

	public void changeReadAnim(int type) {
		mReadAnimType = type;

		StorageUtil.saveInt("animatype", type);
	}

	public int getLineCount() {
		return mLineCount;
	}

	/**
	 * Font height plus the line spacing that updateVisibleArea spreads out.
	 */
	public float getLineHeight(){
		return getFontHeight()+mLineSpaceHeight;
	}
	
	public int getMaxBytesApage(){
		return mMaxBytesApage;
	}
	
	public float getVisibleWidth(){
		return mVisibleWidth;
	}
	
	public float getVisibleHeight(){
		return mVisibleHeight;
	}
	
	/**
	 * The text starts at 1.2 times the horizontal margin; getRightX places the right edge at the
	 * same distance from the right side.
	 */
	public float getLeftX(){
		return mMarginHorizontal * 1.2f;
	}
	
	public float getRightX(){
		return mDisplayWidth - getLeftX();
	}
	
	/**
	 * Header top margin, title height and content top margin, plus one font height;
	 * getContentRectF subtracts that font height again to get the top of the first line.
	 */
	public float getContentStartY() {
        return mTopMargin + getTitleHeight() + mContentMarginTop + getFontHeight();
    }
	
	public float getLineSpaceHeight(){
		return mLineSpaceHeight;
	}
	
	/**
	 * Builds a new paint on each call. FontMetrics.top is negative, so descent minus top is the
	 * full glyph height, rounded up: top -30.2 and descent 7.1 give 37.3, which becomes 38.
	 */
	public float getFontHeight(){
		Paint p = getReadPaint();
		Paint.FontMetrics fm = p.getFontMetrics();
		return (float) Math.ceil(fm.descent - fm.top);
	}

    /**
     *  有时候文字会进行放大或者加粗，则需要重新计算行高
     * @param scale
     * @param isBold
     */
    public float getFontScaleHeight(float scale,boolean isBold) {
        Paint p = getScaledReadPaint(scale,isBold);
        Paint.FontMetrics fm = p.getFontMetrics();
        return (float) Math.ceil(fm.descent - fm.top);
    }

	public float getTitleStartY() {
        return mTopMargin + getTitleHeight();
    }

    /**
     * Measures mHeaderPaint, so resetHeaderFooterPaint must have run first.
     */
    public float getTitleHeight() {
        Paint.FontMetrics fm = mHeaderPaint.getFontMetrics();
        return (float) Math.ceil(fm.descent - fm.top);
    }
    
    /**
     * Measured up from the bottom edge of the display by the footer margin.
     */
    public float getFooterStartY(){
        return mDisplayHeight - mBottomMargin;
    }

    public float getBottomHeight(){
        Paint.FontMetrics fm = mFooterPaint.getFontMetrics();
        return (float)Math.ceil(fm.descent - fm.top);
    }
    
    
    public Paint getFooterPaint() {
        return mFooterPaint;
    }

    public Paint getHeaderPaint() {
        return mHeaderPaint;
    }

    public int getSelectionTextColor() {
        return mSelectionTextColor;
    }

    public int getUnderLineColor() {
        return mUnderLineColor;
    }
    
    public int getTextOffsetVertical() {
		return DensityUtil.dp2px(6.67f);
	}

    /**
     * Top of the scroll-mode text area: everything above the first line, without adding a font
     * height.
     */
    public int getScrollTop() {
		return (int) (mTopMargin + getTitleHeight() + mContentMarginTop);
	}

    public int getScrollContent() {
		return getScrollBottom() - getScrollTop();
	}


    /**
     * Line count times the full line height, truncated to int and added to getScrollTop.
     */
    public int getScrollBottom() {
		return getScrollTop() + (int)(mLineCount * (getFontHeight() + mLineSpaceHeight));
	}

	/**
	 * Each call returns a new Paint, so a caller can change it without affecting others; the size
	 * is the current sp value converted to pixels.
	 */
	public Paint getReadPaint() {

		Paint readTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		readTextPaint.setTextAlign(Paint.Align.LEFT);
		readTextPaint.setStyle(Paint.Style.FILL);
		readTextPaint.setTextSize(DensityUtil.sp2px(mCurrentFontSize));
		readTextPaint.setColor(mReadTextColor);
		
		readTextPaint.setTypeface(mTextTypeFace);
		
		readTextPaint.setSubpixelText(true);
		readTextPaint.setAntiAlias(true);
		readTextPaint.setDither(true);

		return readTextPaint;
	}

    /**
     * Same settings as getReadPaint, but the pixel size is multiplied by scale and fake bold can
     * be turned on.
     */
    public Paint getScaledReadPaint(float scale,boolean isBold) {

        Paint readTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        readTextPaint.setTextAlign(Paint.Align.LEFT);
        readTextPaint.setStyle(Paint.Style.FILL);
        readTextPaint.setTextSize(DensityUtil.sp2px(mCurrentFontSize)*scale);
        readTextPaint.setColor(mReadTextColor);

        readTextPaint.setTypeface(mTextTypeFace);

        readTextPaint.setSubpixelText(true);
        readTextPaint.setAntiAlias(true);

        if(isBold){
            readTextPaint.setFakeBoldText(true);
        }

        readTextPaint.setDither(true);

        return readTextPaint;
    }

    /**
     * Only the color is synced, so a paint made before a font size or typeface change keeps its
     * old size and typeface.
     */
    public void updateReadPaint(Paint readPaint) {

		if (readPaint != null) {
			int oldTextColor = readPaint.getColor();

			if (oldTextColor != mReadTextColor) {
				readPaint.setColor(mReadTextColor);
			}
		}
	}


	/**
	 * Every value comes from ReadPageDimenUtil for mCurrentFontSize, so the size must be set
	 * first. The header and footer share "title_font_size". This also resets mLineSpaceHeight, so
	 * updateVisibleArea's extra spacing does not build up across font changes.
	 */
	private void updateDimension() {

		mFooterFontSize = getPixel("title_font_size");
		mHeaderFontSize = getPixel("title_font_size");

		mLineSpaceHeight = getPixel("content_line_space");// 内容行间距  
		mMarginHorizontal = getPixel("content_margin_left_right");  

		mTopMargin = getPixel("title_margin_top");//标题 栏上边距
		mBottomMargin = getPixel("bottom_text_margin_bottom");//装载栏底边距  

		mContentMarginTop = getPixel("content_margin_top");//内容顶边距  
		mContentMarginBottom = getPixel("content_margin_bottom");//内容 底边距

	}

	private void resetHeaderFooterPaint() {

		mHeaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mHeaderPaint.setTextAlign(Paint.Align.LEFT);
		mHeaderPaint.setTextSize(mHeaderFontSize);
		mHeaderPaint.setColor(mHeaderTextColor);
		mHeaderPaint.setTypeface(mTextTypeFace);
		mHeaderPaint.setAntiAlias(true);

		mFooterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mFooterPaint.setTextAlign(Paint.Align.LEFT);
		mFooterPaint.setTextSize(mFooterFontSize);
		mFooterPaint.setColor(mFooterTextColor);
		mFooterPaint.setTypeface(mTextTypeFace);
		mFooterPaint.setAntiAlias(true);
	}


	/**
	 * Height left after margins, header and footer, divided into lines.
	 */
	private void updateVisibleArea() {

		mVisibleWidth = mDisplayWidth - mMarginHorizontal * 2;
		mVisibleHeight = mDisplayHeight - (mTopMargin + mBottomMargin + mContentMarginTop + mContentMarginBottom + getTitleHeight() + getBottomHeight());
		// Example: visible height 980 and line height 60 (font 45 plus space 15) give 16 lines
		// with 20 left over.
		mLineCount = (int) Math.floor(mVisibleHeight * 1.0 / getLineHeight());

		float remainVisibleHeight = mVisibleHeight % getLineHeight();
		// The leftover gets one more line only if it is at least 75% of the font height: 20 is
		// below int(45*0.75)=33, so the count stays 16.
		if (remainVisibleHeight >= getLastLineFontHeight()) {
			mLineCount++;
		}
		
	
		// 重新计算行间距，把剩余高度平均分配到每一行
		float lineSpaceHeight = mVisibleHeight - getLineHeight() * mLineCount + mLineSpaceHeight;
		
		if (lineSpaceHeight > 0) {
			
			mLineSpaceHeight += lineSpaceHeight / mLineCount;
		}

		Paint r = getReadPaint();

		if (r != null) {

			// breakText counts how many characters of the sample line fit in mVisibleWidth. The
			// page byte limit is lines times (that count plus 5) times 2: 17 lines at 20
			// characters give 850.
			int ms = r.breakText("测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试", true, mVisibleWidth, mMeasuredWidths);
			mMaxBytesApage = mLineCount * (ms + 5) * 2;
		}
		
	}


	/**
	 * Truncated to int: a 45 px font gives 33.
	 */
	public int getLastLineFontHeight() {

		return (int) (getFontHeight() * 0.75);
	}

	/**
	 * True only for sizes from 12 to 30 sp, both included.
	 */
	public static boolean verifyReadFontSize(float textSize) {
		return textSize > 0 && textSize <= MAX_FONT_SIZE_SP && textSize >= MIN_FONT_SIZE_SP;
	}
	

	private int getPixel(String key) {

		int pixel = ReadPageDimenUtil.getPixel(mCurrentFontSize, key);

		return pixel;
	}
	
	
	/**
	 * The same typeface is used for body, header and footer paints.
	 */
	public static Typeface getNormalFont(){	
		return Typeface.SERIF;
	}
	
	public static Typeface getBoldFont(){	
		return Typeface.DEFAULT_BOLD;
	}
	
	
	/**
	 * Resolves the saved background name. If the name is empty or cannot be resolved (-1), this
	 * returns the plain reading_bg color and saves the readbg_04 drawable's name as the new
	 * choice.
	 */
	public int getReadBgResId() {

		int readBgResId = -1;
		String readbgResName = StorageUtil.getString("read_bg_res_name");

		if (!TextUtils.isEmpty(readbgResName)) {

			readBgResId = ResourceUtil.getIdByName(readbgResName);
		}

		if (-1 == readBgResId) {

			readBgResId = R.color.reading_bg;
			StorageUtil.saveString("read_bg_res_name", ResourceUtil.getAllNameById(R.drawable.readbg_04));

		}

		return readBgResId;
	}
	
	public Bitmap getReadBackground(){
		return mReadBackground;
	}
	
	
	/**
	 * Saves the chosen resource's name. If the id has no name, it saves the default name and
	 * resolves the id again through getReadBgResId.
	 */
	public void setReadBgResId(Integer readBgResId){
		
		String readbgResName = ResourceUtil.getAllNameById(readBgResId);
		
		if (TextUtils.isEmpty(readbgResName)) {
			

			StorageUtil.saveString("read_bg_res_name", ResourceUtil.getAllNameById(R.drawable.readbg_04));
			readBgResId = getReadBgResId();

		} else {
			
			StorageUtil.saveString("read_bg_res_name", readbgResName);
		}

		if (ThemeUtil.isDrawable(readBgResId)) {
			
			// The bitmap is made once and reused, so a new background is drawn over the old
			// pixels. A drawMethod other than 0 or 1 draws nothing and leaves the old image in
			// place.
			ensureReadbgAndCanvas(mDisplayWidth, mDisplayHeight);

			Resources res = BaseApp.appContext.getResources();
			Bitmap bmp = BitmapFactory.decodeResource(res, readBgResId);
			int drawMethod = ThemeUtil.getDrawMethod(readBgResId);
			
			switch (drawMethod) {
			
			// 平铺
			case 0:
				
				// Example: a 256x256 tile on 1080x1920 draws 5 columns (x 0 to 1024) and 8 rows (y
				// 0 to 1792); the canvas clips tiles at the edges.
				int biw = bmp.getWidth();
				int bih = bmp.getHeight();

				for (int y = 0; y < mDisplayHeight; y += bih) {
					for (int x = 0; x < mDisplayWidth; x += biw) {
						mReadBgCavas.drawBitmap(bmp, x, y, null);
					}
				}
				break;

			// 拉伸
			case 1:
				
				// The decoded bitmap is replaced by the copy scaled to the display, and the copy
				// is what gets recycled below.
				bmp = ImageUtil.zoom(bmp, mDisplayWidth, mDisplayHeight);
				mReadBgCavas.drawBitmap(bmp, 0, 0, null);
				break;

			}

			// Its pixels are already drawn into mReadBackground, so the source is no longer
			// needed.
			if (bmp != null) {
				bmp.recycle();
			}

		} 
		else{
			
			releaseReadbgAndCanvas();
		}

		
		// 设置文字颜色
		int textColor = ThemeUtil.getTextColor(readBgResId);
		// -1 means the theme does not override the text color.
		if (-1 != textColor) {
			mReadTextColor = textColor;
		}

		// 标题颜色   
		int titleTextColor = ThemeUtil.getTitleTextColor(readBgResId);
		if (-1 != titleTextColor) {
			mHeaderTextColor = titleTextColor;
			mFooterTextColor = titleTextColor;

			// The paints are rebuilt so the new title color takes effect.
			resetHeaderFooterPaint();
		}
	}

	
	/**
	 * The top is the top of the first line. The bottom leaves out the space after the last line:
	 * 17 lines of font 45 and space 15 give 17*60-15 = 1005 px.
	 */
	public RectF getContentRectF(){
		
		float left = getLeftX();
		float right = getRightX();
		
		float lineHeight = getFontHeight();
		float startY = getContentStartY() - lineHeight;
		float endY = startY + mLineCount * (lineHeight + mLineSpaceHeight) - mLineSpaceHeight;
		
		RectF rectF = new RectF(left, startY, right, endY);
		
		return rectF;
	}
	
	// 获得典型 高度  
    public float getSelectionHeight() {

        // Casting to int means only whole sizes match a case; other sizes get no adjustment.
        final int  fontSize = (int) mCurrentFontSize;
        float bais = 0;
        float typicalHeight = getFontHeight();

        // The height grows at small sizes and shrinks at large ones: a 40 px font height at size
        // 16 gives 40 + 5 = 45.
        switch(fontSize){

            case 12:bais = typicalHeight/5;
                break;
            case 14:bais = typicalHeight/5;
                break;
            case 16:bais = typicalHeight/8;
                break;
            case 18:bais = typicalHeight/10;
                break;
            case 20:bais = 0;
                break;
            case 22:bais = 0;
                break;
            case 24:bais = 0;
                break;
            case 26:bais = typicalHeight/-10;
                break;
            case 28:bais = typicalHeight/-8;
                break;
            case 30:bais = typicalHeight/-8;
                break;
        }

		return typicalHeight + bais;
	}

    /**
     * The visible area is centered on the display, with each edge truncated to an int.
     */
    public RectF getVisibleRect(){
		
		int left = (int) ((mDisplayWidth - mVisibleWidth) / 2);
		int top = (int) ((mDisplayHeight - mVisibleHeight) / 2);
		int right = (int) (left + mVisibleWidth);
		int bottom = (int) (top + mVisibleHeight);
		
		RectF rect = new RectF(left, top, right, bottom);
		
		return rect;
	}
	
	
	public float getScreenWidth(){
		return mDisplayWidth;
	}
	
	public float getScreenHeight(){
		return mDisplayHeight;
	}
	
	/**
	 * Made only while null, so its size stays at the display size used when it was first created.
	 */
	private void ensureReadbgAndCanvas(int width,int height){
		
		if(mReadBackground == null){
			mReadBackground = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
			mReadBgCavas = new Canvas(mReadBackground);
		}
	}
	
	/**
	 * Recycles the bitmap and clears both references, so ensureReadbgAndCanvas will make a new
	 * bitmap next time.
	 */
	private void releaseReadbgAndCanvas(){
		
		if(mReadBackground != null){
			mReadBackground.recycle();
		}
		
		mReadBackground = null;
		mReadBgCavas = null;
		
	}
	
	public String getBatteryRectBgColor(){
		return mBatteryRectBgColor;
	}


}
