package com.talmevio.activity;

import android.view.MotionEvent;
import android.view.View;

class BookPanelTouchListener implements View.OnTouchListener {
    final com.talmevio.activity.ListenBookActivity activity;

    BookPanelTouchListener(com.talmevio.activity.ListenBookActivity listenbookactivity)
    {
        activity = listenbookactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        // Any touch closes the hidden panel if it is open. isPanelShown tracks whether it is open.
        if (activity.isPanelShown)
        {
            activity.hiddenPanel.setVisibility(View.GONE);
            activity.isPanelShown = false;
        }
        // Returns false so the touch is not consumed and the view's other handling still runs.
        return false;
    }
}
