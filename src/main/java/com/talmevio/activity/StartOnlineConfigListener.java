/*
 * Reads channel-keyed online config params when they arrive. A start image URL is saved to
 * preferences and its download started; without one, the saved value is cleared. A pay switch flag
 * is then stored from a second param.
 */
package com.talmevio.activity;

import com.talmevio.tools.MyApplication;
import com.talmevio.tools.PrefsHelper;
import com.talmevio.data.MetaDataHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

class StartOnlineConfigListener implements UmengOnlineConfigureListener {
    final StartActivity activity;

    StartOnlineConfigListener(StartActivity activity) {
        this.activity = activity;
    }

    public void onDataReceived(JSONObject data) {
        // The channel comes from the manifest meta-data, so each param name, e.g.
        // "start_image_url_" plus the channel, differs per build channel.
        String channel = MetaDataHelper.readMetaData(this.activity, "UMENG_CHANNEL");
        String startImage = MobclickAgent.getConfigParams(this.activity, "start_image_url_" + channel);
        if (startImage != null) {
            PrefsHelper.getInstance(MyApplication.getAppContext()).putString("startImage", startImage);
            PrefsHelper.getInstance(MyApplication.getAppContext()).commit();
            this.activity.startImageUrl = startImage;
            this.activity.downloadStartImage(this.activity.startImageUrl);
        } else {
            PrefsHelper.getInstance(MyApplication.getAppContext()).putString("startImage", null);
            PrefsHelper.getInstance(MyApplication.getAppContext()).commit();
        }
        // Only the exact string "0" turns the pay switch off; any other value turns it on. equals
        // is called on the param, so it must be non-null.
        if (MobclickAgent.getConfigParams(this.activity, "listen_pay_switch_" + channel).equals("0")) {
            PrefsHelper.getInstance(this.activity).putBoolean("pay_switch", false);
        } else {
            PrefsHelper.getInstance(this.activity).putBoolean("pay_switch", true);
        }
        // This commit writes pay_switch; the earlier commits cover only startImage.
        PrefsHelper.getInstance(this.activity).commit();
    }
}
