/*
 * A custom view that draws a centered row of four square outlines, with a filled dot in each
 * position already entered. Characters arrive only through setAddPassWord and deleteLastPassword,
 * not from a keyboard attached to the view. Each time the length reaches four, the completion
 * listener receives the whole string. Further input is dropped until a character is deleted.
 */
package com.brirevio.bqchble.widget.nicedialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 4 位操作码的输入框：画 4 个方格，已输入的位显示圆点。
 * 数字由 NumberKeyboardView 通过 setAddPassWord/deleteLastPassword 输入，输满 4 位回调 onNumCompleted。
 */
public class SecurityPasswordEditText extends View {
    private static final int PASSWORD_LENGTH = 4;
    private StringBuilder password = new StringBuilder();
    private SecurityEditCompileListener listener;
    private Paint boxPaint;
    private Paint dotPaint;

    public SecurityPasswordEditText(Context context) {
        this(context, null);
    }

    public SecurityPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The outline stroke is one dp wide, e.g. 2 px at density 2.
        float density = getResources().getDisplayMetrics().density;
        boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(density);
        boxPaint.setColor(Color.parseColor("#cccccc"));
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.BLACK);
    }

    public void setSecurityEditCompileListener(SecurityEditCompileListener listener) {
        this.listener = listener;
    }

    /**
     * 输入一位
     */
    public void setAddPassWord(String num) {
        if (password.length() >= PASSWORD_LENGTH) {
            return;
        }
        password.append(num);
        invalidate();
        // Because it fires only at exactly four, a delete followed by another digit fires it
        // again.
        if (password.length() == PASSWORD_LENGTH && listener != null) {
            listener.onNumCompleted(password.toString());
        }
    }

    /**
     * 删除最后一位
     */
    public void deleteLastPassword() {
        if (password.length() > 0) {
            password.deleteCharAt(password.length() - 1);
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width always follows the parent's size; height is 50 dp unless the parent fixes it
        // exactly, e.g. 100 px at density 2.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : (int) (50 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The box side is the smaller of the content height and a quarter of the content width. At
        // width 480, height 100 and no padding it is min(100, 120) = 100, and left becomes (480 -
        // 400) / 2 = 40, which centers the row.
        float box = Math.min(height, (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) PASSWORD_LENGTH);
        float left = (getWidth() - box * PASSWORD_LENGTH) / 2;
        float top = getPaddingTop() + (height - box) / 2;
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            float x = left + i * box;
            canvas.drawRect(x, top, x + box, top + box, boxPaint);
            if (i < password.length()) {
                // The dot's radius is an eighth of the side, so its diameter spans a quarter of
                // the box.
                canvas.drawCircle(x + box / 2, top + box / 2, box / 8, dotPaint);
            }
        }
    }
}
