/*
 * Looks up MyInfoFragment's header image, text fields, buttons and layouts in the inflated view.
 * Taps on fourteen views go to the fragment's single onClick(View), which receives the tapped
 * view. Every tap goes through Butterknife's DebouncingOnClickListener. Each clickable view is
 * kept in a private field so that unbind can detach its listener. unbind nulls the assigned
 * fragment fields, then the listeners, then target, so a repeated call throws.
 */
package com.brirevio.bqchble.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brirevio.bqchble.R;

public class MyInfoFragment_ViewBinding<T extends MyInfoFragment> implements Unbinder {
	protected T target;

	/**
	 * Views kept only so unbind can remove their listeners. The last six, bt_setting through
	 * btUseHelp, have no matching fragment field.
	 */
	private View imgHeadClickView;
	private View btMycarClickView;
	private View btBleClickView;
	private View btBleRecordClickView;
	private View btAddPlateNumClickView;
	private View layoutIsAuthClickView;
	private View btMnoClickView;
	private View btChangePhoneClickView;
	private View btSettingClickView;
	private View btChangePasdClickView;
	private View btPinCodeSetClickView;
	private View btMessageClickView;
	private View btEquipmentClickView;
	private View btUseHelpClickView;

	/**
	 * Every lookup is a required one that throws when its id is missing, so the layout must hold
	 * all the ids listed. view is reused as a scratch variable for each clickable view.
	 */
	public MyInfoFragment_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.img_head, "field 'img_head' and method 'onClick'");
		// castView checks the found view's type against RoundedImageView before it is stored in
		// img_head, and fails with the given description if they differ.
		target.img_head = Utils.castView(view, R.id.img_head, "field 'img_head'", RoundedImageView.class);
		imgHeadClickView = view;
		// The debouncing listener drops repeat clicks that arrive in quick succession and passes
		// the rest to doClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// p0 is the tapped view, which is how the shared onClick tells the buttons apart.
				target.onClick(p0);
			}
		});
		// Looked up without a listener; the fragment only reads or writes it.
		target.tv_msgCount = Utils.findRequiredViewAsType(source, R.id.tv_msgCount, "field 'tv_msgCount'", TextView.class);
		view = Utils.findRequiredView(source, R.id.bt_mycar, "field 'bt_mycar' and method 'onClick'");
		target.bt_mycar = Utils.castView(view, R.id.bt_mycar, "field 'bt_mycar'", TextView.class);
		btMycarClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.bt_ble, "field 'bt_ble' and method 'onClick'");
		target.bt_ble = Utils.castView(view, R.id.bt_ble, "field 'bt_ble'", TextView.class);
		btBleClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.bt_ble_record, "field 'bt_ble_record' and method 'onClick'");
		target.bt_ble_record = Utils.castView(view, R.id.bt_ble_record, "field 'bt_ble_record'", TextView.class);
		btBleRecordClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// tv_value through tv_value5 and tv_plateNum are only looked up and typed as TextView.
		// Nothing here writes to them.
		target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
		target.tv_value2 = Utils.findRequiredViewAsType(source, R.id.tv_value2, "field 'tv_value2'", TextView.class);
		target.tv_value3 = Utils.findRequiredViewAsType(source, R.id.tv_value3, "field 'tv_value3'", TextView.class);
		target.tv_value4 = Utils.findRequiredViewAsType(source, R.id.tv_value4, "field 'tv_value4'", TextView.class);
		target.tv_value5 = Utils.findRequiredViewAsType(source, R.id.tv_value5, "field 'tv_value5'", TextView.class);
		target.tv_plateNum = Utils.findRequiredViewAsType(source, R.id.tv_plateNum, "field 'tv_plateNum'", TextView.class);
		view = Utils.findRequiredView(source, R.id.bt_addPlateNum, "field 'bt_addPlateNum' and method 'onClick'");
		// bt_addPlateNum is cast to LinearLayout rather than TextView, so the fragment field must
		// be of a compatible type.
		target.bt_addPlateNum = Utils.castView(view, R.id.bt_addPlateNum, "field 'bt_addPlateNum'", LinearLayout.class);
		btAddPlateNumClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.layout_isAuth, "field 'layout_isAuth' and method 'onClick'");
		target.layout_isAuth = Utils.castView(view, R.id.layout_isAuth, "field 'layout_isAuth'", LinearLayout.class);
		layoutIsAuthClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.bt_mno, "field 'bt_mno' and method 'onClick'");
		// bt_mno is cast to RelativeLayout, so the layout element with this id must be one.
		target.bt_mno = Utils.castView(view, R.id.bt_mno, "field 'bt_mno'", RelativeLayout.class);
		btMnoClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.tv_auth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tv_auth'", TextView.class);
		view = Utils.findRequiredView(source, R.id.bt_changePhone, "field 'bt_changePhone' and method 'onClick'");
		// Stored as a plain View without castView, so any view type with this id fits.
		target.bt_changePhone = view;
		btChangePhoneClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.layout_title1 = Utils.findRequiredViewAsType(source, R.id.layout_title1, "field 'layout_title1'", RelativeLayout.class);
		// This id and the five after it get only a click listener. The description names just the
		// method and appears in the exception message if the id is missing.
		view = Utils.findRequiredView(source, R.id.bt_setting, "method 'onClick'");
		btSettingClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.bt_changePasd, "method 'onClick'");
		btChangePasdClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.bt_pinCodeSet, "method 'onClick'");
		btPinCodeSetClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.bt_message, "method 'onClick'");
		btMessageClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// Same click-only wiring as the ids above; clicks reach onClick with this view as the
		// argument.
		view = Utils.findRequiredView(source, R.id.bt_equipment, "method 'onClick'");
		btEquipmentClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btUseHelp, "method 'onClick'");
		btUseHelpClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		T target = this.target;
		// Guards against a second unbind after target has been cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Clears every fragment field the constructor assigned, so the fragment holds no view
		// references after unbind.
		target.img_head = null;
		target.tv_msgCount = null;
		target.bt_mycar = null;
		target.bt_ble = null;
		target.bt_ble_record = null;
		target.tv_value = null;
		target.tv_value2 = null;
		target.tv_value3 = null;
		target.tv_value4 = null;
		target.tv_value5 = null;
		target.tv_plateNum = null;
		target.bt_addPlateNum = null;
		target.layout_isAuth = null;
		target.bt_mno = null;
		target.tv_auth = null;
		target.bt_changePhone = null;
		target.layout_title1 = null;

		// Each listener is removed before its view reference is dropped, because the listener
		// keeps a reference to target.
		imgHeadClickView.setOnClickListener(null);
		imgHeadClickView = null;
		btMycarClickView.setOnClickListener(null);
		btMycarClickView = null;
		btBleClickView.setOnClickListener(null);
		btBleClickView = null;
		btBleRecordClickView.setOnClickListener(null);
		btBleRecordClickView = null;
		btAddPlateNumClickView.setOnClickListener(null);
		btAddPlateNumClickView = null;
		layoutIsAuthClickView.setOnClickListener(null);
		layoutIsAuthClickView = null;
		btMnoClickView.setOnClickListener(null);
		btMnoClickView = null;
		btChangePhoneClickView.setOnClickListener(null);
		btChangePhoneClickView = null;
		btSettingClickView.setOnClickListener(null);
		btSettingClickView = null;
		btChangePasdClickView.setOnClickListener(null);
		btChangePasdClickView = null;
		btPinCodeSetClickView.setOnClickListener(null);
		btPinCodeSetClickView = null;
		btMessageClickView.setOnClickListener(null);
		btMessageClickView = null;
		btEquipmentClickView.setOnClickListener(null);
		btEquipmentClickView = null;
		btUseHelpClickView.setOnClickListener(null);
		btUseHelpClickView = null;

		// Clearing target last is what makes a repeated unbind hit the guard above.
		this.target = null;
	}
}
