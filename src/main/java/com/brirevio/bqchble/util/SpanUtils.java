/*
 * Builds styled text fluently. with binds a builder to a TextView, each append records where its
 * segment starts, and setForegroundColor or setClickSpan style only the latest segment. create
 * pushes the text into the TextView. Styling before any append covers an empty range.
 */
package com.brirevio.bqchble.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 富文本拼接：append一段后，setForegroundColor/setClickSpan作用于这一段
 */
public class SpanUtils {
    private TextView mTextView;
    private SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    /**
     * Start offset of the last appended segment; each style covers from here to the current end.
     */
    private int mStart;

    private SpanUtils(TextView textView) {
        mTextView = textView;
    }

    public static SpanUtils with(TextView textView) {
        return new SpanUtils(textView);
    }

    public SpanUtils append(CharSequence text) {
        // Example: append("ab") then append("cde") sets mStart to 2, so a following color covers
        // indexes 2 to 5, the cde text.
        mStart = mBuilder.length();
        mBuilder.append(text);
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text appended later.
        mBuilder.setSpan(new ForegroundColorSpan(color), mStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        mBuilder.setSpan(clickSpan, mStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (mTextView != null) {
            // Without LinkMovementMethod, taps on a ClickableSpan are not delivered to it.
            mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return this;
    }

    /**
     * 设置到TextView并返回
     */
    public SpannableStringBuilder create() {
        if (mTextView != null) {
            mTextView.setText(mBuilder);
        }
        return mBuilder;
    }
}
