/*
 * Fragment whose only behaviour is inflating fragment_my_car_one; its init hooks do nothing.
 */
package com.brirevio.bqchble.ui.fragment;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BaseFragment;
import com.brirevio.bqchble.ui.MyCarActivity2;

public class MyCarOne extends BaseFragment {


    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int setView() {
        return R.layout.fragment_my_car_one;
    }

    /**
     * The binding calls this on btStart clicks; it does nothing unless hosted by MyCarActivity2,
     * which then advances to its next fragment.
     */
    public void onViewClicked() {
        if (getActivity() instanceof MyCarActivity2) {
            ((MyCarActivity2) getActivity()).nextFragment();
        }
    }
}
