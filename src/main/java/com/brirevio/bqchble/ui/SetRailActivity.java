/*
 * Shows and edits one electronic fence: on start it requests the fence list, and fills the form
 * from the first entry if there is one. The form holds the radius, the centre coordinates (kept in
 * CodeConfig.Lat/Lnt), an optional time window and an on/off state. Text changes and the
 * long-valid switch re-check the form and enable or dim the save row, and the map screen's result
 * marks the centre as set. Saving adds a fence when none was loaded and updates it otherwise. The
 * enable switch sends its state to the server right away, and network results come back through
 * the four callback interfaces.
 */
package com.brirevio.bqchble.ui;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.brirevio.bqchble.bean.GetFenceListBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.presenterimp.AddFenceImp;
import com.brirevio.bqchble.http.presenterimp.FenceIsOpenImp;
import com.brirevio.bqchble.http.presenterimp.GetFenceListImp;
import com.brirevio.bqchble.http.presenterimp.UpdateFenceImp;
import com.brirevio.bqchble.http.view.AddFenceInter;
import com.brirevio.bqchble.http.view.FenceIsOpenInter;
import com.brirevio.bqchble.http.view.GetFenceListInter;
import com.brirevio.bqchble.http.view.UpdateFenceInter;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.ToastUtils;
import com.brirevio.bqchble.widget.picker.DateTimePicker;
import com.brirevio.log.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import butterknife.BindView;

public class SetRailActivity extends BaseActivity  implements TextWatcher,AddFenceInter,UpdateFenceInter,
                FenceIsOpenInter,GetFenceListInter{

    @BindView(R.id.bt_back)
    ImageButton bt_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.et_radii)
    EditText et_radii;

    @BindView(R.id.bt_rail)
    View bt_rail;
    @BindView(R.id.switch_ble)
    Switch switch_ble;
    @BindView(R.id.tv_value)
    TextView tv_value;
    @BindView(R.id.bt_ble)
    RelativeLayout bt_ble;
    @BindView(R.id.tv_value2)
    TextView tv_value2;
    @BindView(R.id.switch_ble2)
    Switch switch_ble2;
    @BindView(R.id.tv_value3)
    TextView tv_value3;
    @BindView(R.id.bt_startTime)
    RelativeLayout bt_startTime;
    @BindView(R.id.tv_value4)
    TextView tv_value4;
    @BindView(R.id.bt_endTime)
    RelativeLayout bt_endTime;
    @BindView(R.id.tv_value5)
    TextView tv_value5;
    @BindView(R.id.tv_car_control_mode)
    TextView tv_car_control_mode;
    @BindView(R.id.bt_regist)
    LinearLayout bt_regist;
    @BindView(R.id.tv_regist)
    TextView tv_regist;
    @BindView(R.id.tv_value6)
    TextView tv_value6;
    @BindView(R.id.tv_hint2)
    TextView tv_hint2;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.tv_startTime)
    TextView tv_startTime;
    @BindView(R.id.tv_endTime)
    TextView tv_endTime;
    @BindView(R.id.bt_login_mode)
    View bt_login_mode;
    @BindView(R.id.rl_long_valid)
    View rl_long_valid;
    @BindView(R.id.layout_title1)
    RelativeLayout layout_title1;

    /**
     * Trimmed radius text read at click time; it goes to the map screen as a string extra and to
     * the add/update requests as an Integer.
     */
    private String radii;

    AddFenceImp addFenceImp;
    UpdateFenceImp updateFenceImp;
    FenceIsOpenImp fenceIsOpenImp;

    GetFenceListImp getFenceListImp;

    /**
     * Server fences; only element 0 is used. Its size decides add versus update and whether the
     * enable switch may send anything.
     */
    private List<GetFenceListBean.DataBean.FenceList> list;
    private InputMethodManager mIMM;
    /**
     * Both window ends are null when the long-valid switch is on; otherwise they are read from the
     * two time views when saving.
     */
    private String usageStartTime;
    private String usageEndTime;
    private int isOpen = 0;//围栏是否启用：0停用 1启用
    /**
     * This pattern yields 16 characters, which is why the time views are checked against 16 and
     * server time strings are cut to 16 characters.
     */
    final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Only the first tap on the radius field toggles the soft keyboard; later taps just focus the
     * field.
     */
    private boolean isFirst = true;
    /**
     * fenceId of the loaded fence, sent with update and open/close requests.
     */
    private int id;
    /**
     * Mirrors switch_ble2; true means the fence has no time window.
     */
    private boolean isSelectedSwitch = false;
    /**
     * 0 while picking the start time, 1 while picking the end time; the picker callback reads it
     * to decide which other bound to parse.
     */
    private int flag;


    @Override
    public int getContentView() {
        return R.layout.activity_set_rail;
    }

    @Override
    public void initView() {
        notchAdaptive2(mContext, layout_title1);
        tv_title.setText("设置电子围栏");
        mIMM = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        tv_startTime.setTypeface(BqchBleApplication.typeface);
        tv_car_control_mode.setTypeface(BqchBleApplication.typeface);
        tv_endTime.setTypeface(BqchBleApplication.typeface);
        tv_hint.setTypeface(BqchBleApplication.typeface);
        tv_hint2.setTypeface(BqchBleApplication.typeface);
        tv_regist.setTypeface(BqchBleApplication.typeface);
        tv_title.setTypeface(BqchBleApplication.typeface);
        et_radii.setTypeface(BqchBleApplication.typeface);
        tv_value.setTypeface(BqchBleApplication.typeface);
        tv_value2.setTypeface(BqchBleApplication.typeface);
        tv_value3.setTypeface(BqchBleApplication.typeface);
        tv_value4.setTypeface(BqchBleApplication.typeface);
        tv_value5.setTypeface(BqchBleApplication.typeface);
        tv_value6.setTypeface(BqchBleApplication.typeface);
        bt_back.setVisibility(View.VISIBLE);
        // Not focusable until tapped. The click handler then allows focus in touch mode and puts
        // the cursor after the existing text.
        et_radii.setFocusable(false);
        et_radii.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFirst){
                    mIMM.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    isFirst = false;
                }
                et_radii.setFocusableInTouchMode(true);
                et_radii.requestFocus();
                et_radii.setSelection(et_radii.getText().length());
            }
        });
        // Save starts unclickable and dimmed to alpha 125 of 255; afterTextChanged or a loaded
        // fence turns it on.
        bt_regist.setClickable(false);
        tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(125));
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        // Both coordinates are reset here (the centre map takes 0,0 as none chosen); both are
        // overwritten when a fence loads.
        CodeConfig.Lat = 0;
        CodeConfig.Lnt = 0;
        // All four views share this activity as TextWatcher, so any change in them reruns the
        // completeness check in afterTextChanged.
        tv_startTime.addTextChangedListener(this);
        tv_endTime.addTextChangedListener(this);
        et_radii.addTextChangedListener(this);
        tv_car_control_mode.addTextChangedListener(this);

        addFenceImp = new AddFenceImp(this,this);
        updateFenceImp = new UpdateFenceImp(this,this);
        fenceIsOpenImp = new FenceIsOpenImp(this,this);
        getFenceListImp = new GetFenceListImp(this,this);
        // With a fence loaded, the new state goes to the server as isOpen 1 or 0 with the fence
        // id. With none, the switch is put back to off, and the dependent rows are shown or hidden
        // to match.
        switch_ble.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (list.size() > 0){
                    if (isChecked){
                        isOpen = 1;
                    }else {
                        isOpen = 0;
                    }
                    fenceIsOpenImp.requestParams(id,isOpen);
                }else {
                    switch_ble.setChecked(false);
                }

                openOrCloseFence(isChecked);

            }
        });
        // Turning long-valid on hides both time rows and clears the window, so only the radius and
        // the centre status have to pass; turning it off brings back the two time checks.
        switch_ble2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isSelectedSwitch  = isChecked;
                if (isChecked){
                    bt_startTime.setVisibility(View.GONE);
                    bt_endTime.setVisibility(View.GONE);
                    usageStartTime = null;
                    usageEndTime = null;
                    if (judgeComponent(et_radii,1,5, true)&&judgeComponentText(tv_car_control_mode,3,0, false)){
                        bt_regist.setClickable(true);
                        tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(255));
                        bt_regist.setBackgroundResource(R.drawable.select_change_bg);
                    }else {
                        bt_regist.setClickable(false);
                        tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(125));
                        bt_regist.setBackgroundResource(R.drawable.login_bt_bg4);
                    }
                }else {
                    bt_startTime.setVisibility(View.VISIBLE);
                    bt_endTime.setVisibility(View.VISIBLE);
                    if (judgeComponent(et_radii,1,5, true)&&judgeComponentText(tv_startTime,16,0, false)
                            &&judgeComponentText(tv_endTime,16,0, false)&&judgeComponentText(tv_car_control_mode,3,0, false)){
                        bt_regist.setClickable(true);
                        tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(255));
                        bt_regist.setBackgroundResource(R.drawable.select_change_bg);
                    }else {
                        bt_regist.setClickable(false);
                        tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(125));
                        bt_regist.setBackgroundResource(R.drawable.login_bt_bg4);
                    }

                }
            }
        });
        // Its answer arrives in getFenceListSucceese, which fills the form and sets both switches.
        getFenceListImp.requestParams();



    }

    public void onClick(View view) {
        // Taps arriving too close together are dropped, so one press cannot start two map screens
        // or two save requests.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()){
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_rail:
                radii = et_radii.getText().toString().trim();
                if(TextUtils.isEmpty(radii)){
                    ToastUtils.show("请先设置围栏半径");
                }else {
                    // The radius must be 1 to 1999 before the map opens: "0" and "2000" are
                    // rejected, "500" is passed on as the radii extra.
                    if(Integer.parseInt(radii) == 0){
                        ToastUtils.show("围栏半径不能为0");
                        return;
                    }
                    if(Integer.parseInt(radii) > 1999){
                        ToastUtils.show("围栏半径不能大于1999km");
                        return;
                    }
                    // Request code 99; onActivityResult looks only at the result code, 100.
                    Intent intent = new Intent(this,SetRailMapActivity.class);
                    intent.putExtra("radii",radii);
                    startActivityForResult(intent,99);
                }
                break;
            case R.id.bt_startTime:
                // flag is set before the picker opens because the listener reads it when a value
                // is picked.
                flag = 0;
                timePikerSelect(tv_startTime,"");
                break;
            case R.id.bt_endTime:
                flag = 1;
                timePikerSelect(tv_endTime,"");
                break;
            case R.id.layout_save:
                // This branch applies the same 1–1999 range, but unlike bt_rail it does not test
                // for empty text first.
                radii = et_radii.getText().toString().trim();
                if(Integer.parseInt(radii) == 0){
                    ToastUtils.show("围栏半径不能为0");
                    return;
                }
                if(Integer.parseInt(radii) > 1999){
                    ToastUtils.show("围栏半径不能大于1999km");
                    return;
                }
                // In timed mode the start must be strictly before the end and the end after now,
                // both read with format. A ParseException is printed and the request still goes
                // out.
                if (!isSelectedSwitch){
                    usageStartTime = tv_startTime.getText().toString().trim();
                    usageEndTime = tv_endTime.getText().toString().trim();
                    try {
                        if (format.parse(usageStartTime).getTime()>=format.parse(usageEndTime).getTime()){
                            ToastUtils.show("结束时间应晚于生效时间");
                            return;
                        }
                        if (format.parse(usageEndTime).getTime()<=System.currentTimeMillis()){
                            ToastUtils.show("结束时间应晚于当前时间");
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // No loaded fence means add, otherwise update by id; the coordinates are whatever
                // the map screen or the loaded fence last put in CodeConfig.
                if (list.size()==0){
                    addFenceImp.requestParams(CodeConfig.Lat,CodeConfig.Lnt,Integer.valueOf(radii),usageStartTime,usageEndTime,isSelectedSwitch);
                }else {
                    updateFenceImp.requestParams(CodeConfig.Lat,CodeConfig.Lnt,Integer.valueOf(radii),id,usageStartTime,
                            usageEndTime,isSelectedSwitch);
                }
                break;
        }
    }

    /**
     * Builds a date-time picker whose range starts on day 1 of the given time's month and ends at
     * a fixed bound. The picker is preselected at that time, which is now when startTime is empty,
     * as it is from both callers.
     */
    public void timePikerSelect( TextView tv,String startTime) {
        DateTimePicker picker = new DateTimePicker(this, 3);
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
        Date date = new Date();
        if (TextUtils.isEmpty(startTime)){
            startTime = format.format(date);
        }
        // The string is split on the space into date and time, the date on '-' into year, month
        // and day, and the time on ':' into hour and minute, which assumes the "yyyy-MM-dd HH:mm"
        // shape.
        String[] timeString = startTime.split(" ");
        String[] strings = timeString[0].split("-");
        String[] timeParts = timeString[1].split(":");
        picker.setDateRangeStart(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]), 1);
        picker.setDateRangeEnd(2055, 12, 30);
        picker.setTimeRangeEnd(23,59);
        picker.setCycleDisable(true);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public boolean onDateTimePicked(String year, String month, String day, String hour, String minute) {
                Date d1 = null;
                long runTime = 0;
                long endTime = 0;
                String time = "";
                String timeCwt = "";
                try {
                    // Picked parts are parsed in the same pattern. The other bound is then parsed
                    // too: the end time when picking the start (flag 0), the start time otherwise.
                    d1 = format.parse(year + "-" + month + "-"
                            + day + " " + hour + ":" + minute);
                    runTime = d1.getTime();
                    endTime = date.getTime();
                    if (flag == 0){
                        timeCwt = tv_endTime.getText().toString().trim();
                        if(!TextUtils.isEmpty(timeCwt)){
                            d1 = format.parse(timeCwt);
                            runTime = d1.getTime();
                        }
                    }else {
                        time = tv_startTime.getText().toString().trim();
                        if(!TextUtils.isEmpty(time)){
                            d1 = format.parse(time);
                            runTime = d1.getTime();
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

               // The picked value is written in the same pattern as format so the save branch can
               // parse it. Setting the text fires afterTextChanged, which re-checks the form.
               String value = year + "-" + month + "-" + day + " " + hour + ":" + minute;
                if (flag == 0){
                    value.equals(timeCwt);
                    tv.setText(year + "-" + month + "-" + day + " "
                            + hour + ":" + minute);

                }else {
                    value.equals(time);
                    tv.setText(year + "-" + month + "-" + day + " "
                            + hour + ":" + minute);
                }

                return true;
            }
        });
        int startMinute = Integer.parseInt(timeParts[1]);
        int startHour = Integer.parseInt(timeParts[0]);
        picker.setSelectedItem(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]), Integer.parseInt(strings[2]), startHour, startMinute);
        picker.show();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Identity comparison with the radius field's Editable tells its changes apart from the
        // other watched views, so only radius edits swap the two hints.
        if (s == et_radii.getText()){
            if (!TextUtils.isEmpty(s.toString().trim())){
                tv_hint2.setVisibility(View.GONE);
                tv_hint.setVisibility(View.VISIBLE);
            }else{
                tv_hint.setVisibility(View.GONE);
                tv_hint2.setVisibility(View.VISIBLE);
            }
        }
        // Long-valid mode needs only the radius and the centre status. Timed mode also needs both
        // time views checked against the 16-character length.
        if (switch_ble2.isChecked()){
            if (judgeComponent(et_radii,1,5, true)&&judgeComponentText(tv_car_control_mode,3,0, false)){
                bt_regist.setClickable(true);
                tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(255));
                bt_regist.setBackgroundResource(R.drawable.select_change_bg);
            }else {
                bt_regist.setClickable(false);
                tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(125));
                bt_regist.setBackgroundResource(R.drawable.login_bt_bg4);
            }
        }else {
            if (judgeComponent(et_radii,1,5, true)&&judgeComponentText(tv_startTime,16,0, false)
                    &&judgeComponentText(tv_endTime,16,0, false)&&judgeComponentText(tv_car_control_mode,3,0, false)){
                bt_regist.setClickable(true);
                tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(255));
                bt_regist.setBackgroundResource(R.drawable.select_change_bg);
            }else {
                bt_regist.setClickable(false);
                tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(125));
                bt_regist.setBackgroundResource(R.drawable.login_bt_bg4);
            }
        }

    }

    @Override
    public void addFenceSuccese(BaseBean bean, BaseResponse response) {
        // Only a success code closes the screen. finish reports RESULT_OK to the caller.
        if (bean != null && bean.respCode == CodeConfig.SUCCESE){
            ToastUtils.show("围栏添加成功");
            finish();
        }
    }

    @Override
    public void fenceIsOpenSuccese(BaseBean bean, BaseResponse response) {
        if (bean!=null){
            if(bean.respCode == CodeConfig.SUCCESE){

            }
        }
    }

    /**
     * The switch is put back to the server's state from element 0. This request is only sent when
     * the list is non-empty. A state change here fires the switch listener again, which sends a
     * request for the restored state.
     */
    @Override
    public void fenceIsOpenFailed(BaseResponse response, Exception e) {
        if (list.get(0).isOpen == 1){
            switch_ble.setChecked(true);
        }else {
            switch_ble.setChecked(false);
            openOrCloseFence(false);
        }
    }

    @Override
    public void updateFenceSuccese(BaseBean bean, BaseResponse response) {
        // A successful update closes the screen without a toast; other codes leave the form as it
        // is.
        if (bean != null && bean.respCode == CodeConfig.SUCCESE){
            finish();
        }
    }

    @Override
    public void getFenceListSucceese(GetFenceListBean bean, BaseResponse response) {
        // The list is cleared before the view check, so a response arriving after the views are
        // gone leaves no stale fence behind.
        list.clear();
        if (bt_ble == null)
            return;
        if (bean != null && bean.respCode == CodeConfig.SUCCESE){
            list.addAll(bean.data.fenceList);
            if (list!= null && list.size()>0){
                tv_hint2.setVisibility(View.GONE);
                // Integer division by 1000 drops the remainder: a radius of 2500 shows as "2".
                et_radii.setText(list.get(0).radius/1000+"");
                // A start string longer than 16 characters is cut to "yyyy-MM-dd HH:mm" for both
                // ends. Otherwise the fence is treated as long-valid and the time rows are hidden.
                if(list.get(0).startTimeString != null && list.get(0).startTimeString.length() > 16){
                    tv_startTime.setText(list.get(0).startTimeString.substring(0,16));
                    tv_endTime.setText(list.get(0).endTimeString.substring(0,16));
                }else {
                    switch_ble2.setChecked(true);
                    bt_startTime.setVisibility(View.GONE);
                    bt_endTime.setVisibility(View.GONE);
                }
                // Centre and id are stored so a later save without a map visit reuses the loaded
                // centre and updates this fence.
                CodeConfig.Lat = list.get(0).centerLat;
                CodeConfig.Lnt = list.get(0).centerLng;
                id = list.get(0).fenceId;
                // setChecked fires the switch listener only when the state changes, so a fence
                // loaded as enabled also sends an open request with isOpen 1.
                if (list.get(0).isOpen == 1){
                    switch_ble.setChecked(true);
                    openOrCloseFence(true);
                }else {
                    switch_ble.setChecked(false);
                    openOrCloseFence(false);
                }
                // A loaded fence enables saving directly, without the completeness checks.
                bt_regist.setClickable(true);
                tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(255));
                bt_regist.setBackgroundResource(R.drawable.select_change_bg);
            }else {
                // With no fence the enable row is hidden, and the centre status is cleared so
                // saving stays disabled until the map returns a centre.
                bt_ble.setVisibility(View.GONE);
                tv_car_control_mode.setText("");
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("requestCode==>> "+requestCode);
        LogUtil.d("resultCode==>> "+resultCode);
        // Result code 100 from the map screen marks the centre as set, which satisfies the
        // centre-status check in the enable logic.
        if (resultCode == 100){
            tv_car_control_mode.setText("已设置");
        }
    }

    @Override
    public void finish() {
        // Every way out of this screen, including back, reports RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * Shows the dependent rows with VISIBLE, or hides them with INVISIBLE so they keep their
     * space. When shown, the time rows then follow the long-valid switch and are GONE while it is
     * on.
     */
    private void openOrCloseFence(boolean isChecked) {
        int state = isChecked ? View.VISIBLE : View.INVISIBLE;
        bt_login_mode.setVisibility(state);
        bt_rail.setVisibility(state);
        rl_long_valid.setVisibility(state);
        bt_startTime.setVisibility(state);
        bt_endTime.setVisibility(state);
        bt_regist.setVisibility(state);
        if(isChecked) {
            bt_startTime.setVisibility(switch_ble2.isChecked() ? View.GONE : View.VISIBLE);
            bt_endTime.setVisibility(switch_ble2.isChecked() ? View.GONE : View.VISIBLE);
        }
    }
}
