/*
 * Draws a square frame centered in the view, with a side equal to 70% of the view's shorter side.
 * Everything outside the frame is dimmed, red corner brackets are drawn, and a line moves down
 * inside the frame. onSizeChanged sets frame and scanLineTop. onDraw reads them, moves the line
 * and schedules its own next redraw, so the animation keeps going for as long as the view keeps
 * being drawn.
 */
package com.brirevio.bqchble.decoding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 盖在相机预览上的取景框：框外半透明遮罩，框的四角和一条上下移动的扫描线
 */
public final class ViewfinderView extends View {
    private static final long ANIMATION_DELAY = 20L;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int maskColor = Color.parseColor("#60000000");
    private final int frameColor = Color.parseColor("#D1291A");
    private final Rect frame = new Rect();
    private int scanLineTop;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For a 1080x1920 view, size is 756, left is 162 and top is 582, which gives the frame
        // (162, 582, 918, 1338).
        int size = Math.min(w, h) * 7 / 10;
        int left = (w - size) / 2;
        int top = (h - size) / 2;
        frame.set(left, top, left + size, top + size);
        scanLineTop = top;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        paint.setColor(maskColor);
        // Four strips (top, left, right, bottom) cover everything except the frame, so the camera
        // image inside it stays undimmed.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        //四个角
        paint.setColor(frameColor);
        // The corner length is a tenth of the frame width and the thickness is at least 4 px. For
        // a 756 px frame that gives corner 75 and thick max(4, 12) = 12.
        int corner = frame.width() / 10;
        int thick = Math.max(4, corner / 6);
        canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
        canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);

        //扫描线
        scanLineTop += 5;
        // The line moves 5 px on each draw and jumps back to the frame top once it reaches the
        // bottom. It is drawn 3 px tall, inset by the corner thickness.
        if (scanLineTop >= frame.bottom) {
            scanLineTop = frame.top;
        }
        canvas.drawRect(frame.left + thick, scanLineTop, frame.right - thick, scanLineTop + 3, paint);
        // Asks for another redraw of just the frame rectangle after ANIMATION_DELAY milliseconds;
        // this is what keeps the scan line moving.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    public void drawViewfinder() {
        // Invalidates the whole view, including the mask, unlike the animation loop, which only
        // asks for the frame area.
        invalidate();
    }
}
