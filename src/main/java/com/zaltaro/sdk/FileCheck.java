/*
 * Compares a server manifest with a locally stored version record and downloads changed files one
 * at a time, reporting progress to a Handler through message codes. checkFile sends 0 at the start
 * and 1 when an update begins. It sends 2 after the downloads finish and the record is saved, and
 * 3 when the versions match. A failed fetch, a manifest without a version line or any caught
 * exception sends -1.
 */
package com.zaltaro.sdk;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class FileCheck {
	private FileUtils fileUtils = new FileUtils();
	String checkResult = "";
	private ArrayList<DownloadThread> threads;
	private Handler handler;
	private String checkUrl;

	public FileCheck(Handler handler) {
		this.handler = handler;
	}

	public void checkFile(String serverUrl,String cdnServerUrl, String sdkType) {
		checkUrl = serverUrl + "/static/" + sdkType + "/skin/sdk.manifest?"
				+ (new Date()).getTime();

		Message msg = new Message();
		msg.what = 0;
		handler.sendMessage(msg);
		try {
			try {
				checkResult = fileUtils.getStringFromUrl(checkUrl);
			} catch (Exception e) {
				e.printStackTrace();
				msg = new Message();
				msg.what = -1;
				handler.sendMessage(msg);
				return;
			}
			int index = checkResult.indexOf("version=");
			if (index != -1) {
				// version is the whole text from "version=" up to the next newline, for example
				// "version=12". If no newline follows, substring throws and the outer catch sends
				// -1.
				String version = checkResult.substring(index,
						checkResult.indexOf("\n", index));
				String localfile = null;
				try {
					localfile = fileUtils.readSDFile(YouaiSDK.sdkType + "/app."
							+ sdkType);
				} catch (Exception e) {
				}
				JSONObject localjson;
				// With no readable record the stored version is "0". The compared value always
				// starts with "version=", so it never matches and every listed file is checked.
				if (localfile == null) {
					localjson = new JSONObject(
							"{\"version\":\"0\"}");
				} else {
					localjson = new JSONObject(localfile);
				}
				if (!localjson.get("version").equals(version)) {
					msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
					localjson.put("version", version);
					int n = 0;
					threads = new ArrayList<DownloadThread>();
					Pattern p = Pattern.compile("/static\\S+");
					Matcher m = p.matcher(checkResult);
					while (m.find()) {
						Log.d("checkFile fileItem", m.group());
						String fileItem = m.group();
						// Entries without a query get one: .html files get the version line and
						// other files get "?0". For example, /static/a.js becomes /static/a.js?0,
						// and the part after ? is the stamp stored under the path.
						if (fileItem.indexOf("?") == -1) {
							if (fileItem.indexOf(".html") != -1) {
								fileItem += "?" + version;
							} else {
								fileItem += "?0";
							}
						}
						String[] item = fileItem.split("\\?");
						// Paths with a .. segment are skipped and never recorded, including ones
						// spelled with %2e, %2f or %5c.
						if (hasParentSegment(item[0])) {
							continue;
						}
						// Paths whose stored stamp is unchanged are skipped. Otherwise the record
						// takes the new stamp before the download starts.
						if (!localjson.isNull(item[0])
								&& localjson.get(item[0]).equals(item[1])) {
							continue;
						}
						localjson.put(item[0], item[1]);

						Log.d("checkFile download", m.group());
						n++;
						DownloadThread download = new DownloadThread(
								fileUtils, cdnServerUrl + fileItem, n);
						download.setPriority(7);
						download.start();
						boolean flag = true;
						// Polls every 50 ms until this file finishes, so downloads run one after
						// another.
						while (flag) {
							Thread.sleep(50);
							if (download.isFinish())
								flag = false;
						}
					}

					msg = new Message();
					msg.what = 2;
					handler.sendMessage(msg);
					Log.d("localJSON", localjson.toString());
					// The record is written only after the loop, so an exception midway leaves the
					// old file on storage.
					fileUtils.write2SDFromString(YouaiSDK.sdkType + "/app."
							+ sdkType, localjson.toString());

				} else {
					msg = new Message();
					msg.what = 3;
					handler.sendMessage(msg);
				}
			} else {
				msg = new Message();
				msg.what = -1;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg = new Message();
			msg.what = -1;
			handler.sendMessage(msg);
		}
	}

	private static boolean hasParentSegment(String path) {
		// Lowercasing first lets %2E and %2e match alike.
		String normalized = path.toLowerCase().replace("%2e", ".")
				.replace("%2f", "/").replace("%5c", "\\");
		for (String segment : normalized.split("[/\\\\]")) {
			if (segment.equals("..")) {
				return true;
			}
		}
		return false;
	}

}
