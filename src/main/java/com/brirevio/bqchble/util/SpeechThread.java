/*
 * Speaks its text on its own thread through the engine shared in TextSpeechUtil, replacing any
 * speech still queued.
 */
package com.brirevio.bqchble.util;

import android.speech.tts.TextToSpeech;

final class SpeechThread extends Thread {

	final String text ;
	
	SpeechThread(String text){
		this.text = text;
	}
	
	@Override
	public void run() {
		super.run();
		TextSpeechUtil.mTextToSpeech.speak( text, TextToSpeech.QUEUE_FLUSH, null);
	}

}
