/*
 * Screen for adding or changing a licence plate. A province abbreviation chosen in the spinner is
 * joined with the typed remainder, and the result is validated. It is then sent through
 * AddPlateNumImp together with the stored vehicle VIN. The result arrives in addPlateSuccess,
 * which shows the server's message only on a success code. A non-empty "plateNum" extra switches
 * the title to the edit wording.
 */
package com.brirevio.bqchble.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BaseActivity;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.presenterimp.AddPlateNumImp;
import com.brirevio.bqchble.http.view.AddPlateNumInter;
import com.brirevio.bqchble.util.EtTextChangeUtil;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.ToastUtils;
import com.brirevio.bqchble.util.sp.UserManager;
import com.brirevio.bqchble.widget.materialspinner.MaterialSpinner;

/**
 * 添加车牌界面
 */
public class AddPlateNumberActivity extends BaseActivity implements AddPlateNumInter {

    MaterialSpinner spinner_add;

    ImageButton bt_back;

    TextView tv_title;

    EditText et_plateNum;

    RelativeLayout layout_title1;


    private int flag;
    private String plateNum;
    private AddPlateNumImp addPlateNumImp;
    /**
     * The spinner lists these abbreviations in this order, and index 0 ("京") is the default when
     * nothing is picked.
     */
    private String[] prinvces = new String[]{"京", "津", "冀", "鲁", "晋", "蒙", "辽", "吉", "黑", "沪", "苏",
            "浙", "皖", "闽", "赣", "豫", "鄂", "湘", "粤", "桂", "渝", "川", "贵",
            "云", "藏", "陕", "甘", "青", "琼", "新", "港", "澳", "台", "宁"};

    /**
     * Stays null until the user picks an item; confirm then falls back to the spinner's first
     * item.
     */
    private String plateItem;

    @Override
    public int getContentView() {
        return R.layout.activity_add_platenum;
    }

    @Override
    public void initData() {
        spinner_add.setItems(prinvces);
        spinner_add.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                plateItem = item;
            }
        });

        et_plateNum.addTextChangedListener(new EtTextChangeUtil(et_plateNum));
    }

    @Override
    public void initView() {
        notchAdaptive2(mContext, layout_title1);

        addPlateNumImp = new AddPlateNumImp(this, this);
        bt_back.setVisibility(View.VISIBLE);

        plateNum = getIntent().getStringExtra("plateNum");
        // A null or empty extra means add mode (flag 1); any other value means edit mode (flag 0).
        if (plateNum == null || TextUtils.isEmpty(plateNum)) {
            tv_title.setText("添加车牌");
            flag = 1;
        } else {
            tv_title.setText("修改车牌");
            flag = 0;
        }
    }

    public void onClick(View view) {
        if (NoDoubleClickUtils.isDoubleClick()) return;

        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;

            case R.id.bt_affirm:
                // plateNum is reused here for the typed text, replacing the value read from the
                // intent.
                plateNum = et_plateNum.getText().toString().trim();
                if (TextUtils.isEmpty(plateNum)) {
                    ToastUtils.show("车牌号不能为空");
                    return;
                }

                // The typed part alone must have at least 6 characters, so "A1234" is rejected and
                // "A12345" passes.
                if (plateNum.length() < 6) {
                    ToastUtils.show("请输入正确的车牌号");
                    return;
                }

                if (plateItem == null) {
                    plateItem = (String) spinner_add.getItems().get(0);
                }

                //拼接车牌
                plateNum = plateItem + plateNum.toUpperCase();
                if (!isCarnumberNO(plateNum)) {
                    ToastUtils.show("请输入正确的车牌号");
                    return;
                }

                // The request carries the combined plate and the VIN from UserManager.
                addPlateNumImp.requestParams(plateNum, UserManager.getInstance().getVehicleVin(), true);
                break;
        }
    }

    @Override
    public void addPlateSuccess(BaseBean baseBean, BaseResponse response) {

        // A null bean or any other respCode shows nothing here.
        if (baseBean != null && baseBean.respCode == CodeConfig.SUCCESE) {
            ToastUtils.show(baseBean.respMsg);
        }

    }


}
