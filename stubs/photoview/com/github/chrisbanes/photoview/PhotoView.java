package com.github.chrisbanes.photoview;

/*
 * Stand-in for com.github.chrisbanes.photoview.PhotoView, written from its callers
 * (ui/HeaderImgActivity: a view of layout activity_header_img that Glide loads into): an ImageView
 * (no zoom: nothing calls it).
 */

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }
}
