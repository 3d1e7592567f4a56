/*
 * Routes clicks on ListenBookActivity's player buttons. Stop, previous and next become messages on
 * the activity's handler, and pause toggles between paused and playing directly on audioPlayer.
 * The more button opens or closes the hidden panel, first syncing its volume bar, play mode label
 * and collection state.
 */
package com.talmevio.activity;

import android.view.View;

import com.talmevio.R;
import com.talmevio.data.Logger;

class PlayerControlClickListener implements View.OnClickListener {
    final com.talmevio.activity.ListenBookActivity activity;

    PlayerControlClickListener(com.talmevio.activity.ListenBookActivity listenbookactivity)
    {
        activity = listenbookactivity;
    }

    @Override
    public void onClick(View view)
    {
        // Any button other than more closes an open panel before its own action runs.
        if (view.getId() != R.id.ib_more && activity.isPanelShown)
            activity.handler.sendEmptyMessage(ListenBookActivity.msgHidePanel);
        if (view.getId() == R.id.ib_stop)
        {
            activity.handler.sendEmptyMessage(ListenBookActivity.msgStopPlayback);
        } else
        if (view.getId() == R.id.ib_prop)
        {
            // Previous is ignored while playback is stopped, and next below follows the same rule.
            if (activity.playStatus != ListenBookActivity.STATUS_STOPPED)
                activity.handler.sendEmptyMessage(ListenBookActivity.msgPrevTrack);
        } else
        if (view.getId() == R.id.ib_pause)
        {
            // Pause acts only on the paused or playing states; any other state just logs. The
            // status is changed even when audioPlayer is null.
            if (activity.playStatus == ListenBookActivity.STATUS_PAUSED)
            {
                activity.playStatus = ListenBookActivity.STATUS_PLAYING;
                if (activity.audioPlayer != null)
                    activity.audioPlayer.play();
            } else
            if (activity.playStatus == ListenBookActivity.STATUS_PLAYING)
            {
                activity.playStatus = ListenBookActivity.STATUS_PAUSED;
                if (activity.audioPlayer != null)
                    activity.audioPlayer.pause();
            }
            Logger.log("mPlayStatus", (new StringBuilder("mPlayStatus:")).append(activity.playStatus).toString());
        } else
        if (view.getId() == R.id.ib_next)
        {
            if (activity.playStatus != ListenBookActivity.STATUS_STOPPED)
                activity.handler.sendEmptyMessage(ListenBookActivity.msgNextTrack);
        } else
        if (view.getId() == R.id.ib_more)
        {
            // A second press on more closes the panel and stops here.
            if (activity.isPanelShown)
            {
                activity.handler.sendEmptyMessage(ListenBookActivity.msgHidePanel);
                return;
            }
            // The panel is refreshed from current state each time it opens, so changes made
            // elsewhere show up.
            activity.volumeSeekBar.setProgress(activity.mediaVolume);
            // Modes 2 and 1 each get their own label and icon; any other mode leaves the previous
            // ones in place.
            if (activity.playMode == 2)
            {
                activity.volumeText.setText("\u5355\u9996\u64AD\u653E");
                activity.playModeButton.setBackgroundResource(R.drawable.activity_listenbook_btn_random);
            } else
            if (activity.playMode == 1)
            {
                activity.volumeText.setText("\u987A\u5E8F\u64AD\u653E");
                activity.playModeButton.setBackgroundResource(R.drawable.activity_listenbook_btn_circle);
            }
            // The shelf check result stays in inShelf. FavoriteModeClickListener reads it to
            // choose between delete and insert.
            activity.inShelf = activity.isBookInShelf();
            // A collected book shows the filled icon and any other the plain one, mirroring what
            // FavoriteModeClickListener sets after a change.
            if (activity.inShelf)
            {
                activity.volumeValueText.setText("\u5DF2\u6536\u85CF");
                activity.collectButton.setBackgroundResource(R.drawable.activity_listenbook_btn_collection_1);
            } else
            {
                activity.volumeValueText.setText("\u6536\u85CF");
                activity.collectButton.setBackgroundResource(R.drawable.activity_listenbook_btn_collection);
            }
            // isPanelShown lets BookPanelTouchListener and this listener close the panel later.
            activity.hiddenPanel.setVisibility(View.VISIBLE);
            activity.isPanelShown = true;
            return;
        }
    }
}
