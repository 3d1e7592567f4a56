/*
 * Handles a tap on a bookmark row while the bookmark is unselected (flags 0). In mode 2 it hands
 * the row's values back to the calling screen under cid, begin and feeType and closes that screen;
 * in mode 1 it opens the reading screen. Any other flag or mode ignores the tap.
 */
package com.talmevio.adapter;

import android.content.Intent;
import android.view.View;

import com.talmevio.activity.BookCardActivity;
import com.talmevio.model.Setting;
import com.talmevio.read.ReadActivity;

class BookmarkClickListener implements View.OnClickListener {
    final BookmarkListAdapter parent;

    private final Setting chapter;

    BookmarkClickListener(BookmarkListAdapter parent, Setting chapter) {
        this.parent = parent;
        this.chapter = chapter;
    }

    @Override
    public void onClick(View view) {
        if (chapter.getFlags() == 0 && parent.mode == 2) {
            //把选中项设置为返回值
            Intent intent = new Intent();
            // In this mode the context must be a BookCardActivity, because it is cast to set
            // result code 111 and to finish.
            intent.putExtra("cid", chapter.getDate());
            intent.putExtra("begin", chapter.getHeight());
            intent.putExtra("feeType", chapter.getFooter());
            ((BookCardActivity) parent.context).setResult(111, intent);
            //从堆栈中移除
            ((BookCardActivity) parent.context).finish();
        } else if (chapter.getFlags() == 0 && parent.mode == 1) {
            Intent intent = new Intent();
            intent.setClass(parent.context, ReadActivity.class);
            
            // The reading screen gets the start value under cbegin, not begin as in the result
            // above. Its cover comes from getAuthor, the same value the list loads as the row's
            // cover image.
            intent.putExtra("bookid", chapter.getWidth());
            intent.putExtra("name", chapter.getTitle());
            intent.putExtra("bid", chapter.getVersion());
            intent.putExtra("cid", chapter.getDate());
            intent.putExtra("cm", chapter.getHint());
            intent.putExtra("cbegin", chapter.getHeight());
            intent.putExtra("feeType", chapter.getFooter());
            intent.putExtra("status", chapter.getSummary());
            intent.putExtra("chapter_count", chapter.getIndex());
            intent.putExtra("conver", chapter.getAuthor());
            
            parent.context.startActivity(intent);
        }
    }
}
