/*
 * Finger-drawn signature pad. Each stroke is built in mPath while the finger moves, drawn live in
 * onDraw, and baked into cacheBitmap on lift. onSizeChanged must run before strokes can be kept or
 * saved, because it creates the bitmap and its canvas. clear() erases both layers and resets
 * isTouched, and save() refuses to write until a new stroke is made.
 */
package tong.kingbirdplus.com.gongchengtong.record;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.SizeUtils;

/**
 * 手写签名板：手指在上面画出笔迹，可换笔的颜色（黑、红、蓝）、清空，
 * save() 把签名保存为白底 JPEG 图片
 */
public class SignatureView extends View {

    /**
     * Shared by live drawing and baking, so a colour change applies to the current and later
     * strokes only.
     */
    private Paint mPaint;
    /**
     * The stroke in progress; it is emptied on finger lift after being copied into cacheBitmap.
     */
    private Path mPath;
    /**
     * 已画完的笔迹都画在这张图上
     */
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;
    private float lastX;
    private float lastY;
    /**
     * 是否允许书写
     */
    private boolean canDraw = true;
    /**
     * 自上次清空后是否写过
     */
    private boolean isTouched = false;
    /**
     * Optional; clear() calls it after wiping, and stays quiet while it is null.
     */
    private ClearListener clearListener;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(SizeUtils.dp2px(3));
        mPaint.setColor(Color.BLACK);
        mPath = new Path();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero-size layout would make Bitmap.createBitmap throw, so the old bitmap is kept
        // instead.
        if (w <= 0 || h <= 0) {
            return;
        }
        // Copies existing strokes onto the new bitmap at the top-left, then frees the old one; a
        // smaller size crops them.
        Bitmap old = cacheBitmap;
        cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        cacheCanvas = new Canvas(cacheBitmap);
        if (old != null) {
            cacheCanvas.drawBitmap(old, 0, 0, null);
            old.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cacheBitmap != null) {
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }
        // The unfinished stroke is drawn over the cached ones, so the user sees it before it is
        // baked.
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch fall through to other views when writing is disabled.
        if (!canDraw) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // 书写时不让外层滚动控件抢走触摸事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                isTouched = true;
                // Each touch-down starts a fresh path; earlier strokes already live in
                // cacheBitmap.
                mPath.reset();
                mPath.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Curves toward the midpoint of the last and new points, using the last point as
                // control. Example: from (0,0) a move to (10,4) ends the segment at (5,2).
                mPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Closes the gap between the last midpoint and the lift point before the stroke is
                // baked.
                mPath.lineTo(x, y);
                // Before the first onSizeChanged there is no canvas, so such a stroke is dropped.
                if (cacheCanvas != null) {
                    cacheCanvas.drawPath(mPath, mPaint);
                }
                // Emptied after baking so onDraw does not paint the same stroke twice.
                mPath.reset();
                break;
        }
        // Redraws on every handled event so the live path follows the finger.
        invalidate();
        return true;
    }

    /**
     * 设置是否允许书写
     */
    public void setCanDraw(boolean canDraw) {
        this.canDraw = canDraw;
    }

    /**
     * 清空签名，并通知 ClearListener
     */
    public void clear() {
        mPath.reset();
        if (cacheBitmap != null) {
            // Cleared to transparent instead of white; save() adds the white background itself.
            cacheBitmap.eraseColor(Color.TRANSPARENT);
        }
        isTouched = false;
        invalidate();
        if (clearListener != null) {
            clearListener.onClear();
        }
    }

    public void setClearListener(ClearListener clearListener) {
        this.clearListener = clearListener;
    }

    public void setPaintBlack() {
        mPaint.setColor(Color.BLACK);
    }

    public void setPaintRed() {
        mPaint.setColor(Color.RED);
    }

    public void setPaintBlue() {
        mPaint.setColor(Color.BLUE);
    }

    /**
     * 把签名保存为 JPEG（白色背景）
     *
     * @return 没有写过或保存失败时返回 false
     */
    public boolean save(String path) {
        // A pad that was cleared and not written on again saves nothing, even if its bitmap
        // exists.
        if (!isTouched || cacheBitmap == null) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap.getWidth(), cacheBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // JPEG stores no transparency, so strokes are composed over an opaque white fill first.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(cacheBitmap, 0, 0, null);
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(path));
            // The stream is flushed and the compress result is returned, so a failed encode
            // reports false even when no exception occurs.
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            return ok;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Only the temporary copy is recycled; cacheBitmap stays in use by the view.
            bitmap.recycle();
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 清空签名时的回调
     */
    public interface ClearListener {
        void onClear();
    }
}
