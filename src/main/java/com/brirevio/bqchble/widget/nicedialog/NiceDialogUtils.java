/*
 * Lazily created shared helper that builds a BaseNiceDialog from a layout id and a listener, shows
 * it with the given manager and returns it.
 */
package com.brirevio.bqchble.widget.nicedialog;

import android.support.v4.app.FragmentManager;

/**
 * 弹出底部输入对话框（操作码键盘等）
 */
public class NiceDialogUtils {
    private static NiceDialogUtils instance;

    public static NiceDialogUtils getInstance() {
        if (instance == null) {
            instance = new NiceDialogUtils();
        }
        return instance;
    }

    /**
     * 在底部弹出 layoutId 布局的对话框，布局加载后回调 listener
     */
    public BaseNiceDialog showDialogAtBottom(int layoutId, FragmentManager manager, ViewConvertListener listener) {
        BaseNiceDialog dialog = new BaseNiceDialog()
                .setLayoutId(layoutId)
                .setConvertListener(listener);
        // Every dialog shown here uses the same tag, "NiceDialog".
        dialog.show(manager, "NiceDialog");
        return dialog;
    }
}
