/*
 * Tests NativeConnector's file and device-id helpers: the installation id file, the udid taken
 * from telephony or from the Android id, and making, emptying and deleting under a directory.
 */
package org.cocos2dx.toolkit;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.obvovia.main.LaunchedGame;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NativeConnectorTest extends LaunchedGame {

	@Test
	public void installationFileKeepsItsId() throws Exception {
		File file = new File(activity.getFilesDir(), "INSTALLATION");
		NativeConnector.writeInstallationFile(file);
		String id = NativeConnector.readInstallationFile(file);
		// The id is a 36-character UUID, and reading the file again returns the same id.
		assertEquals(36, id.length());
		assertEquals(id, UUID.fromString(id).toString());
		assertEquals(id, NativeConnector.readInstallationFile(file));
	}

	@Test
	public void udidIsTheTelephonyIdOrFromTheAndroidId() throws Exception {
		shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("356938035643809");
		// With the phone permission granted, the telephony device id is returned unchanged.
		assertEquals("356938035643809", NativeConnector.getLocalUdid(0));
		shadowOf(tm).setDeviceId(null);
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		// Without a device id, the udid is the name-based UUID of the Android id's UTF-8 bytes.
		assertEquals(UUID.nameUUIDFromBytes("a1b2c3d4e5f60718".getBytes("utf8")).toString(), NativeConnector.getLocalUdid(0));
	}

	@Test
	public void directoriesAreMadeEmptiedAndFilesDeleted() throws Exception {
		File top = new File(activity.getCacheDir(), "update");
		// Missing parent directories are made along the way.
		NativeConnector.makeDir(new File(top, "a/b").getPath());
		assertTrue(new File(top, "a/b").isDirectory());
		File file = new File(top, "a/b/f.txt");
		assertTrue(file.createNewFile());
		assertTrue(new File(top, "g.txt").createNewFile());

		// Everything under the directory is removed, including subdirectories, but the directory
		// itself stays.
		NativeConnector.deleteFilesByDirectory(top.getPath());
		assertTrue(top.isDirectory());
		assertEquals(0, top.list().length);

		assertTrue(file.getParentFile().mkdirs() && file.createNewFile());
		NativeConnector.delFilesProcess(file.getPath());
		assertFalse(file.exists());
		// Deleting an absent file again raises nothing and leaves the parent directory in place.
		NativeConnector.delFilesProcess(file.getPath());
		assertTrue(file.getParentFile().isDirectory());
	}
}
