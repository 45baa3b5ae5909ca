/*
 * Draws a circular loading indicator: a ring track with a small dot moving around it, or a solid
 * circle once loading finishes. The constructor reads the ring width, colour and start progress
 * from XML attributes. onMeasure fits a square, inset rect and the dot's orbit to the view. onDraw
 * then uses mProgress and isFinish to pick what to draw. Progress changes either by direct calls,
 * which redraw at once, or by a repeating ValueAnimator that updates mProgress on each frame.
 */
package com.cj.module_base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.cj.module_base.R;

public class CircularProgressView extends View {
    private Paint mBackPaint;
    private Paint progressPaint;
    private RectF mRectF;
    private int mProgress;
    //驱动小圆转动的动画
    private ValueAnimator animator;
    /**
     * centerX, centerY and circleRadius are set in onMeasure and used by onDraw as the centre and
     * radius of the dot's orbit.
     */
    private int centerX;
    private int centerY;
    private int circleRadius;
    //加载完毕的圆圈
    private  boolean isFinish=false;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获得自定义的属性集合
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView);
        //进度圆环底部paint
        mBackPaint = new Paint();
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeCap(Paint.Cap.ROUND);
        mBackPaint.setAntiAlias(true);
        mBackPaint.setDither(true);

        // With no attribute set, the default widths here and at the progWidth line are 5 and 10
        // px.
        mBackPaint.setStrokeWidth(typedArray.getDimension(R.styleable.CircularProgressView_backWidth, 5));
        //颜色也可以自定义
        mBackPaint.setColor(typedArray.getColor(R.styleable.CircularProgressView_progbgColor, Color.parseColor("#eef0f0")));

        //初始化进度圆
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStrokeWidth(typedArray.getDimension(R.styleable.CircularProgressView_progWidth, 10));
        progressPaint.setColor(Color.parseColor("#01C360"));

        //属性值的初始化
        mProgress = typedArray.getInteger(R.styleable.CircularProgressView_progress, 0);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //考虑paint的宽度,不考虑的话会画出边界
        int paddingWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int paddingHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // The ring's side is the smaller padded side minus the track stroke width. For example, at
        // 100x100 with no padding and a stroke of 5, rval is 95, left and top are 2, and the rect
        // becomes (10, 10, 89, 89).
        int rval = (int) (Math.min(paddingWidth, paddingHeight) - mBackPaint.getStrokeWidth());
        int left = getPaddingLeft() + (paddingWidth - rval) / 2;
        int top = getPaddingTop() + (paddingHeight - rval) / 2;
        //初始化矩形(注意线宽的问题),四边各向内缩8
        mRectF = new RectF(left + 8, top + 8, left + rval - 8, top + rval - 8);
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
        // 半径
        circleRadius = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 2;
        circleRadius -= 8;


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isFinish){
            //画加载完毕的圆
            //(矩形,起始角,扫过的角度,画扇形的话true,画paint)
            canvas.drawArc(mRectF, 0, 360, false, progressPaint);
            return;
        }
        //画灰色的进度条
        //(矩形,起始角,扫过的角度,画扇形的话true,画paint)
        canvas.drawArc(mRectF, 0, 360, false,mBackPaint);//默认开始角度，绘制弧度，false 不过中心

        //画小圆
        progressPaint.setStrokeWidth(10);
        progressPaint.setStyle(Paint.Style.FILL); //小圆的样式

        //绘制小圆圈
        float cos = (float) Math.cos((float) (((mProgress * 360 / 100 - 90.0F) / 2.0F / 180.0F) * 2 * Math.PI));
        float sin = (float) Math.sin((float) (((mProgress * 360 / 100 - 90.0F) / 2.0F / 180.0F) * 2 * Math.PI));
        //距离圆点的位置
        float cirX = centerX + cos * circleRadius;
        float cirY = centerY + sin * circleRadius;
        // At zero progress the dot would sit at the top of the ring, but it is not drawn at all.
        if (0!=mProgress){
            canvas.drawCircle(cirX, cirY,8, progressPaint); // 小圆
        }

    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    /**
     * Runs the progress from mProgress to progress over delay ms, repeating forever. A delay of 0
     * only cancels any running animation. The animator is built on the first call only. Later
     * calls keep that first start and end value and change only the duration before restarting.
     */
    public void setProgress(int progress, long delay) {

        if (animator != null) {
            animator.cancel();
        }
        if (delay == 0)
            return;
        if (animator == null) {
            animator = ValueAnimator.ofInt(mProgress, progress);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            mProgress = (Integer) animation.getAnimatedValue();
                            // postInvalidate can be called from any thread, so the redraw is
                            // queued on the UI thread.
                            postInvalidate();
                        }
                    });
                }
            }).start();
        }
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(-1);
        animator.setDuration(delay);
        animator.start();
    }

    public void setBackWidth(int bw) {
        mBackPaint.setStrokeWidth(bw);
        invalidate();
    }

    /**
     * Stops the animation so no later frame overwrites the view. It then switches onDraw to the
     * finished circle.
     */
    public void onLoadFinish(){
        if (animator != null) {
            animator.cancel();
        }
        isFinish=true;
        postInvalidate();

    }
    public void setBackColor(String color){
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        mBackPaint.setColor(Color.parseColor(color));//圆的背景颜色
        invalidate();
    }


}
