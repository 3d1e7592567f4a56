/*
 * Runnable that sets the activity's progress seek bar back to zero when run.
 */
package com.talmevio.read;

class ProgressResetTask implements Runnable
{
	final ReadActivity activity;

	ProgressResetTask(ReadActivity activity)
	{
		this.activity = activity;

	}

	@Override
	public void run()
	{
		activity.progressSeekBar.setProgress(0);
	}
}
