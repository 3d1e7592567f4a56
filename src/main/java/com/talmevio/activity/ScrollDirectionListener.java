/*
 * Decides from vertical scroll movement whether MainActivity's header should show. The choice is
 * stored in currentPage and sent to uiHandler as message 5.
 */
package com.talmevio.activity;

import android.os.Message;

import com.talmevio.view.OnRegionChangedListener;

class ScrollDirectionListener implements OnRegionChangedListener {
    final com.talmevio.activity.MainActivity activity;

    ScrollDirectionListener(com.talmevio.activity.MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public void onRegionChanged(int x, int newY, int height, int oldY)
    {
        // Only a move of more than a fifth of the height counts; for example, height 1000 needs
        // over 200. Moving up from page 1 sets 2, and moving down sets 1.
        if(newY  < oldY){
            if (activity.currentPage == 1 && oldY - newY > height / 5){
                activity.currentPage = 2;
            }
        } else {
            if(newY-oldY > height / 5){
                activity.currentPage = 1;
            }
        }
        Message message = new Message();
        message.what = 5;
        message.arg1 = activity.currentPage;
        activity.uiHandler.sendMessage(message);
    }
}
