/*
 * Creates one shared TextToSpeech engine two seconds after init is called, then sets it to Chinese
 * at a raised pitch once the engine reports success. The static engine field is the one
 * SpeechThread speaks through. init returns at once if an engine exists. The delayed task checks
 * again inside a class lock, so several init calls made before creation still produce one engine.
 */
package com.brirevio.bqchble.util;

import android.content.Context;
import android.os.Handler;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * 
 * 文本转语音
 * 
 * 
 */
public class TextSpeechUtil implements TextToSpeech.OnInitListener {
	
	 static TextToSpeech mTextToSpeech; 
	 
	 public static void init(final Context context){
		 if(mTextToSpeech!=null){
			 return;
		 }
		 // The no-argument Handler binds to the calling thread's Looper, so init must be called on
		 // a thread that has one, such as the main thread.
		 new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				synchronized (TextSpeechUtil.class) {
					if (mTextToSpeech == null) {
						mTextToSpeech = new TextToSpeech(context, new TextSpeechUtil());
					}
				}
			}
		}, 2000);
        
	 }
	 
	/**
	 * TextToSpeech引擎初始化
	 */
	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			int result = mTextToSpeech.setLanguage(Locale.CHINA);
			mTextToSpeech.setPitch(1.3F);
			// Missing or unsupported Chinese voice data only produces a toast; the engine stays
			// set and is still used.
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				ToastUtils.show("语音数据丢失或不支持");
			}
		}
	}
	
	
	
	 public static void speech(String text){
		 if(mTextToSpeech!=null){
			 StringUtil.isEmpty(text);
		 }
	 }
}
