package com.umeng.update;

/** Stand-in for the Umeng update SDK's result callback (status 0 = update, 1 = no update). */
public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
