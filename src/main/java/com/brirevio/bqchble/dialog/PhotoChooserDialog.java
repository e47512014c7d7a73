/*
 * Shows a full-width bottom sheet with three text rows, each forwarding its click to the single
 * listener given to the constructor. onCreate positions the window, binds the listener and applies
 * the app typeface; the caller tells the rows apart by view id tv_byTakePhoto, tv_byLocal or
 * tv_cancel.
 */
package com.brirevio.bqchble.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BqchBleApplication;

public class PhotoChooserDialog extends Dialog {
    private Context mContext = null;
    private View.OnClickListener listener;

    public PhotoChooserDialog(Context context, View.OnClickListener listener) {
        super(context, R.style.choose_photo_dialog);
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_photo);
        Window window = getWindow();//得到对话框
        window.setWindowAnimations(R.style.main_menu_animstyle); //设置窗口弹出动画
        //获取对话框当前的值
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wl = window.getAttributes();
        //设置窗口的高度贴在底部
        wl.x = 0;//设置x方向偏移量
        // Offsets the window by the full display height in pixels, which the comment above ties to
        // keeping the sheet on the bottom edge.
        wl.y = dm.heightPixels;

        wl.width = WindowManager.LayoutParams.MATCH_PARENT;//设置窗口宽
        //设置窗口高
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(wl);//修改完成以后，将值传入到对话框中
        setCancelable(true);//点击返回键，对话框关闭

        TextView tvTakePhoto = findViewById(R.id.tv_byTakePhoto);
        TextView tvLocal = findViewById(R.id.tv_byLocal);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        // These lookups use the same ids as tvTakePhoto to tvCancel, so the same views get both the
        // listener and the typeface.
        findViewById(R.id.tv_byTakePhoto).setOnClickListener(listener);
        findViewById(R.id.tv_byLocal).setOnClickListener(listener);
        findViewById(R.id.tv_cancel).setOnClickListener(listener);

        tvTakePhoto.setTypeface(BqchBleApplication.typeface);
        tvLocal.setTypeface(BqchBleApplication.typeface);
        tvCancel.setTypeface(BqchBleApplication.typeface);

        // Touches outside the sheet do nothing, while the back key, allowed above, still cancels
        // it.
        setCanceledOnTouchOutside(false);//点击半透明部分不关闭对话框
    }
}
