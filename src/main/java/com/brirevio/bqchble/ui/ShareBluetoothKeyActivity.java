/*
 * Lets the user share a vehicle key: it collects a phone number (typed or picked from the contacts
 * app), a permission level and, unless the switch is on, a start and end time. It keeps the share
 * button enabled only while those inputs pass the checks. On share it validates the inputs and
 * shows a confirmation dialog, then a bottom PIN pad, and only then hands everything to the
 * ShareBleKeyImp presenter. The phone number and usage fields are written in onClick and the
 * permission dialog, then read later by the PIN callback, so they must be set before the PIN
 * dialog opens. shareBleKeySuccese receives the server result.
 */
package com.brirevio.bqchble.ui;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BaseActivity;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.dialog.ChangeVehicleDialog;
import com.brirevio.bqchble.dialog.ControlChooseDialog;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.presenterimp.ShareBleKeyImp;
import com.brirevio.bqchble.http.view.ShareBleKeyInter;
import com.brirevio.bqchble.util.MobileUtil;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.OpUtils;
import com.brirevio.bqchble.util.ToastUtils;
import com.brirevio.bqchble.widget.NumberKeyboardView;
import com.brirevio.bqchble.widget.nicedialog.BaseNiceDialog;
import com.brirevio.bqchble.widget.nicedialog.NiceDialogUtils;
import com.brirevio.bqchble.widget.nicedialog.SecurityEditCompileListener;
import com.brirevio.bqchble.widget.nicedialog.SecurityPasswordEditText;
import com.brirevio.bqchble.widget.nicedialog.ViewConvertListener;
import com.brirevio.bqchble.widget.nicedialog.ViewHolder;
import com.brirevio.bqchble.widget.picker.DateTimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registered as the TextWatcher of the phone, permission and both time views, so any edit to them
 * reruns afterTextChanged to refresh the share button.
 */
public class ShareBluetoothKeyActivity extends BaseActivity implements ShareBleKeyInter,TextWatcher {
    RelativeLayout layout_title1;
    TextView tv_title;
    ImageButton bt_back;
    TextView tv_car_control_mode, tv_value, tv_value2;
    Switch switch_ble;
    EditText tv_phone;
    RelativeLayout bt_startTime;
    TextView tv_startTime;
    RelativeLayout bt_endTime;
    TextView tv_endTime;
    LinearLayout bt_regist;
    TextView tv_regist;
    /**
     * 0 when the switch is checked and the key has no time limit, 1 when the start/end window
     * applies; set only in the share click.
     */
    private int usageTimeRestriction;
    /**
     * Holds the bare "yyyy-MM-dd HH:mm" text after the 5-character label is cut off, or null when
     * the key has no time limit.
     */
    private String usageStartTime;
    private String usageEndTime;
    /**
     * "0" for full permission and "1" for driving-only; it stays null until a choice is made in
     * the permission dialog.
     */
    private String usageFunctionRestriction;
    ChangeVehicleDialog changeVehicleDialog;
    /**
     * Captured when share is tapped and read later by the PIN callback, so later edits to the
     * phone field do not change what is sent.
     */
    private String phoneNum;
    private SecurityPasswordEditText mSecuriEt;
    private ShareBleKeyImp shareBleKeyImp;
    /**
     * Shared by the pickers and the share validation; its pattern is 16 characters long, which is
     * why the time views hold 5 label characters plus 16, or 21 in total.
     */
    final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    View view_line, view_line2;
    /**
     * 0 while the start-time picker is open and 1 for the end-time picker; the picker callback
     * branches on it.
     */
    private int flag;
    /**
     * Request code passed to the contact picker and matched in onActivityResult.
     */
    private static final int REQUEST_CODE_FOR_SINGLE_CUNTRACT_ONE = 1;
    private ControlChooseDialog controlChooseDialog;

    @Override
    public int getContentView() {
        return R.layout.activity_share_bluetooth_key;
    }

    @Override
    public void initView() {
        notchAdaptive2(mContext, layout_title1);
        tv_title.setText("分享钥匙");
        //设置字体

        tv_car_control_mode.setTypeface(BqchBleApplication.typeface);
        tv_endTime.setTypeface(BqchBleApplication.typeface);
        tv_phone.setTypeface(BqchBleApplication.typeface);
        tv_regist.setTypeface(BqchBleApplication.typeface);
        tv_startTime.setTypeface(BqchBleApplication.typeface);
        tv_title.setTypeface(BqchBleApplication.typeface);
        tv_value.setTypeface(BqchBleApplication.typeface);
        tv_value2.setTypeface(BqchBleApplication.typeface);

        bt_back.setVisibility(View.VISIBLE);
        // When checked, the key has no time limit: the time rows and their dividers are hidden and
        // the button state is recomputed without them; when unchecked, the rows return and the
        // times count again.
        switch_ble.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    bt_startTime.setVisibility(View.GONE);
                    bt_endTime.setVisibility(View.GONE);
                    view_line.setVisibility(View.GONE);
                    view_line2.setVisibility(View.GONE);
                    if (judgeComponent(tv_phone, 11, 0, false) && judgeComponentText(tv_car_control_mode, 4, 16, true)) {
                        bt_regist.setClickable(true);
                        // Full alpha (255) marks the button as usable; 125 dims it to match the
                        // non-clickable state.
                        tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(255));
                        bt_regist.setBackgroundResource(R.drawable.select_change_bg);
                    } else {
                        bt_regist.setClickable(false);
                        tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(125));
                        bt_regist.setBackgroundResource(R.drawable.login_bt_bg4);
                    }
                } else {
                    bt_startTime.setVisibility(View.VISIBLE);
                    bt_endTime.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);
                    view_line2.setVisibility(View.VISIBLE);
                    if (judgeComponent(tv_phone, 11, 0, false) && judgeComponentText(tv_startTime, 15, 30, true) && judgeComponentText(tv_endTime, 15, 30, true) && judgeComponentText(tv_car_control_mode, 4, 16, true)) {
                        bt_regist.setClickable(true);
                        tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(255));
                        bt_regist.setBackgroundResource(R.drawable.select_change_bg);
                    } else {
                        bt_regist.setClickable(false);
                        tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(125));
                        bt_regist.setBackgroundResource(R.drawable.login_bt_bg4);
                    }
                }

            }
        });
    }

    @Override
    public void initData() {
        shareBleKeyImp = new ShareBleKeyImp(this, this);
        // All four views share this one watcher; a change in any of them rechecks all of them.
        tv_startTime.addTextChangedListener(this);
        tv_endTime.addTextChangedListener(this);
        tv_car_control_mode.addTextChangedListener(this);
        tv_phone.addTextChangedListener(this);
        // Disabled until afterTextChanged or the switch listener finds valid input.
        bt_regist.setClickable(false);
        tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(125));

    }

    public void onClick(View v) {
        // Drops a second tap arriving too soon after the first, so dialogs and pickers are not
        // opened twice.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_phone_book:
                // Both contacts and phone-state permissions must be granted; otherwise both are
                // requested with code 55 and onRequestPermissionsResult opens the picker once they
                // are granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    readContact();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS,Manifest.permission.READ_PHONE_STATE}, 55);
                }
                break;
            case R.id.bt_car_control_mode:
                // The dialog's buttons are routed to controlListener, which writes the chosen text
                // and usageFunctionRestriction.
                controlChooseDialog = new ControlChooseDialog(ShareBluetoothKeyActivity.this,"完整权限（蓝牙+远控）","驾驶权限（仅蓝牙）","",false,controlListener);
                controlChooseDialog.show();
                break;
            case R.id.bt_startTime:
                // flag must be set before the picker opens, because the shared callback uses it to
                // choose the label and the field to compare against.
                flag = 0;
                timePikerSelect(tv_startTime, "");
                break;
            case R.id.bt_endTime:
                flag = 1;
                timePikerSelect(tv_endTime, "");
                break;
            case R.id.bt_share_key:
                phoneNum = tv_phone.getText().toString().trim();
                String controlWay = tv_car_control_mode.getText().toString().trim();
                usageStartTime = tv_startTime.getText().toString().trim();
                usageEndTime = tv_endTime.getText().toString().trim();
                // A number that is empty or under 11 characters is rejected here before the fuller
                // MobileUtil check.
                if (phoneNum.isEmpty() || phoneNum.length() < 11) {
                    ToastUtils.show("请输入正确的手机号码");
                } else {
                    if (!MobileUtil.isMobile(phoneNum)) {
                        ToastUtils.show("请输入正确的手机号码");
                        return;
                    }
                    // The placeholder text means no permission has been picked yet, so
                    // usageFunctionRestriction would still be unset.
                    if (controlWay.equals("请选择")) {
                        ToastUtils.show("请选择钥匙权限");
                        return;
                    }
                    // With the switch on, no window is sent: restriction 0 and null times.
                    if (switch_ble.isChecked()) {
                        usageTimeRestriction = 0;
                        usageStartTime = null;
                        usageEndTime = null;
                    } else {
                        usageTimeRestriction = 1;
                        // The view text is the 5-character label followed by "yyyy-MM-dd HH:mm",
                        // so substring(5) leaves exactly the part the format can parse.
                        usageStartTime = usageStartTime.substring(5);
                        usageEndTime = usageEndTime.substring(5);
                        try {
                            long s = format.parse(usageStartTime).getTime();
                            long e = format.parse(usageEndTime).getTime();
                            // An equal start and end is rejected just like a reversed one.
                            if (s >= e) {
                                ToastUtils.show("截止时间应晚于起始时间");
                                return;
                            }
                            long currentTime = System.currentTimeMillis();
                            // Only the end is checked against the clock; a start in the past is
                            // accepted.
                            if (e <= currentTime) {
                                ToastUtils.show("截止时间应晚于当前时间");
                                return;
                            }
                        } catch (ParseException pe) {
                            pe.printStackTrace();
                        }


                    }
                    String message;
                    // Chooses the wording of the confirmation from the permission code; "0" gives
                    // the full-permission text, anything else the driving-only text, highlighted
                    // in red.
                    if (usageFunctionRestriction.equals("0")) {
                        message = "确认要" + "对" + phoneNum + "的用户分享蓝牙钥匙" + "<font color='#D1291A'>完整权限（允许蓝牙及远程控制）</font>" + "吗？";
                    } else {
                        message = "确认要" + "对" + phoneNum + "的用户分享蓝牙钥匙" + "<font color='#D1291A'>驾驶权限（仅蓝牙控制）</font>" + "吗？";
                    }
                    // Confirming in this dialog leads to showNumKey through listener; cancelling
                    // only closes it.
                    changeVehicleDialog = new ChangeVehicleDialog(this, listener, "分享钥匙", "分享", message);
                    changeVehicleDialog.show();
                }
                break;
        }
    }

    //读取联系人，跟上面的请求权限结合使用
    private void readContact() {
        try {
            // Picks a single phone-number row from the contacts app; the chosen row's URI comes
            // back in onActivityResult under REQUEST_CODE_FOR_SINGLE_CUNTRACT_ONE.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
            startActivityForResult(intent, REQUEST_CODE_FOR_SINGLE_CUNTRACT_ONE);
        } catch (Throwable e) {
            ToastUtils.show("请到“设置”开启读取联系人权限、读取手机状态权限");
        }
    }

    /**
     * Handles the confirmation dialog: both buttons dismiss it, and only the affirm button goes on
     * to ask for the PIN.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_cancel:
                    if (changeVehicleDialog != null) {
                        changeVehicleDialog.dismiss();
                    }
                    break;
                case R.id.tv_affirm:
                    if (changeVehicleDialog != null) {
                        changeVehicleDialog.dismiss();
                    }
                    showNumKey();
                    break;
            }
        }
    };

    /**
     * Shows the PIN pad at the bottom; the on-screen keyboard fills mSecuriEt digit by digit, and
     * completion sends the share request with the fields captured in onClick.
     */
    public void showNumKey() {    //底部弹出样式
        NiceDialogUtils.getInstance().showDialogAtBottom(R.layout.dialog_inputpin, getSupportFragmentManager(), new ViewConvertListener() {

            @Override
            protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                holder.getView(R.id.dialog_input_dismiss).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Reassigned each time the dialog view is built, so the keyboard callbacks always
                // write to the field of the dialog on screen.
                mSecuriEt = holder.getView(R.id.dialog_pin_et);
                mSecuriEt.setSecurityEditCompileListener(new SecurityEditCompileListener() {
                    @Override
                    public void onNumCompleted(String pin) {
                        dialog.dismiss();
                        // Only a 4-character PIN is sent; any other length just closes the dialog
                        // with no request.
                        if (pin.length() == 4) {
                            //分享钥匙请求
                            shareBleKeyImp.requestParam(pin, phoneNum, usageTimeRestriction, usageStartTime, usageEndTime, usageFunctionRestriction);
                        }
                    }
                });

                TextView bt_forgetPasd = holder.getView(R.id.bt_forgetPasd);
                TextView bt_controlWay = holder.getView(R.id.bt_controlWay);
                TextView tv_name = holder.getView(R.id.tv_name);
                TextView v_line = holder.getView(R.id.v_line);

                tv_name.setText("请输入操作码");
                bt_forgetPasd.setVisibility(View.VISIBLE);
                bt_controlWay.setVisibility(View.GONE);
                v_line.setVisibility(View.GONE);
                // Closes the PIN pad and opens the PIN reset screen instead of sending the
                // request.
                bt_forgetPasd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent(ShareBluetoothKeyActivity.this, ResetPinActivity.class);
                        startActivity(intent);
                    }
                });
                ((NumberKeyboardView) holder.getView(R.id.view_keyboard)).setOnNumberClickListener(new NumberKeyboardView.OnNumberClickListener() {
                    @Override
                    public void onNumberReturn(String number) {
                        mSecuriEt.setAddPassWord("" + number);
                    }

                    @Override
                    public void onNumberDelete() {
                        mSecuriEt.deleteLastPassword();
                    }
                });
            }
        });
    }

    /**
     * True when the text has at least one digit anywhere, e.g. "ab1" gives true and "abc" false;
     * "." does not match line breaks, so a digit in multi-line text still gives false unless the
     * text has no line break.
     */
    private boolean HasDigit(String content) {
        boolean flag = false;
        //通过正则表达式来匹配
        Pattern p = Pattern.compile(".*\\d+.*");
        Matcher m = p.matcher(content);
        if (m.matches()) {
            flag = true;
        }
        return flag;
    }

    //跟上面读取联系人是结合用的
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Expects exactly two results in the order requested (contacts, then phone state); any
        // denial, or an empty array from a cancelled request, shows the settings hint.
        if (grantResults != null && grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            readContact();
        } else {
            ToastUtils.show("请到“设置”开启读取联系人权限、读取手机状态权限");
        }
    }

    //匹配联系人后的数据过滤
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //判断readContact方法中的intent有没有设置请求码
        if (requestCode == REQUEST_CODE_FOR_SINGLE_CUNTRACT_ONE && data != null) {
            String[] contact = getPhoneContacts(data.getData());
            if (contact != null) {
                // Writing the number into the field fires the text watcher, so the share button is
                // rechecked right away.
                tv_phone.setText(contact[1]);
            } else {
                ToastUtils.show("请到“设置”开启读取联系人权限、读取手机状态权限");
            }
        }
    }

    //返回相应的值过滤
    private String[] getPhoneContacts(Uri uri) {
        // Index 0 gets the display name and index 1 the cleaned number; only the number is used by
        // the caller.
        String[] contact = new String[2];
        ContentResolver resolver = getContentResolver();
        // Queries all columns of the picked row; only the display name and number columns are
        // read.
        Cursor cursor = resolver.query(uri, null, null, null, null);
        try {
        // Only the first row is read; a null or empty cursor falls through to return null.
        if (cursor != null && cursor.moveToFirst()) {
            contact[0] = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));//联系人姓名

            String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));//联系人手机号

            // Strips a "+86" country prefix and then all spaces, so a number picked as "+86"
            // followed by space-separated groups becomes the bare digits; other separators such as
            // hyphens are left in.
            if (phoneNumber.contains("+86")) {

                phoneNumber = phoneNumber.replaceAll("\\+86", "");

            }

            if (phoneNumber.contains(" ")) {

                phoneNumber = phoneNumber.replaceAll(" ", "");

            }
            contact[1] = phoneNumber;
            return contact;
        }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached only when the query gave no cursor or no rows; the caller then shows the
        // permissions hint.
        return null;
    }

    /**
     * @param textView     显示起始时间或截止时间的控件
     * @param defaultTime  默认时间，为空时取当前时间
     */
    public void timePikerSelect(final TextView textView, String defaultTime) {

        final DateTimePicker picker = new DateTimePicker(this, 3);
        picker.setTopBackgroundColor(Color.parseColor("#ffffff"));
        picker.setBackgroundColor(Color.parseColor("#ffffff"));
        picker.setTextColor(Color.BLACK);
        picker.setTitleTextColor(Color.BLACK);
        picker.setCancelTextColor(Color.BLACK);
        picker.setSubmitTextColor(Color.BLACK);
        picker.setLabelTextColor(Color.BLACK);
        picker.setPressedTextColor(Color.RED);
        picker.setTopLineColor(Color.parseColor("#333333"));
        picker.setDividerColor(Color.TRANSPARENT);
        // Taken once when the picker opens and used as the default selection and as "now" in the
        // callback.
        final Date date = new Date();
        if (TextUtils.isEmpty(defaultTime)) {
            // Without a default, the picker starts at the current minute in the shared format.
            defaultTime = format.format(date);
        }
        // Splits the default into date and time, giving dateArr as year, month, day and timeArr as
        // hour, minute; a default not in "yyyy-MM-dd HH:mm" form would fail here.
        String[] dateTime = defaultTime.split(" ");
        String[] dateArr = dateTime[0].split("-");
        String[] timeArr = dateTime[1].split(":");

        // Selection is limited to the first day of the current month through the fixed upper
        // bound, and the latest time of day to 23:59.
        picker.setDateRangeStart(Integer.parseInt(dateArr[0]), Integer.parseInt(dateArr[1]), 1);
        picker.setDateRangeEnd(2055, 12, 30);
        picker.setTimeRangeEnd(23, 59);
        picker.setCycleDisable(true);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public boolean onDateTimePicked(String year, String month, String day, String hour, String minute) {
                String compareEnd = "";
                String compareStart = "";
                try {
                    // The picked values are joined into the same pattern as format and parsed.
                    Date selectedDate = format.parse(year + "-" + month + "-" + day + " " + hour + ":" + minute);

                    long currentDateTime = date.getTime();
                    long selectedDateTime = selectedDate.getTime();

                    if (flag == 0) {
                        // Only a view holding the full 21 characters (label plus 16) yields a
                        // comparison value; substring(5, 21) drops the label.
                        if (tv_endTime.getText().toString().trim().length() == 21) {
                            compareEnd = tv_endTime.getText().toString().trim().substring(5, 21);
                        }
                        if (!TextUtils.isEmpty(compareEnd)) {
                            long compareEndMills = format.parse(compareEnd).getTime();
                        }
                    } else {

                        if (tv_startTime.getText().toString().trim().length() == 21) {
                            compareStart = tv_startTime.getText().toString().trim().substring(5, 21);
                        }
                        if (!TextUtils.isEmpty(compareStart)) {
                            long compareStartMills = format.parse(compareStart).getTime();
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String dateTime = year + "-" + month + "-" + day + " " + hour + ":" + minute;
                if (flag == 0) {
                    dateTime.equals(compareEnd);
                    // Setting the text with its label fires afterTextChanged, which expects
                    // exactly 21 characters for a filled time.
                    textView.setText("起始时间：" + year + "-" + month + "-" + day + " " + hour + ":" + minute);
                } else {
                    dateTime.equals(compareStart);
                    textView.setText("截止时间：" + year + "-" + month + "-" + day + " " + hour + ":" + minute);
                }
                return true;
            }
        });
        // Preselects the default date and minute in the wheels before showing.
        int minute = Integer.parseInt(timeArr[1]);
        int hour = Integer.parseInt(timeArr[0]);
        picker.setSelectedItem(Integer.parseInt(dateArr[0]), Integer.parseInt(dateArr[1]),
                Integer.parseInt(dateArr[2]), hour, minute);
        picker.show();

    }

    @Override
    public void shareBleKeySuccese(BaseBean baseBean, BaseResponse baseResponse) {
        // Success resets the shared PIN error counter and closes the screen.
        if (baseBean != null && baseBean.respCode == CodeConfig.SUCCESE) {
            CodeConfig.PinErrorNum = 0;
            finish();
        } else if (baseBean != null && baseBean.respCode == 11043){
            CheckPinErrorNumForAct();
        } else if (baseBean != null && baseBean.respCode == 11005) {
            // For 11005 the error count goes to OpUtils.pinErrorNum; when it returns true the
            // method returns with no toast, otherwise a wrong-PIN toast is shown.
            if(OpUtils.pinErrorNum(ShareBluetoothKeyActivity.this, true)){
                return;
            }else {
                ToastUtils.show("操作码错误");
            }
        } else {
            // Any other result, including a null bean, resets the PIN error counter and shows a
            // generic failure toast.
            CodeConfig.PinErrorNum = 0;
            ToastUtils.show("操作失败");
        }

    }


    @Override
    public void afterTextChanged(Editable s) {
        // Recomputes the button state after any watched field changes: with the switch on only
        // phone and permission count, otherwise both times must be filled too.
        if (switch_ble.isChecked()) {
            if (judgeComponent(tv_phone, 11, 0, false) && judgeComponentText(tv_car_control_mode, 4, 16, true)) {
                bt_regist.setClickable(true);
                tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(255));
                bt_regist.setBackgroundResource(R.drawable.select_change_bg);
            } else {
                bt_regist.setClickable(false);
                tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(125));
                bt_regist.setBackgroundResource(R.drawable.login_bt_bg4);
            }
        } else {
            // A filled time view is the 5-character label plus 16 characters of time, 21 in all.
            if (judgeComponent(tv_phone, 11, 0, false) && judgeComponentText(tv_startTime, 21, 0, false) &&
                    judgeComponentText(tv_endTime, 21, 0, false) && judgeComponentText(tv_car_control_mode, 4, 16, true)) {
                bt_regist.setClickable(true);
                tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(255));
                bt_regist.setBackgroundResource(R.drawable.select_change_bg);
            } else {
                bt_regist.setClickable(false);
                tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(125));
                bt_regist.setBackgroundResource(R.drawable.login_bt_bg4);
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    //完整权限和驾驶权限
    private View.OnClickListener controlListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_cancel:
                    if (controlChooseDialog !=null){
                        controlChooseDialog.dismiss();
                    }
                    break;
                case R.id.tv_control://完整权限
                    if (controlChooseDialog !=null){
                        controlChooseDialog.dismiss();
                    }
                    tv_car_control_mode.setText("完整权限（允许蓝牙及远程控制）");
                    //权限类型
                    usageFunctionRestriction = "0";
                    break;
                case R.id.tv_control2://驾驶权限
                    if (controlChooseDialog !=null){
                        controlChooseDialog.dismiss();
                    }
                    tv_car_control_mode.setText("驾驶权限（仅蓝牙控制）");
                    //权限类型
                    usageFunctionRestriction = "1";
                    break;
                // This third option only closes the dialog, like cancel.
                case R.id.tv_control3://取消
                    if (controlChooseDialog !=null){
                        controlChooseDialog.dismiss();
                    }
                    break;
            }
        }
    };


}
