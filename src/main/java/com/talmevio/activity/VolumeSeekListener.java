/*
 * Applies ListenBookActivity's volume seek bar to the music stream. Each progress change, whether
 * from the user or from code, sets mediaVolume, the system STREAM_MUSIC volume and the MediaVolume
 * preference. The start and stop of a drag are only logged.
 */
package com.talmevio.activity;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.talmevio.data.Logger;
import com.talmevio.tools.PrefsHelper;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final com.talmevio.activity.ListenBookActivity activity;

    VolumeSeekListener(com.talmevio.activity.ListenBookActivity listenbookactivity)
    {
        activity = listenbookactivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        activity.mediaVolume = i;
        // Flag 0 means no system volume UI is shown.
        activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, activity.mediaVolume, 0);
        // The volume is saved on every change, so a drag writes preferences many times;
        // PlayerControlClickListener sets the bar from mediaVolume when the panel opens.
        PrefsHelper.getInstance(activity).putInt("MediaVolume", activity.mediaVolume);
        PrefsHelper.getInstance(activity).commit();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar)
    {
        Logger.log("seekbar", "start");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar)
    {
        Logger.log("seekbar", "stop");
    }
}
