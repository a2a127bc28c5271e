/*
 * Checks voiceControl. Mode 2 dictates a PCM file, while modes 1, 3 and 4 start, stop and cancel a
 * microphone session. Results reach Lua's voiceret as JSON, with retcode 1 carrying a volume and
 * retcode 2 carrying text.
 */
package com.obvovia.main;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class VoiceTest extends LaunchedGame {

	@Test
	public void dictationOfAFileReportsVolumeAndText() throws Exception {
		File pcm = File.createTempFile("voice", ".pcm");
		// 3200 bytes make 1600 16-bit little-endian samples.
		byte[] audio = new byte[3200];
		for (int i = 0; i < audio.length; i += 2) {
			// Samples alternate between +1000 and -1000, low byte first.
			short sample = (short) (i % 4 == 0 ? 1000 : -1000);
			audio[i] = (byte) sample;
			audio[i + 1] = (byte) (sample >> 8);
		}
		try (FileOutputStream out = new FileOutputStream(pcm)) {
			out.write(audio);
		}
		// The call returns empty text at once, and its results reach Lua only after the idle.
		assertEquals("", AppActivity.voiceControl(2, pcm.getPath()));
		idle();
		assertEquals("[{\"volume\":\"20\",\"retcode\":\"1\"}, {\"result\":\"\",\"retcode\":\"2\"}]", lua("voiceret").toString());
		String started = ShadowLog.getLogsForTag("SpeechRecognizer").get(0).msg;
		// The recognizer's first log line lists the parameters it was started with.
		assertTrue(started, started.contains("audio_source=-1") && started.contains("engine_type=cloud")
				&& started.contains("language=zh_cn") && started.contains("vad_eos=1000"));
	}

	@Test
	public void microphoneSessionStopsOrCancels() {
		AppActivity.voiceControl(1, "");
		AppActivity.voiceControl(3, "");
		AppActivity.voiceControl(1, "");
		AppActivity.voiceControl(4, "");
		AppActivity.voiceControl(3, "");
		idle();
		// The two sessions log three recognizer lines, and only one empty text result reaches Lua.
		assertEquals(3, ShadowLog.getLogsForTag("SpeechRecognizer").size());
		assertEquals("[{\"result\":\"\",\"retcode\":\"2\"}]", lua("voiceret").toString());
	}

	@Test
	public void resultsSharingAnSnReplaceEachOther() throws Exception {
		Field field = AppActivity.class.getDeclaredField("mRecognizerListener");
		field.setAccessible(true);
		RecognizerListener listener = (RecognizerListener) field.get(activity);
		AppActivity.voiceControl(1, "");
		// Results are kept by sn, and each report joins every kept result in sn order. Taking the
		// first word of each element gives 你们, then 你们好, and the resent sn 1 replaces 你们 with 您 to
		// give 您好.
		listener.onResult(new RecognizerResult("{\"sn\":1,\"ws\":[{\"cw\":[{\"w\":\"你\"},{\"w\":\"尼\"}]},{\"cw\":[{\"w\":\"们\"}]}]}"), false);
		listener.onResult(new RecognizerResult("{\"sn\":2,\"ws\":[{\"cw\":[{\"w\":\"好\"}]}]}"), false);
		listener.onResult(new RecognizerResult("{\"sn\":1,\"ws\":[{\"cw\":[{\"w\":\"您\"}]}]}"), true);
		idle();
		assertEquals("[{\"result\":\"你们\",\"retcode\":\"2\"}, {\"result\":\"你们好\",\"retcode\":\"2\"}, "
				+ "{\"result\":\"您好\",\"retcode\":\"2\"}]", lua("voiceret").toString());
	}
}
