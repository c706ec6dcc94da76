package com.sybevio.app.sdk.framework;

/**
 * 渠道退出对话框回调 (set through PoolSdkHelper.showExitDialog; no channel calls it yet)
 */
public interface PoolExitDialogListener {
}
