/*
 * Stand-in for iFlytek's cloud dictation (com.iflytek.cloud), which can't be had here. It keeps
 * the parameters, takes the audio and reports its loudness, but there is no cloud to turn speech
 * into words: every session ends with one result that holds no words.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
	private static final String TAG = "SpeechRecognizer";
	private static final String EMPTY_RESULT = "{\"sn\":1,\"ls\":true,\"ws\":[]}";

	private final Map<String, String> params = new HashMap<String, String>();
	private final ByteArrayOutputStream audio = new ByteArrayOutputStream();
	private RecognizerListener listener;

	public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
		SpeechRecognizer recognizer = new SpeechRecognizer();
		initListener.onInit(0);
		return recognizer;
	}

	/**
	 * "params" with null clears every value.
	 */
	public void setParameter(String key, String value) {
		if ("params".equals(key) && value == null) {
			params.clear();
		} else {
			params.put(key, value);
		}
	}

	public int startListening(RecognizerListener listener) {
		Log.i(TAG, "startListening " + params);
		this.listener = listener;
		audio.reset();
		listener.onBeginOfSpeech();
		return 0;
	}

	/**
	 * The data is 16-bit little-endian PCM. Its loudness, from silence to full scale, is told as a
	 * volume of 0 to 30, 3 dB a step.
	 */
	public int writeAudio(byte[] data, int offset, int length) {
		if (listener == null) {
			return -1;
		}
		audio.write(data, offset, length);
		double sum = 0;
		int samples = length / 2;
		for (int i = 0; i < samples; i++) {
			int at = offset + 2 * i;
			short sample = (short) ((data[at] & 0xff) | (data[at + 1] << 8));
			sum += (double) sample * sample;
		}
		double rms = samples == 0 ? 0 : Math.sqrt(sum / samples);
		int volume = rms < 1 ? 0 : (int) Math.min(30, Math.round(20 * Math.log10(rms) / 3));
		listener.onVolumeChanged(volume, data);
		return 0;
	}

	public void stopListening() {
		if (listener == null) {
			return;
		}
		RecognizerListener done = listener;
		listener = null;
		Log.i(TAG, "stopListening: " + audio.size() + " bytes of audio, no cloud to read them");
		audio.reset();
		done.onEndOfSpeech();
		done.onResult(new RecognizerResult(EMPTY_RESULT), true);
	}

	public void cancel() {
		listener = null;
		audio.reset();
	}

	public void destroy() {
		cancel();
	}
}
