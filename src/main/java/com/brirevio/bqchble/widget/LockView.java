/*
 * Custom view for a 3x3 pattern lock. onSizeChanged places the nine centers in a square,
 * onTouchEvent collects the dot indices the finger passes over, and onDraw renders the dots, the
 * chain of lines and a trailing line to the finger. When the finger lifts, the collected list is
 * copied and handed to the listener and the selection is then cleared, so each gesture is reported
 * once and the grid redraws empty.
 */
package com.brirevio.bqchble.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码：3x3 的点，从左到右、从上到下编号 0-8。
 * 手指抬起后按划过的顺序回调 onSelectedPoints，再回调 onComplete（与 setStandard 设置的标准手势是否一致），然后清空。
 */
public class LockView extends View {
    /**
     * Compared with List.equals, so the drawn sequence must match in order and length; while it is
     * null, no gesture is ever reported as correct.
     */
    private List<Integer> standard;//标准手势
    private List<Integer> selectedPoints = new ArrayList<>();
    private OnDrawCompleteListener onDrawCompleteListener;
    /**
     * Centers of dots 0-8, filled in by onSizeChanged; they stay at zero until the view is first
     * sized.
     */
    private float[] centerX = new float[9];
    private float[] centerY = new float[9];
    private float radius;
    /**
     * Latest touch position, used both for hit testing and for the line that trails from the last
     * dot.
     */
    private float moveX, moveY;
    private boolean isDrawing;
    private Paint normalPaint;
    private Paint selectedPaint;
    private Paint linePaint;

    public LockView(Context context) {
        this(context, null);
    }

    public LockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setStyle(Paint.Style.STROKE);
        normalPaint.setStrokeWidth(2 * density);
        normalPaint.setColor(Color.parseColor("#999999"));
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setColor(Color.parseColor("#D1291A"));
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(4 * density);
        linePaint.setColor(Color.parseColor("#D1291A"));
    }

    public void setStandard(List<Integer> standard) {
        this.standard = standard;
    }

    public void setOnDrawCompleteListener(OnDrawCompleteListener onDrawCompleteListener) {
        this.onDrawCompleteListener = onDrawCompleteListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 正方形，边长取宽高中较小的
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // When the height is unspecified, for example inside a scroll container, the side falls
        // back to the width; otherwise 1080x600 gives a 600x600 view.
        int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? width : Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Worked example: a 600px view gives a cell of 200, a radius of 40, and the middle dot 4
        // at (300, 300).
        float cell = Math.min(w, h) / 3f;
        radius = cell / 5;
        for (int i = 0; i < 9; i++) {
            centerX[i] = cell * (i % 3) + cell / 2;
            centerY[i] = cell * (i / 3) + cell / 2;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each segment joins two consecutive selected dots, so the list [0, 4, 8] draws two lines.
        for (int i = 1; i < selectedPoints.size(); i++) {
            int from = selectedPoints.get(i - 1);
            int to = selectedPoints.get(i);
            canvas.drawLine(centerX[from], centerY[from], centerX[to], centerY[to], linePaint);
        }
        if (isDrawing && !selectedPoints.isEmpty()) {
            int last = selectedPoints.get(selectedPoints.size() - 1);
            canvas.drawLine(centerX[last], centerY[last], moveX, moveY, linePaint);
        }
        // The dots are drawn after the lines so their outlines sit on top.
        for (int i = 0; i < 9; i++) {
            canvas.drawCircle(centerX[i], centerY[i], radius, normalPaint);
            if (selectedPoints.contains(i)) {
                canvas.drawCircle(centerX[i], centerY[i], radius / 2, selectedPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        moveX = event.getX();
        moveY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every down starts a fresh gesture and drops any selection left over.
                selectedPoints.clear();
                isDrawing = true;
                selectPoint();
                break;
            case MotionEvent.ACTION_MOVE:
                selectPoint();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDrawing = false;
                // A cancel, or a lift that touched no dot, ends the gesture with no callback.
                if (!selectedPoints.isEmpty() && event.getAction() == MotionEvent.ACTION_UP) {
                    drawComplete();
                }
                selectedPoints.clear();
                break;
        }
        invalidate();
        // Returning true claims the whole touch stream, so the MOVE and UP events arrive here.
        return true;
    }

    /**
     * 手指落在某个点的圆内且该点未选中时加入
     */
    private void selectPoint() {
        for (int i = 0; i < 9; i++) {
            float dx = moveX - centerX[i];
            float dy = moveY - centerY[i];
            // The hit area is a circle of twice the drawn radius, so with radius 40 a touch within
            // 80px of a center selects that dot. Each event adds at most one dot, and dots passed
            // over between two selected dots are not filled in.
            if (dx * dx + dy * dy <= radius * radius * 4 && !selectedPoints.contains(i)) {
                selectedPoints.add(i);
                return;
            }
        }
    }

    private void drawComplete() {
        if (onDrawCompleteListener == null) {
            return;
        }
        // A copy is handed out because selectedPoints is cleared right after this method returns.
        List<Integer> points = new ArrayList<>(selectedPoints);
        onDrawCompleteListener.onSelectedPoints(points);
        onDrawCompleteListener.onComplete(standard != null && standard.equals(points));
    }

    public interface OnDrawCompleteListener {
        /**
         * 划过的点，按顺序
         */
        void onSelectedPoints(List<Integer> selectedPoints);

        /**
         * 是否与标准手势一致
         */
        void onComplete(boolean isRight);
    }
}
