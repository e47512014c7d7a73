/*
 * Gives map fragments a view setup that passes savedInstanceState to initView(Bundle), which map
 * views need. It checks location permission before inflating.
 */
package com.brirevio.bqchble.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.brirevio.bqchble.util.PermissionUtil;

public abstract class BaseMapFragment extends BaseFragment {

    public Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        PermissionUtil.locationPermissionIsOpen(getActivity());
        View rootView = inflater.inflate(setView(), null);
        ButterKnife.bind(this, rootView);
        initView(savedInstanceState);
        initData();
        return rootView;
    }

    @Override
    public abstract int setView();

    public abstract void initView(Bundle savedInstanceState);

    @Override
    public abstract void initData();


}
