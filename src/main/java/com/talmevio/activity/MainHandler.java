/*
 * UI-thread handler for MainActivity that turns message codes from the other helpers into view
 * updates. Code 0 rotates the notice text, 1 refreshes the banner adapter, 2 shows the chosen
 * search keyword, and 5 expands or collapses the home header according to scroll direction.
 */
package com.talmevio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.talmevio.R;
import com.talmevio.data.Logger;
import com.talmevio.model.Cover;
import com.talmevio.read.ScreenUtil;

class MainHandler extends Handler {
    final com.talmevio.activity.MainActivity activity;

    MainHandler(com.talmevio.activity.MainActivity mainactivity)
    {
        super();
        activity = mainactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            break;

        case 0:
            // Rotation needs at least two notices; for example, with 3 notices noticeIndex steps
            // 0, 1, 2, 0.
            if (activity.noticeList != null && activity.noticeList.size() > 1)
            {
                activity.noticeIndex++;
                activity.noticeIndex = activity.noticeIndex % activity.noticeList.size();
                activity.noticeView.setNextText(((Cover)activity.noticeList.get(activity.noticeIndex)).getTitle());
                activity.noticeView.showNext();
            }
            break;

        case 1:
            // Without an adapter the method returns early and skips super.handleMessage.
            if (activity.adAdapter != null)
            {
                activity.adAdapter.setItems(activity.bannerList);
                activity.adAdapter.notifyDataSetChanged();
                break;
            }
            return;

        case 2:
            activity.tipText.setText(activity.keyword);
            Logger.log("aaa", activity.keyword);
            break;

        case 5:
        {
            RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams)activity.bottomBar.getLayoutParams();
            // arg1 is currentPage from ScrollDirectionListener. A value of 1 shows the tab bar and
            // home container with the dimension margin; any other value hides them and uses a 50
            // dp margin.
            if (message.arg1 == 1)
            {
                layoutparams.topMargin = activity.getResources().getDimensionPixelOffset(R.dimen.main_activity_margintop);
                activity.tabBar.setVisibility(View.VISIBLE);
                activity.homeContainer.setVisibility(View.VISIBLE);
            } else
            {
                layoutparams.topMargin = ScreenUtil.dpToPx(activity, 50F);
                activity.tabBar.setVisibility(View.GONE);
                activity.homeContainer.setVisibility(View.GONE);
            }
            // The layout params must be set back on the view for the margin change to take effect.
            activity.bottomBar.setLayoutParams(layoutparams);
            break;
        }
        }
        super.handleMessage(message);
    }
}
