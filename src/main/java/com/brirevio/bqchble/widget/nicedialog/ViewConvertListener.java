/*
 * Hook that receives the inflated dialog's ViewHolder and the dialog itself.
 */
package com.brirevio.bqchble.widget.nicedialog;

/**
 * 对话框布局加载后回调，调用者在这里取控件、设置监听
 */
public abstract class ViewConvertListener {

    protected abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
