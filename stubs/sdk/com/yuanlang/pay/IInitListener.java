package com.yuanlang.pay;

/** Stand-in for the Yuanlang pay SDK's init callback. */
public interface IInitListener {
	boolean onUpdateStart();

	void onInitFinish(int statusCode, String log);

	boolean onUpdateEnd();
}
