/*
 * Shows a full-width bottom sheet where the user types an operation code on an on-screen number
 * pad. Keys feed a SecurityPasswordEditText. The listener given to the constructor is attached to
 * that field, so code entry is reported through it rather than through this dialog. The prompt
 * text depends on isOutTime, isUserCert and the shared CodeConfig.isShake flag. The dialog closes
 * only through its close button or the forgotten-code link, which opens ResetPinActivity.
 */
package com.brirevio.bqchble.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.ui.ResetPinActivity;
import com.brirevio.bqchble.widget.NumberKeyboardView;
import com.brirevio.bqchble.widget.nicedialog.SecurityEditCompileListener;
import com.brirevio.bqchble.widget.nicedialog.SecurityPasswordEditText;

public class ShowNumKeyDialog extends Dialog {
    private Context mContext = null;
    private SecurityEditCompileListener listener;
    public boolean isUserCert;
    /**
     * When true, the prompt keeps the layout's own text regardless of the other flags.
     */
    private final boolean isOutTime;


    public ShowNumKeyDialog(Context context, SecurityEditCompileListener listener, boolean isUserCert, boolean isOutTime) {
        super(context, R.style.choose_photo_dialog);
        this.mContext = context;
        this.listener = listener;
        this.isUserCert = isUserCert;
        this.isOutTime = isOutTime;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_inputpin);
        Window window = getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = dm.heightPixels;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(lp);// To apply the above settings
        setCanceledOnTouchOutside(false);
        // Neither back nor an outside touch closes the sheet, leaving the close button and the
        // forgotten-code link as the only ways out.
        setCancelable(false);
        TextView tvName = findViewById(R.id.tv_name);

        // Engine-start wording wins over shake wording when both apply; when neither flag is set,
        // the layout text stays.
        if (!isOutTime) {
            if (isUserCert) {
                tvName.setText("请输入操作码以允许启动发动机");
            } else if (CodeConfig.isShake) {
                tvName.setText("请输入操作码以实现摇一摇锁车");
            }
        }
        ImageButton dialogX = findViewById(R.id.dialog_input_dismiss);
        dialogX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        TextView forgetPasd = findViewById(R.id.bt_forgetPasd);
        forgetPasd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet is closed first, then the reset screen is started with the dialog's
                // context.
                dismiss();
                mContext.startActivity(new Intent(mContext, ResetPinActivity.class));
            }
        });
        tvName.setTypeface(BqchBleApplication.typeface);
        forgetPasd.setTypeface(BqchBleApplication.typeface);
        final SecurityPasswordEditText mSecuriEt = findViewById(R.id.dialog_pin_et);
        NumberKeyboardView keyboardView = findViewById(R.id.view_keyboard);
        mSecuriEt.setSecurityEditCompileListener(listener);
        keyboardView.setOnNumberClickListener(new NumberKeyboardView.OnNumberClickListener() {
            @Override
            public void onNumberReturn(String key) {
                // Each pressed key is appended to the field as a string; the delete key removes
                // only the last entered character.
                mSecuriEt.setAddPassWord("" + key);
            }

            @Override
            public void onNumberDelete() {
                mSecuriEt.deleteLastPassword();
            }
        });


    }
}
