/*
 * Collects a maintenance booking (dealer, time, service type, name, phone and demand) and submits
 * it through BookMaintenanceImp. initData creates the presenters and attaches the activity as a
 * TextWatcher to six fields, so every text change re-runs afterTextChanged, which enables or greys
 * out the submit row. The dealer comes back from a second screen through onActivityResult and the
 * shared CodeConfig fields. The time comes from a date-time picker and the type from a drop-down
 * popup; each is written with setText, which also fires the watcher. Submitting checks the phone
 * number first, and bookMaintenanceSuccess closes the screen when the server reply is a success.
 */
package com.brirevio.bqchble.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BaseActivity;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.bean.GetAllDealerInfoBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.presenterimp.BookMaintenanceImp;
import com.brirevio.bqchble.http.presenterimp.GetAllDealerInfoImp;
import com.brirevio.bqchble.http.view.BookMaintenanceInter;
import com.brirevio.bqchble.http.view.GetAllDealerInfoInter;
import com.brirevio.bqchble.util.MobileUtil;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.ToastUtils;
import com.brirevio.bqchble.widget.picker.DateTimePicker1;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class SysUpkeepActivity extends BaseActivity implements TextWatcher, GetAllDealerInfoInter, BookMaintenanceInter {
    @BindView(R.id.bt_back)
    ImageButton bt_back;
    @BindView(R.id.layout_submit)
    LinearLayout bt_regist;
    @BindView(R.id.tv_regist)
    TextView tv_regist;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_dealerName)
    TextView tv_dealerName;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phoneNum)
    EditText et_phoneNum;
    @BindView(R.id.et_demand)
    EditText et_demand;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_type2)
    TextView tv_type2;
    @BindView(R.id.layout_title1)
    RelativeLayout layout_title1;
    @BindView(R.id.layout_selectType)
    LinearLayout layout_selectType;


    /**
     * Dealer list filled by getAllDealerInfoSucceese; it is cleared on every non-null reply before
     * any entries are added.
     */
    private List<GetAllDealerInfoBean.DataBean.Datas> my4SBean;
    /**
     * Dealer id sent with the booking; it stays 0 until onActivityResult copies
     * CodeConfig.CarDealerId.
     */
    private int dealerId;
    private GetAllDealerInfoBean.DataBean.Datas bean;

    GetAllDealerInfoImp getAllDealerInfoImp;
    BookMaintenanceImp bookMaintenanceImp;
    PopupWindow popupWindow;

    @Override
    public void initView() {
        notchAdaptive2(mContext, layout_title1);
        tv_title.setText("填写预约单");
        tv_dealerName.setTypeface(BqchBleApplication.typeface);
        tv_regist.setTypeface(BqchBleApplication.typeface);
        tv_time.setTypeface(BqchBleApplication.typeface);
        tv_title.setTypeface(BqchBleApplication.typeface);
        tv_type.setTypeface(BqchBleApplication.typeface);
        tv_type2.setTypeface(BqchBleApplication.typeface);
        et_demand.setTypeface(BqchBleApplication.typeface);
        et_name.setTypeface(BqchBleApplication.typeface);
        et_phoneNum.setTypeface(BqchBleApplication.typeface);
        bt_back.setVisibility(View.VISIBLE);

        // The submit row starts disabled, with its label at alpha 125 of 255 (about half opacity);
        // afterTextChanged is the only place here that raises it back to 255.
        bt_regist.setClickable(false);
        tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(125));

    }

    @Override
    public int getContentView() {
        return R.layout.activity_sys_upkeep;
    }

    @Override
    public void initData() {
        my4SBean = new ArrayList<>();
        // The activity is passed as both constructor arguments; it implements
        // GetAllDealerInfoInter and BookMaintenanceInter, whose methods below receive the replies.
        getAllDealerInfoImp = new GetAllDealerInfoImp(this, this);
        bookMaintenanceImp = new BookMaintenanceImp(this, this);
        // Starts the dealer-list request as soon as the data setup runs.
        getAllDealerInfoImp.requestParams(true);
        // Listeners also go on the read-only TextViews, because the dealer, time and type are
        // filled by setText from other screens and popups, and those changes must also re-evaluate
        // the submit state.
        et_demand.addTextChangedListener(this);
        et_name.addTextChangedListener(this);
        et_phoneNum.addTextChangedListener(this);
        tv_dealerName.addTextChangedListener(this);
        tv_time.addTextChangedListener(this);
        tv_type.addTextChangedListener(this);


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 999 is the request code used when the dealer list is opened in onClick. The values are
        // read from the static CodeConfig fields rather than from data, and resultCode is not
        // checked, so whatever those fields hold on return is shown and used.
        if (requestCode == 999) {
            tv_dealerName.setText(CodeConfig.CarShopName);
            dealerId = CodeConfig.CarDealerId;
        }
    }

    @OnClick({R.id.bt_back, R.id.layout_submit, R.id.layout_selectType, R.id.layout_selectTime, R.id.layout_4sName})
    public void onClick(View view) {
        // Drops taps that NoDoubleClickUtils reports as too close to the previous one, so a quick
        // double tap cannot send two bookings or open two screens.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.layout_4sName:
                startActivityForResult(new Intent(this, PhoneAppointmentActivity.class).putExtra("name", "4s店列表"), 999);
                break;
            case R.id.layout_selectTime:
                timePikerSelect(tv_time, "");
                break;
            case R.id.layout_selectType:
                selectType();
                break;
            case R.id.layout_submit:
                // All values are trimmed, and only the phone is validated here; the other fields
                // are gated by afterTextChanged through the row's clickable state.
                String time = tv_time.getText().toString().trim();
                String type = tv_type.getText().toString().trim();
                String name = et_name.getText().toString().trim();
                String phone = et_phoneNum.getText().toString().trim();
                String demand = et_demand.getText().toString().trim();
                if (!MobileUtil.isMobile(phone)) {
                    ToastUtils.show("请输入正确的手机号码");
                    return;
                }
                // dealerId is whatever onActivityResult last stored, or 0 if no dealer was picked.
                bookMaintenanceImp.requestParams(time, type, name, phone, dealerId, demand);
                break;
        }
    }

    //时间选择器
    public void timePikerSelect(final TextView tv, String time) {
        DateTimePicker1 picker = new DateTimePicker1(this, 3);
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

        // The current instant is captured once, when the picker opens; a pick is later compared
        // against this value, not against the moment of confirming.
        final Date date = new Date();
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH");

        // With an empty argument the picker is based on now, formatted to the hour, such as
        // "yyyy-MM-dd 14". time2 then holds only the hour, because that string has no colon.
        if (TextUtils.isEmpty(time)) {
            time = format.format(date);
        }
        String[] startTime = time.split(" ");
        String[] data = startTime[0].split("-");
        String[] time2 = startTime[1].split(":");
        // Selectable dates run from the first day of the current month to December 30 of the next
        // year, with times up to 23:59.
        picker.setDateRangeStart(Integer.parseInt(data[0]), Integer.parseInt(data[1]), 1);
        picker.setDateRangeEnd(Integer.parseInt(data[0]) + 1, 12, 30);
        picker.setTimeRangeEnd(23, 59);

        picker.setCycleDisable(true);
        picker.setOnDateTimePickListener(new DateTimePicker1.OnYearMonthDayTimePickListener() {

            @Override
            public boolean onDateTimePicked(String year, String month, String day, String hour, String minute) {
                try {
                    // The chosen hour is parsed with the same hour-resolution format. So the
                    // current hour parses to its start (14:00 when it is now 14:25) and is
                    // rejected as earlier than now, unless now is exactly on the hour.
                    if (format.parse(year + "-" + month + "-" + day + " " + hour).getTime() < date.getTime()) {
                        ToastUtils.show("选择时间需要晚于当前时间");
                        return false;
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Writes a 16-character "yyyy-MM-dd HH:00" value; 16 is also the number passed to
                // judgeComponentText for tv_time.
                tv.setText(year + "-" + month + "-" + day + " " + hour + ":00");
                tv.setTextColor(getResources().getColor(R.color.black));
                return true;
            }
        });
        // Preselects one hour after the base hour. Calendar.add rolls over days, months and years,
        // so a base hour of 23 becomes hour 0 of the next day.
        Calendar next = Calendar.getInstance();
        next.set(Integer.parseInt(data[0]), Integer.parseInt(data[1]) - 1, Integer.parseInt(data[2]), Integer.parseInt(time2[0]), 0);
        next.add(Calendar.HOUR_OF_DAY, 1);
        picker.setSelectedItem(next.get(Calendar.YEAR), next.get(Calendar.MONTH) + 1, next.get(Calendar.DAY_OF_MONTH), next.get(Calendar.HOUR_OF_DAY));

        picker.show();
    }

    public void selectType() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.popuw_upkeep_type, null);
        // Both specs are 0, which is MeasureSpec.UNSPECIFIED, so the view is measured at its
        // natural size; that size becomes the popup's width and height.
        v.measure(0, 0);

        // This local popup is the one shown and dismissed, and each of the three options sets
        // tv_type and then closes it.
        final PopupWindow popupWindow = new PopupWindow(v, v.getMeasuredWidth(), v.getMeasuredHeight(), false);
        v.findViewById(R.id.tv_upkeep).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_type.setText("保养");
                popupWindow.dismiss();
            }
        });
        v.findViewById(R.id.tv_maintain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_type.setText("一般维修");
                popupWindow.dismiss();
            }
        });
        v.findViewById(R.id.tv_accident).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_type.setText("事故维修");
                popupWindow.dismiss();
            }
        });
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.update();
        popupWindow.setFocusable(true);

        // Anchors the option list just below the type row.
        popupWindow.showAsDropDown(layout_selectType);
    }

    @Override
    public void getAllDealerInfoSucceese(GetAllDealerInfoBean bean, BaseResponse response) {
        if (bean != null) {
            my4SBean.clear();
            // Entries are added only for a success code with a non-empty list; otherwise the list
            // stays empty after the clear.
            if (bean.respCode == CodeConfig.SUCCESE) {
                if (bean.data == null || bean.data.dealerInfoList.size() <= 0) {

                } else {
                    my4SBean.addAll(bean.data.dealerInfoList);
                }
            }
        }
    }

    @Override
    public void bookMaintenanceSuccess(BaseBean bean, BaseResponse response) {
        // A null bean or a non-success code shows a failure toast and leaves the form open for
        // another try.
        if (bean == null || bean.respCode != CodeConfig.SUCCESE) {
            ToastUtils.show("操作失败");
        } else {
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // All six checks must pass for the row to become clickable, fully opaque and drawn with
        // select_change_bg; any failure reverts it to the disabled look. The checks short-circuit,
        // so the ones after the first failure are not run. The arguments differ per field, for
        // example 11 for the phone and 16 for the time.
        if (judgeComponent(et_name, 1, 16, true)
                && judgeComponent(et_phoneNum, 11, 0, false)
                && judgeComponent(et_demand, 0, 1000, true)
                && judgeComponentText(tv_time, 16, 0, false)
                && judgeComponentText(tv_dealerName, 1, 100, true)
                && judgeComponentText(tv_type, 2, 16, true)) {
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
