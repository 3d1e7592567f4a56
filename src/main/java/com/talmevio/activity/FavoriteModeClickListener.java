/*
 * Handles two buttons on ListenBookActivity's hidden panel. The play mode button toggles playMode
 * between 1 and 2, updates its label and icon, and stores the mode in preferences under
 * MediaPlayMode. The collection button adds the current chapter to, or removes it from, the
 * books_table_tingdan favourites through BookDatabase. It chooses between the two by inShelf,
 * which PlayerControlClickListener sets when the panel opens.
 */
package com.talmevio.activity;

import android.content.ContentValues;
import android.view.View;
import android.widget.Toast;

import com.talmevio.R;
import com.talmevio.database.BookDatabase;
import com.talmevio.model.MediaItem;
import com.talmevio.tools.PrefsHelper;

class FavoriteModeClickListener implements View.OnClickListener {

    final com.talmevio.activity.ListenBookActivity activity;

    FavoriteModeClickListener(com.talmevio.activity.ListenBookActivity listenbookactivity)
    {
        activity = listenbookactivity;
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.ib_play_mode)
        {
            // playMode 1 becomes 2 and 2 becomes 1; any other value is left unchanged but is still
            // saved below.
            if (activity.playMode == 1)
            {
                activity.playMode = 2;
                activity.volumeText.setText("\u5355\u9996\u64AD\u653E");
                activity.playModeButton.setBackgroundResource(R.drawable.activity_listenbook_btn_random);
            } else
            if (activity.playMode == 2)
            {
                activity.playMode = 1;
                activity.volumeText.setText("\u987A\u5E8F\u64AD\u653E");
                activity.playModeButton.setBackgroundResource(R.drawable.activity_listenbook_btn_circle);
            }
            PrefsHelper.getInstance(activity).putInt("MediaPlayMode", activity.playMode);
            PrefsHelper.getInstance(activity).commit();
        } else
        if (view.getId() == R.id.ib_collection)
        {
            // Acts only while playback is not stopped and the static currentIndex points inside
            // chapters; otherwise the click does nothing.
            if (activity.playStatus != ListenBookActivity.STATUS_STOPPED && com.talmevio.activity.ListenBookActivity.currentIndex >= 0 && activity.chapters != null && com.talmevio.activity.ListenBookActivity.currentIndex < activity.chapters.size())
            {
                MediaItem chapter = activity.chapters.get(com.talmevio.activity.ListenBookActivity.currentIndex);
                if (activity.inShelf)
                {
                    BookDatabase bookdatabase = new BookDatabase(activity);
                    // The selection args fill book_id with the chapter id and media_url with the
                    // chapter URL.
                    String as[] = new String[2];
                    as[0] = String.valueOf(chapter.getId());
                    as[1] = chapter.getUrl();
                    // Rows are matched on chapter.getId() and getTime(). The UI changes only when
                    // at least one row was deleted.
                    int i = bookdatabase.deleteWithSelection("book_id=? and media_url=?", as, "books_table_tingdan");
                    bookdatabase.close();
                    // If no row was deleted, no toast is shown and inShelf stays true.
                    if (i > 0)
                    {
                        Toast.makeText(activity, "\u53D6\u6D88\u6536\u85CF\u542C\u5355\u6210\u529F\uFF01\uFF01", Toast.LENGTH_SHORT).show();
                        activity.inShelf = false;
                        // Label and icon revert to the not-collected look, matching what
                        // PlayerControlClickListener shows when inShelf is false.
                        activity.volumeValueText.setText("\u6536\u85CF");
                        activity.collectButton.setBackgroundResource(R.drawable.activity_listenbook_btn_collection);
                    }
                } else
                {
                    // The insert stores the activity's bookId and bookName with the chapter name,
                    // URL and index; insertBook is called with 5 as its second argument.
                    BookDatabase bookdatabase = new BookDatabase(activity);
                    ContentValues contentvalues = new ContentValues();
                    contentvalues.put("book_id", Integer.valueOf(activity.bookId));
                    contentvalues.put("book_name", activity.bookName);
                    contentvalues.put("media_chaptername", chapter.getChapterName());
                    contentvalues.put("media_url", chapter.getUrl());
                    contentvalues.put("media_chapter", Integer.valueOf(com.talmevio.activity.ListenBookActivity.currentIndex));
                    long l = bookdatabase.insertBook(contentvalues, 5);
                    bookdatabase.close();
                    // A non-positive row id leaves inShelf false and the UI unchanged.
                    if (l > 0L)
                    {
                        Toast.makeText(activity, "\u6536\u85CF\u542C\u5355\u6210\u529F\uFF01\uFF01", Toast.LENGTH_SHORT).show();
                        activity.inShelf = true;
                        activity.volumeValueText.setText("\u5DF2\u6536\u85CF");
                        activity.collectButton.setBackgroundResource(R.drawable.activity_listenbook_btn_collection_1);
                        return;
                    }
                }
            }
        } else
        {
            // Any other view id does nothing; the result of the call is discarded.
            view.getId();
        }
    }
}
