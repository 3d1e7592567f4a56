/*
 * Background loop that samples ListenBookActivity's player every 600 ms while running is true.
 * When playback is stopped it clears duration and position to -1. When playing it reads both and
 * detects completion and buffering. Every pass sends msgRefresh to the activity's handler so the
 * UI can redraw.
 */
package com.talmevio.activity;

import com.talmevio.data.Logger;

class ProgressUpdateThread extends Thread {
    final com.talmevio.activity.ListenBookActivity activity;
    /**
     * Cleared by stopRunning to end the loop after the current pass.
     */
    private boolean running;

    ProgressUpdateThread(com.talmevio.activity.ListenBookActivity listenbookactivity)
    {
        super();
        running = true;
        activity = listenbookactivity;
    }

    public void stopRunning()
    {
        running = false;
    }

    @Override
    public void run()
    {
        while (running)
        {
            if (activity.playStatus == ListenBookActivity.STATUS_STOPPED)
            {
                activity.isBuffering = false;
                activity.duration = -1L;
                activity.position = -1L;
            } else
            if (activity.playStatus == ListenBookActivity.STATUS_PLAYING)
            {
                activity.duration = activity.audioPlayer.getDuration();
                activity.position = activity.audioPlayer.getPosition();
                Logger.logDebug("Duration", (new StringBuilder("Duration:")).append(activity.duration).append("CurrentDuration:").append(activity.position).toString());
                // Completion counts only after some progress; playMode 1 moves to the next track
                // and any other mode stops playback.
                if (activity.position > 0L && activity.audioPlayer.isCompleted())
                    if (activity.playMode == 1)
                        activity.handler.sendEmptyMessage(ListenBookActivity.msgNextTrack);
                    else
                        activity.handler.sendEmptyMessage(ListenBookActivity.msgStopPlayback);
                // A position of 0 while playing counts as buffering, and a positive position
                // clears it.
                if (activity.position == 0L)
                    activity.isBuffering = true;
                else
                if (activity.position > 0L)
                    activity.isBuffering = false;
            }
            activity.handler.sendEmptyMessage(ListenBookActivity.msgRefresh);
            try
            {
                Thread.sleep(600L);
            }
            catch (InterruptedException interruptedexception)
            {
                // Interruption is only printed; the loop keeps going until running is false.
                interruptedexception.printStackTrace();
            }
        }
    }
}
