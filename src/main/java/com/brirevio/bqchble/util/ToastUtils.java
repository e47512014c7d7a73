/*
 * Shows a short toast, centred on screen, built from the custom toast_view layout. One overload
 * uses the application context held by BqchBleApplication. The other uses a context from the
 * caller and also applies the application's typeface. Both overloads catch every exception and
 * drop it, so a failed inflate or show gives no toast and no error.
 */
package com.brirevio.bqchble.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BqchBleApplication;

public class ToastUtils {
	public static void show(String text){
		View v= null;
		try{
			try{
			 v = LayoutInflater.from(BqchBleApplication.mContext).inflate(R.layout.toast_view, null);
			}catch(Exception e){
				// If inflation fails, for example when the application context is not yet set, the
				// method returns silently.
				return;
			}
			
			TextView textView = v.findViewById(R.id.toast_text);
			  textView.setTextSize(15);
			  textView.setText(text);
			  Toast result = new Toast(BqchBleApplication.mContext);
			  result.setGravity(Gravity.CENTER,0,0);
			  result.setDuration(Toast.LENGTH_SHORT);
			  result.setView(v);
			  result.show();
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Unlike the single-argument overload, this one sets BqchBleApplication.typeface on the text.
	 */
	public static void show(Context context,String text){
		try{
			 View v = LayoutInflater.from(context).inflate(R.layout.toast_view, null);
			 TextView textView = v.findViewById(R.id.toast_text);
			  textView.setTextSize(15);
			  textView.setText(text);
			  textView.setTypeface(BqchBleApplication.typeface);
			  Toast result = new Toast(context);
			  result.setGravity(Gravity.CENTER,0,0);
			  result.setDuration(Toast.LENGTH_SHORT);
			  result.setView(v);
			  result.show();
		 }catch(Exception e){
			
		 }
	}
}
