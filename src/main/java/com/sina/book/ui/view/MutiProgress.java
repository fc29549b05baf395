/*
 * Draws a horizontal step indicator: a row of nodeCount round markers joined by a line, numbered
 * from 1, with markers up to currNodeNO shown as finished. onMeasure builds the offscreen bitmap,
 * its canvas, the line paint and the node positions from the measured size; onDraw then paints the
 * line into that bitmap, copies it to the screen and draws markers and numbers over it. onDraw
 * therefore depends on a prior measure pass, since nodes, canvas and paint are created only there.
 */
package com.sina.book.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.sina.book.R;
import com.sina.book.utils.display.DensityUtil;

import java.util.ArrayList;

public class MutiProgress extends View{
	Context context;
	
	  private Paint paint;
	    private Canvas canvas;
	    int width;
	    int height;

	    private Bitmap bitmap;
	    
	    /**
	     * Null until the first onMeasure; rebuilt with fresh positions on every measure pass.
	     */
	    private ArrayList<Node> nodes;
	    private int nodeCount = 7;
	    private int nodeSize = 7;
	    
	    /**
	     * Index of the last finished node; drawProgressLine reads nodes.get(currNodeNO), so it
	     * must lie from 0 to nodeCount - 1.
	     */
	    private int currNodeNO = 0;
	    
	    private int defaultColor = 0xff0000ff;		
	    private int progressColor;

	    private Drawable unfinishedDrawable;
	    private Drawable finishedDrawable;
	    
	    private Paint textPaint;

	    public MutiProgress(Context context) {
	        this(context, null);
	    }

	    public MutiProgress(Context context, AttributeSet attrs) {
	        this(context, attrs, 0);
	    }

	    public MutiProgress(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	        this.context = context;

	        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MutiProgress);
	        // styleable indices: 3 = node count, 2 = node size
	        nodeCount = a.getInteger(3, 7);
	        nodeSize = a.getDimensionPixelSize(2, 7);
	        a.recycle();
	        progressColor =  Color.parseColor("#28b4fa");
	        
	        unfinishedDrawable = ContextCompat.getDrawable(context, R.drawable.icon_e0e0e0_7);
	        finishedDrawable = ContextCompat.getDrawable(context, R.drawable.bookshelf_select_yes);
	        
	        textPaint = new Paint();
	        textPaint.setColor(Color.parseColor("#999999"));
	        textPaint.setTextSize(DensityUtil.dp2px(11.0F));
	        textPaint.setAntiAlias(true);
	        textPaint.setStrokeJoin(Paint.Join.ROUND);
            textPaint.setStrokeCap(Paint.Cap.ROUND);

	    }

	    @Override
	    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	        
	        this.width = this.getMeasuredWidth();
	        this.height = this.getMeasuredHeight();
	        
	        // The bitmap is recreated on every measure pass; each side is at least 1 pixel, since
	        // the measured width or height may be 0.
	        bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.RGB_565);
	        paint = new Paint();
	        paint.setColor(progressColor);
	        paint.setAntiAlias(true);
	        paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            
	        canvas = new Canvas(bitmap);
	        
	        nodes = new ArrayList<Node>();
	        // Example: width 600 and nodeCount 7 give an interval of 100. The interval is
	        // truncated to int before multiplying by i.
	        float widthInterval = (float)width/ (float)(nodeCount-1);
	        for (int i = 0; i < nodeCount; i++) {
	        	Node n = new Node();
	        	// Each marker is nodeSize * 2 wide. The first starts at x 0, the last ends exactly
	        	// at the right edge, and middle ones are centred on their interval point (e.g.
	        	// nodeSize 7, i 3 gives x 293). Every marker's top sits at nodeSize + height / 4.
	        	if (i == 0) {
	        		n.position = new Point((int)widthInterval * i, nodeSize+(height/4));
	        	} else if (i == nodeCount-1) {
	        		n.position = new Point((int)widthInterval * i - nodeSize*2, nodeSize+(height/4));
	        	} else { 
	        		n.position = new Point((int)widthInterval * i - nodeSize, nodeSize+(height/4));
	        	}
	        	nodes.add(n);
			}
	        
	    }

	    @Override
	    protected void onDraw(Canvas c) {
	        super.onDraw(c);
	        // Order matters: background, then the bitmap holding the lines, then markers and
	        // numbers on top so the lines pass beneath them.
	        c.drawColor(Color.parseColor("#ffffff"));	
	        drawProgressLine();

	        if(bitmap !=null) {
	            c.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
	        }
	        
	       for (int i = 0; i < nodes.size(); i++) {
	    	   Node n = nodes.get(i);
	    	   // Nodes from 0 through currNodeNO inclusive use the finished drawable, so
	    	   // currNodeNO 0 already marks the first node finished.
	    	   if (i <= currNodeNO) {
	    		   finishedDrawable.setBounds(n.position.x, n.position.y, n.position.x+nodeSize*2, n.position.y+nodeSize*2);
	    		   finishedDrawable.draw(c);
	    	   } else {
	    		   unfinishedDrawable.setBounds(n.position.x, n.position.y, n.position.x+nodeSize*2, n.position.y+nodeSize*2);
	    		   unfinishedDrawable.draw(c);
	    	   }
	    	   // Labels are one-based, drawn 3.5dp right of the marker's left edge with their
	    	   // baseline 25dp below its top.
	    	   c.drawText((i+1) + "", n.position.x+DensityUtil.dp2px(3.5f), n.position.y+DensityUtil.dp2px(25.0F), textPaint);
	    	}
	    }    

	    class Node {
	    	
	    	Point position;
	    }

	    /**
	     * 在位图上绘制已完成和未完成的进度线
	     */
	    private void drawProgressLine() {
	    	
	    	// Clears the whole bitmap to white first, since the same bitmap is reused between
	    	// draws and older lines would otherwise remain.
	    	Paint bkg = new Paint();
	    	bkg.setColor(Color.parseColor("#ffffff"));
	    	canvas.drawRect(0, 0, width, height, bkg);
	    	
	    	// Integer division: a nodeSize of 7 gives a stroke width of 3.
	    	paint.setStrokeWidth(nodeSize/2);
	        paint.setColor(progressColor);
	        // The progress colour runs from the left edge at half height to the centre of the
	        // current marker; the grey line then continues from that centre to the right edge.
	        canvas.drawLine(nodeSize, height/2, nodes.get(currNodeNO).position.x+nodeSize, nodes.get(currNodeNO).position.y+nodeSize, paint);
	        
	        paint.setColor(Color.parseColor("#e0e0e0"));
	        canvas.drawLine(nodes.get(currNodeNO).position.x+nodeSize, nodes.get(currNodeNO).position.y+nodeSize, width-nodeSize, height/2, paint);
	    }
	    
	    public int getCurrNodeNO() {
			return currNodeNO;
		}
		/**
		 * Only stores the index; nothing here triggers a redraw, so callers must cause one for the
		 * change to appear.
		 */
		public void setCurrNodeNO(int currNodeNO) {
			this.currNodeNO = currNodeNO;
		}		
}
