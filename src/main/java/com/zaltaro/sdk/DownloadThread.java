/*
 * Downloads one URL on its own thread through a shared FileUtils. It then raises a volatile finish
 * flag, so another thread can poll isFinish instead of joining.
 */
package com.zaltaro.sdk;

public class DownloadThread extends Thread {
	private FileUtils fileUtils;
	private String downUrl;
	private int threadId = -1;
	private volatile boolean finish = false;
	private static final String TAG = "DownloadThread";

	public DownloadThread(FileUtils fileUtils, String downUrl, int threadId) {
		this.fileUtils = fileUtils;
		this.downUrl = downUrl;
		this.threadId = threadId;
	}

	@Override
	public void run() {
		fileUtils.downFile(downUrl);
		this.finish = true;
	}

	public boolean isFinish() {
		return finish;
	}
}
