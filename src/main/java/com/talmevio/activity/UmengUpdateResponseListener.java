/*
 * Handles the update check result on the settings screen: status 0 with update info opens the
 * update dialog, and anything else shows a no-new-version toast.
 */
package com.talmevio.activity;

import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UmengUpdateResponseListener implements UmengUpdateListener {
    final SettingActivity activity;

    UmengUpdateResponseListener(SettingActivity activity) {
        this.activity = activity;
    }

    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        // A non-zero status and a null response both end in the same toast.
        if (updateStatus == 0 && updateInfo != null) {
            UmengUpdateAgent.showUpdateDialog(this.activity, updateInfo);
        } else {
            Toast.makeText(this.activity, "暂无新版本更新！！", Toast.LENGTH_SHORT).show();
        }
    }
}
