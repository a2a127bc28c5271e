/*
 * Gathers static helpers for an installation file, a device identifier and file cleanup.
 * writeInstallationFile stores a random UUID string that readInstallationFile later returns whole.
 * The device identifier comes from the telephony id, or from a fallback when that is null. The
 * directory and file helpers loosen permissions before creating or deleting and report no outcome.
 */
package org.cocos2dx.toolkit;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.obvovia.base.ProjectManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class NativeConnector {
    private static final String TAG = "NativeConnector";
	
	public static String readInstallationFile(File installation) throws IOException {
	    RandomAccessFile f = new RandomAccessFile(installation, "r");
	    // Sizes the buffer from the file length and reads the whole file in one pass; the bytes
	    // are decoded with the platform default charset, as they were written.
	    byte[] bytes = new byte[(int) f.length()];
	    f.readFully(bytes);
	    f.close();
	    return new String(bytes);
	}

	public static void writeInstallationFile(File installation) throws IOException {
	    FileOutputStream out = new FileOutputStream(installation);
	    // Each call overwrites the file with a new 36-character UUID, so any earlier id is lost.
	    String id = UUID.randomUUID().toString();
	    out.write(id.getBytes());
	    out.close();
	}
	
	public static String getLocalUdid(int rand) 
	{
		final Context context = ProjectManager.getInstance().getProjectActivity();
	    final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

	    String tmDevice, androidId;
	    
	    tmDevice = tm.getDeviceId();
	    // The fallback runs only on null; an empty telephony id is returned as is.
	    if(tmDevice == null)
	    {
	    	androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		    // this value is shared by many devices, so it is not usable as an id
		    if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
		        try {
					// A name-based UUID is deterministic, so the same android id always yields the
					// same string.
					tmDevice = UUID.nameUUIDFromBytes (androidId.getBytes("utf8")).toString();
				} catch (UnsupportedEncodingException e) {
					tmDevice = Build.SERIAL;
				}
		    } else
		    {
		    	tmDevice = Build.SERIAL;
		    }
	    }
	    return tmDevice;	    
	}
	
	public static void makeDir(String destFileName){
		 File destDir = new File(destFileName);
	        // Permissions are set only when the directory is newly created, and only on the last
	        // path element.
	        if(!destDir.exists()){
	        	destDir.mkdirs();
	        	destDir.setExecutable(true);
	        	destDir.setWritable(true);
	        	destDir.setReadable(true);
	        }
	}
		
	public static void deleteFilesByDirectory(String dir){
		File directory = new File(dir);
	    if (directory == null || !directory.exists() || !directory.isDirectory())  
	        return;  
	    directory.setExecutable(true);
    	directory.setWritable(true);
    	directory.setReadable(true);
	    // Empties each subdirectory before deleting it, because File.delete fails on a non-empty
	    // directory; the top directory itself is kept.
	    for (File item : directory.listFiles()) {  
	    	if (item.isDirectory()) {
	    		item.setExecutable(true);
		    	item.setWritable(true);
		    	item.setReadable(true);
	    		deleteFilesByDirectory(item.getAbsolutePath());  
	    		item.delete();
	    	}
	    	else{
	    		item.setExecutable(true);
		    	item.setWritable(true);
		    	item.setReadable(true);
	    		item.delete();
	    	}
	    }  	    
	}
	
    public static void delFilesProcess(String filepath){
    	File oldfile = new File(filepath);    	
		// A missing path is ignored, and the boolean result of delete is dropped.
		if (oldfile != null && oldfile.exists()) {
			oldfile.setExecutable(true);
    		oldfile.setWritable(true);
    		oldfile.setReadable(true);
			oldfile.delete();
		}
	}
   
}
