package com.zaltaro.sdk;

import android.content.Context;
import android.os.Environment;

import com.zaltaro.util.YouaiSdkUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * SD卡文件读写、下载与解压; relative names are taken under getSDPATH().
 */
public class FileUtils {

	/**
	 * The trailing slash lets callers append relative names directly.
	 */
	public String getSDPATH() {
		return Environment.getExternalStorageDirectory() + "/";
	}

	/**
	 * Where updateSdk keeps the sdk zip and its unzipped style folder.
	 */
	public String getSdkDirPath(Context context) {
		// For example, sdkType "9133" gives <root>/9133/sdk/.
		return getSDPATH() + YouaiSDK.sdkType + "/sdk/";
	}

	/**
	 * Deletes the file, or the folder with all it holds.
	 */
	public void delete(File file) {
		// listFiles returns null for a plain file or a missing path, which ends the recursion.
		// Children are deleted first because a folder must be empty before it can be deleted.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	public void UnZipFolder(String zipFileString, String outPathString) {
		try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFileString))) {
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null) {
				// Entry names are treated as paths under outPathString. save creates any missing
				// parent folders, so zips without directory entries still unpack.
				File target = new File(outPathString, entry.getName());
				if (entry.isDirectory()) {
					target.mkdirs();
				} else {
					// save does not close the stream. It reads only to the end of the current
					// entry, and the same stream then moves on to the next entry.
					save(zip, target);
				}
			}
		} catch (IOException e) {
			YouaiSdkUtil.showLog("unzip " + zipFileString + " error:" + e);
		}
	}

	/**
	 * The file's text, null when it cannot be read.
	 */
	public String readSDFile(String fileName) {
		try (InputStream in = new FileInputStream(getSDPATH() + fileName)) {
			return new String(readAll(in), "UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	public void write2SDFromString(String fileName, String content) {
		try {
			// An existing file is overwritten, and missing folders on the path are created first.
			save(new ByteArrayInputStream(content.getBytes("UTF-8")), new File(getSDPATH() + fileName));
		} catch (IOException e) {
			YouaiSdkUtil.showLog("write " + fileName + " error:" + e);
		}
	}

	public boolean write2SDFromAssest(String dir, String fileName, InputStream input) {
		// The caller's stream is closed here whether the copy succeeds or fails.
		try (InputStream in = input) {
			save(in, new File(getSDPATH() + dir, fileName));
			return true;
		} catch (IOException e) {
			YouaiSdkUtil.showLog("write " + fileName + " error:" + e);
			return false;
		}
	}

	public void removeSDFile(String fileName) {
		new File(getSDPATH() + fileName).delete();
	}

	/**
	 * The body of a GET; throws when the server cannot be reached or does not answer 200.
	 */
	public String getStringFromUrl(String url) throws IOException {
		// The whole body is held in memory. Closing the stream releases the connection.
		try (InputStream in = openUrl(url)) {
			return new String(readAll(in), "UTF-8");
		}
	}

	/**
	 * Downloads to getSDPATH() + dir + fileName; a failed download is only logged.
	 */
	public void downFile(String url, String dir, String fileName) {
		try (InputStream in = openUrl(url)) {
			// A failure in the middle of the copy leaves the partly written file in place.
			save(in, new File(getSDPATH() + dir + fileName));
		} catch (IOException e) {
			YouaiSdkUtil.showLog("download " + url + " error:" + e);
		}
	}

	/**
	 * Downloads to the url's path (query dropped) under the sdk type's folder.
	 */
	public void downFile(String url) {
		try {
			downFile(url, YouaiSDK.sdkType, new URL(url).getPath());
		} catch (IOException e) {
			YouaiSdkUtil.showLog("download " + url + " error:" + e);
		}
	}

	/**
	 * Lower-case hex MD5 of the file, null when it cannot be read.
	 */
	public String fileMd5Value(String path) {
		// The whole file is read into memory before hashing. Any failure gives null.
		try (InputStream in = new FileInputStream(path)) {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(readAll(in))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * This blocks on the network, so it must not run on the main thread.
	 */
	private InputStream openUrl(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// The limits are 15 s to connect and 15 s for each stalled read, so an unreachable server
		// fails instead of hanging.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		int code = conn.getResponseCode();
		// Any code other than 200 is an error, including 204 and 206.
		if (code != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			throw new IOException("HTTP " + code + " " + url);
		}
		return conn.getInputStream();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		return out.toByteArray();
	}

	private static void save(InputStream in, File target) throws IOException {
		// The target must have a parent path, because its folders are created before writing.
		target.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(target)) {
			copy(in, out);
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
	}
}
