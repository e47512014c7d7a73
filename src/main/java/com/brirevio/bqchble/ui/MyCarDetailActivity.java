/*
 * Shows and edits the current user's bound vehicle: the VIN, a license plate built from a province
 * prefix picked in a spinner plus typed text, a default name and an emergency contact. When
 * CodeConfig.isOwner is 0, it also offers unbinding the vehicle after a PIN. initView loads the
 * stored values from UserManager and lays out either the editable owner form or a read-only
 * variant with a masked VIN. The bt_affirm click validates the input and sends it through
 * AddContactInfoImp, whose result lands in addContactInfoSucceese. bt_save opens a confirm dialog,
 * then a bottom PIN dialog, whose completed entry goes through DelVehicleByVinImp to
 * delVehicleByVinSucceese. initData creates both presenters that these handlers use.
 */
package com.brirevio.bqchble.ui;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BaseActivity;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.dialog.ChangeVehicleDialog;
import com.brirevio.bqchble.dialog.ChangeVehicleDialog2;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.presenterimp.AddContactInfoImp;
import com.brirevio.bqchble.http.presenterimp.DelVehicleByVinImp;
import com.brirevio.bqchble.http.view.AddContactInfoInter;
import com.brirevio.bqchble.http.view.DelVehicleByVinInter;
import com.brirevio.bqchble.util.LoginSateUtil;
import com.brirevio.bqchble.util.MobileUtil;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.OpUtils;
import com.brirevio.bqchble.util.PermissionUtil;
import com.brirevio.bqchble.util.ToastUtils;
import com.brirevio.bqchble.util.TransInformation;
import com.brirevio.bqchble.util.sp.UserManager;
import com.brirevio.bqchble.widget.NumberKeyboardView;
import com.brirevio.bqchble.widget.materialspinner.MaterialSpinner;
import com.brirevio.bqchble.widget.nicedialog.BaseNiceDialog;
import com.brirevio.bqchble.widget.nicedialog.NiceDialogUtils;
import com.brirevio.bqchble.widget.nicedialog.SecurityEditCompileListener;
import com.brirevio.bqchble.widget.nicedialog.SecurityPasswordEditText;
import com.brirevio.bqchble.widget.nicedialog.ViewConvertListener;
import com.brirevio.bqchble.widget.nicedialog.ViewHolder;

public class MyCarDetailActivity extends BaseActivity implements AddContactInfoInter, DelVehicleByVinInter {
    @BindView(R.id.tv_vin)
    TextView tv_vin;
    @BindView(R.id.bt_save)
    TextView bt_save;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_contact)
    EditText et_contact;
    @BindView(R.id.et_phoneNum)
    EditText et_phoneNum;
    @BindView(R.id.et_plateNum)
    EditText et_plateNum;
    @BindView(R.id.bt_affirm)
    LinearLayout bt_affirm;
    @BindView(R.id.car_info)
    TextView car_info;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.layout2)
    LinearLayout layout2;
    @BindView(R.id.spinner_add)
    MaterialSpinner spinner_add;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.tv_name)
    TextView tv_value;
    @BindView(R.id.tv_contact)
    TextView tv_value2;
    @BindView(R.id.tv_phone)
    TextView tv_value3;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.layout_title1)
    RelativeLayout layout_title1;
    @BindView(R.id.bt_back)
    ImageButton bt_back;
    @BindView(R.id.bt_power)
    RelativeLayout bt_power;
    /**
     * Kept in a field so the confirm dialog's click listener can dismiss it.
     */
    ChangeVehicleDialog changeVehicleDialog;
    /**
     * Loaded from UserManager; in the non-owner branch of initView it is replaced by its masked
     * form, and that replaced value is what any later request sends.
     */
    private String vin;
    private int aid;
    private AddContactInfoImp addContactInfoImp;
    private String plateNum;
    private String licensePlate;
    private String emergencyName;
    private String emergencyPhone;
    private String defaultName;
    private int id;
    private String contactPhone;
    private DelVehicleByVinImp delVehicleByVinImp;
    private SecurityPasswordEditText mSecuriEt;
    /**
     * Province prefix of the plate. It stays null until a stored plate is loaded or the user picks
     * a spinner item, and onClick then falls back to the first spinner item.
     */
    private String plateItem;
    /**
     * Province abbreviations fed to the spinner; an index into this array is what setSelectedIndex
     * receives.
     */
    private String[] prinvces = new String[]{"京", "津", "冀", "鲁", "晋", "蒙", "辽", "吉", "黑",
            "沪", "苏", "浙", "皖", "闽", "赣", "豫", "鄂", "湘",
            "粤", "桂", "渝", "川", "贵", "云", "藏", "陕", "甘",
            "青", "琼", "新", "宁"};

    @Override
    public int getContentView() {
        return R.layout.activity_my_car_detail;
    }

    @Override
    public void initView() {
        notchAdaptive2(mContext, layout_title1);
        aid = UserManager.getInstance().getAid();
        vin = UserManager.getInstance().getVehicleVin();
        licensePlate = UserManager.getInstance().getLicensePlate();
        emergencyName = UserManager.getInstance().getEmergencyName();
        emergencyPhone = UserManager.getInstance().getEmergencyPhone();
        defaultName = UserManager.getInstance().getDefaultName();
        tv_title.setText("我的车辆");
        tv_title.setTypeface(BqchBleApplication.typeface);
        bt_save.setTypeface(BqchBleApplication.typeface);
        tv_vin.setTypeface(BqchBleApplication.typeface);
        et_contact.setTypeface(BqchBleApplication.typeface);
        et_name.setTypeface(BqchBleApplication.typeface);
        et_phoneNum.setTypeface(BqchBleApplication.typeface);
        et_plateNum.setTypeface(BqchBleApplication.typeface);
        car_info.setTypeface(BqchBleApplication.typeface);
        spinner_add.setTypeface(BqchBleApplication.typeface);
        tv_value.setTypeface(BqchBleApplication.typeface);
        tv_value2.setTypeface(BqchBleApplication.typeface);
        tv_value3.setTypeface(BqchBleApplication.typeface);
        bt_back.setVisibility(View.VISIBLE);
        // The owner branch keeps every field editable and turns bt_save into a red unbind button.
        if (CodeConfig.isOwner == 0) {//主账号
            bt_save.setText("解绑车辆");
            bt_save.setVisibility(View.VISIBLE);
            tv_vin.setText("车辆VIN码：" + vin);
            bt_save.setTextColor(Color.parseColor("#D1291A"));
        } else {//子账号
            car_info.setText("车辆信息");
            bt_affirm.setVisibility(View.GONE);
            // Masking keeps the first and last four characters; for example, a 17-character VIN
            // "ABCD123456789WXYZ" becomes "ABCD*********WXYZ". This relies on the VIN having at
            // least four characters.
            String s1 = vin.substring(0, 4);
            String s2 = vin.substring(vin.length() - 4, vin.length());
            vin = s1 + "*********" + s2;
            tv_vin.setText("车辆VIN码：" + vin);
            line1.setVisibility(View.GONE);
            et_name.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            et_contact.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            et_phoneNum.setVisibility(View.GONE);
            tv_value.setVisibility(View.GONE);
            tv_value2.setVisibility(View.GONE);
            tv_value3.setVisibility(View.GONE);

            // A non-owner account with no plate hides the plate area and returns early, which
            // skips the permission request, the prefill of the fields and the spinner setup below.
            if (licensePlate.isEmpty()) {
                bt_power.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
                return;
            } else {
                // With a plate present, every input is disabled, so the non-owner only sees the
                // stored values.
                spinner_add.setEnabled(false);
                et_plateNum.setEnabled(false);
                et_name.setEnabled(false);
                et_contact.setEnabled(false);
                et_phoneNum.setEnabled(false);
            }
        }
        PermissionUtil.requestPermissions(this);
        if (!TextUtils.isEmpty(defaultName)) {
            et_name.setText(defaultName);
        }
        if (!TextUtils.isEmpty(emergencyName)) {
            et_contact.setText(emergencyName);
        }
        if (!TextUtils.isEmpty(emergencyPhone)) {
            et_phoneNum.setText(emergencyPhone);
        }

        spinner_add.setItems(prinvces);
        if (!TextUtils.isEmpty(licensePlate)){
            // The first character of the stored plate is taken as the province. For "粤B12345" the
            // loop selects index 18, plateItem becomes "粤" and the field shows "B12345". If no
            // entry matches, the spinner keeps its default selection while plateItem still holds
            // the stored character.
            String pro = licensePlate.substring(0, 1);
            for (int i = 0; i < prinvces.length; i++) {
                if (pro.equals(prinvces[i])){
                    spinner_add.setSelectedIndex(i);
                }
            }
            plateItem = pro;
            et_plateNum.setText(licensePlate.substring(1,licensePlate.length()));
        }

        spinner_add.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {

            @Override public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                plateItem = item;
            }
        });
        et_plateNum.setTransformationMethod(new TransInformation());
    }

    @Override
    public void initData() {
        addContactInfoImp = new AddContactInfoImp(this, this);
        delVehicleByVinImp = new DelVehicleByVinImp(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the stored uuid each time this screen comes to the foreground.
        UserManager.getInstance().saveUuid("");
    }

    @OnClick({R.id.bt_back, R.id.bt_affirm, R.id.bt_save})
    public void onClick(View view) {
        // Ignores the click when NoDoubleClickUtils reports it as a double click.
        if (NoDoubleClickUtils.isDoubleClick()) return;
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_affirm:
                plateNum = et_plateNum.getText().toString().trim();
                id = UserManager.getInstance().getId();
                contactPhone = UserManager.getInstance().getUser();
                defaultName = et_name.getText().toString().trim();
                emergencyName = et_contact.getText().toString().trim();
                emergencyPhone = et_phoneNum.getText().toString().trim();
                //车牌号
                if (!TextUtils.isEmpty(plateNum)) {
                    // The plate is optional, but typed text without the prefix must have at least
                    // six characters.
                    if (plateNum.length() < 6) {
                        ToastUtils.show("请输入正确的车牌号");
                        return;
                    }
                }
                if (plateItem == null){
                    plateItem = (String) spinner_add.getItems().get(0);
                }
                // For an empty typed plate this yields just the one-character prefix. The length
                // check below then skips isCarnumberNO, and the later length-1 check turns
                // plateNum back into an empty string.
                plateNum = plateItem + plateNum.toUpperCase();
                if (!TextUtils.isEmpty(plateNum)) {
                    if (plateNum.length() > 1) {
                        if (!isCarnumberNO(plateNum)) {
                            ToastUtils.show("请输入正确的车牌号");
                            return;
                        }
                    }
                }
                //紧急联系人电话
                if (!TextUtils.isEmpty(emergencyPhone)) {
                    // The emergency phone is optional. If it is given, it must have 11 characters,
                    // pass MobileUtil.isMobile and differ from the logged-in user's own number,
                    // and each failure shows a toast and stops before any request.
                    if (emergencyPhone.length() != 11) {
                        ToastUtils.show("请输入正确的手机号码");
                        return;
                    }
                }
                if (!TextUtils.isEmpty(emergencyPhone)) {
                    if (!MobileUtil.isMobile(emergencyPhone)) {
                        ToastUtils.show("请输入正确的手机号码");
                        return;
                    }
                }
                if (!TextUtils.isEmpty(emergencyPhone)) {
                    if (UserManager.getInstance().getUser().equals(emergencyPhone)) {
                        ToastUtils.show("紧急联系人电话号码不能是本人号码");
                        return;
                    }
                }

                if (plateNum.length() == 1) {
                    plateNum = "";
                }
                // The answer arrives in addContactInfoSucceese, which relies on the plateNum,
                // defaultName and emergency fields set above to store what was sent.
                addContactInfoImp.requestParams(vin, plateNum.toUpperCase(), aid, id, defaultName,
                        contactPhone,emergencyName, emergencyPhone, true);
                break;
            case R.id.bt_save:
                changeVehicleDialog = new ChangeVehicleDialog(this, listener, "温馨提示",
                        "确认", "确认解绑车辆？", "取消");
                changeVehicleDialog.show();

                break;

        }
    }

    @Override
    public void addContactInfoSucceese(BaseBean baseBean, BaseResponse baseResponse) {
        // Local storage is updated only when the server reports CodeConfig.SUCCESE; otherwise the
        // edits stay only on screen and a failure toast appears.
        if (null != baseBean && baseBean.respCode == CodeConfig.SUCCESE) {
            UserManager.getInstance().saveLicensePlate(plateNum);
            UserManager.getInstance().saveDefaultName(defaultName);
            UserManager.getInstance().saveEmergencyPhone(emergencyPhone);
            UserManager.getInstance().saveEmergencyName(emergencyName);
            finish();
        } else {
            ToastUtils.show("操作失败");
        }
    }

    @Override
    public void delVehicleByVinSucceese(BaseBean baseBean, BaseResponse baseResponse) {
        if (null != baseBean && baseBean.respCode == CodeConfig.SUCCESE) {
            // After a successful unbind, LoginSateUtil.resetSetting runs and the screen closes.
            LoginSateUtil.resetSetting();
            finish();
        } else {
            // Response code 11043 is handed to CheckPinErrorNumForAct, and 11005 is counted
            // through OpUtils.pinErrorNum. When that call returns true, no further dialog is shown
            // here.
            if (null != baseBean && baseBean.respCode == 11043) {
                CheckPinErrorNumForAct();
            } else if (null != baseBean && baseBean.respCode == 11005) {
                boolean isLock = OpUtils.pinErrorNum(this, true);
                if (isLock) {
                    return;
                }
                ChangeVehicleDialog2.create("操作码错误");
            } else {
                // Any other failure resets the PIN error counter to 0 before showing the generic
                // failure dialog.
                CodeConfig.PinErrorNum = 0;
                ChangeVehicleDialog2.create("操作失败");
            }
        }
    }

    // Confirmation dialog for unbinding the vehicle: confirm opens the PIN input
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_affirm://确定
                    if (changeVehicleDialog != null) {
                        changeVehicleDialog.dismiss();
                    }
                    // The PIN dialog opens only on confirm, so cancelling the prompt never reaches
                    // the unbind request.
                    showNumKey();
                    break;
                case R.id.tv_cancel://取消
                    if (changeVehicleDialog != null) {
                        changeVehicleDialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Shows the bottom PIN dialog. Digits from the on-screen keyboard are appended to mSecuriEt,
     * and when that field reports a completed entry the dialog closes and a four-digit PIN is sent
     * with vin to DelVehicleByVinImp.
     */
    public void showNumKey() {
        NiceDialogUtils.getInstance().showDialogAtBottom(R.layout.dialog_inputpin, getSupportFragmentManager(), new ViewConvertListener() {
            @Override
            protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                holder.getView(R.id.dialog_input_dismiss).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // Reassigned each time the dialog content is built; the keyboard callbacks below
                // read this field, not a local variable.
                mSecuriEt = holder.getView(R.id.dialog_pin_et);
                mSecuriEt.setSecurityEditCompileListener(new SecurityEditCompileListener() {
                    @Override
                    public void onNumCompleted(String num) {
                        dialog.dismiss();
                        // An entry of any other length only closes the dialog and sends nothing.
                        if (num.length() == 4) {
                            delVehicleByVinImp.requestParams(num, vin, true);
                        }
                    }
                });
                TextView bt_forgetPasd = holder.getView(R.id.bt_forgetPasd);
                TextView bt_controlWay = holder.getView(R.id.bt_controlWay);
                TextView tv_name = holder.getView(R.id.tv_name);
                TextView v_line = holder.getView(R.id.v_line);
                tv_name.setText("请输入操作码");
                // Only the forgot-PIN link is shown in this dialog; the alternate control option
                // and its divider are hidden.
                bt_forgetPasd.setVisibility(View.VISIBLE);
                bt_controlWay.setVisibility(View.GONE);
                v_line.setVisibility(View.GONE);
                bt_forgetPasd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Closes the dialog before opening ResetPinActivity, so no PIN dialog is
                        // left open behind it.
                        startActivity(new Intent(MyCarDetailActivity.this, ResetPinActivity.class));
                    }
                });
                NumberKeyboardView keyBoard = holder.getView(R.id.view_keyboard);
                keyBoard.setOnNumberClickListener(new NumberKeyboardView.OnNumberClickListener() {
                    @Override
                    public void onNumberReturn(String num) {
                        mSecuriEt.setAddPassWord(num + "");
                    }

                    @Override
                    public void onNumberDelete() {
                        mSecuriEt.deleteLastPassword();
                    }
                });

            }
        });
    }

}
