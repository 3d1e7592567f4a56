/*
 * Turns user drags on ListenBookActivity's playback seek bar into player seeks. Progress runs on a
 * 0 to 1000 scale that is mapped onto duration. onStartTrackingTouch and onStopTrackingTouch
 * bracket the drag with isSeeking, and each change in between seeks and sets the status to
 * playing.
 */
package com.talmevio.activity;

import android.widget.SeekBar;

import com.talmevio.data.Logger;

class PlayerSeekListener implements SeekBar.OnSeekBarChangeListener {

    final com.talmevio.activity.ListenBookActivity activity;

    PlayerSeekListener(com.talmevio.activity.ListenBookActivity listenbookactivity)
    {
        activity = listenbookactivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        // isSeeking is true only between start and stop of a user drag, so progress set from code
        // never seeks.
        if (activity.isSeeking)
        {
            Logger.log("seekbar", (new StringBuilder("mPlayStatus:")).append(activity.playStatus).append("progress:").append(i).append("time").append((long)i * activity.duration / 1000L).toString());
            // When playback is stopped, the bar snaps back to 0 instead of seeking.
            if (activity.playStatus == ListenBookActivity.STATUS_STOPPED)
            {
                activity.playbackSeekBar.setProgress(0);
                return;
            } else
            {
                // Multiplying as long avoids int overflow; for example, progress 250 with duration
                // 200000 seeks to 50000.
                activity.audioPlayer.seek((int)((long)i * activity.duration / 1000L));
                activity.playStatus = ListenBookActivity.STATUS_PLAYING;
                return;
            }
        } else
        {
            return;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar)
    {
        Logger.log("seekbar", "start");
        activity.isSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar)
    {
        Logger.log("seekbar", "stop");
        activity.isSeeking = false;
    }
}
