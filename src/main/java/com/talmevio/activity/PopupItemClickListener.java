/*
 * Dispatches on the tapped view's id. Help and about both go through openWebPage, which opens
 * WebUrlActivity with a title and a URL taken from SettingActivity's static fields.
 */
package com.talmevio.activity;

import android.content.Intent;
import android.view.View;

import com.talmevio.R;

/**
 * Home menu items: settings, help, about, exit. The menu closes on every tap.
 */
class PopupItemClickListener implements View.OnClickListener {
    final MainActivity activity;

    PopupItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.dismissPopup();
        // An id that matches none of the four items only closes the menu.
        if (view.getId() == R.id.popu_setting) {
            this.activity.startActivity(new Intent(this.activity, SettingActivity.class));
        } else if (view.getId() == R.id.popu_help) {
            openWebPage("帮助", SettingActivity.helpUrl);
        } else if (view.getId() == R.id.popu_about_us) {
            openWebPage("关于", SettingActivity.protocolUrl);
        } else if (view.getId() == R.id.popu_exit) {
            SettingActivity.exitApp();
        }
    }

    private void openWebPage(String title, String url) {
        Intent intent = new Intent(this.activity, WebUrlActivity.class);
        // The target screen gets the title and address under the keys titlename and url.
        intent.putExtra("titlename", title);
        intent.putExtra("url", url);
        this.activity.startActivity(intent);
    }
}
