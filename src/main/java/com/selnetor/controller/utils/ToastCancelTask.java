/*
 * Cancels ToastUtil's shared toast; it is posted only after showToast has created that toast.
 */
package com.selnetor.controller.utils;

/**
 * 取消提示框
 */
class ToastCancelTask implements Runnable {
	@Override
	public void run() {
		ToastUtil.toast.cancel();
	}
}
