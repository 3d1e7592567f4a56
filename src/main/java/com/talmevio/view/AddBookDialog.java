/*
 * Confirm dialog asking whether to put a book on the shelf. The OK button copies fields of the
 * Setting it was given into a BookDatabase row, then closes the dialog and calls the listener,
 * while the cancel button only closes and calls the listener. It is not cancelable, so the back
 * key does not close it and, in normal use, each close runs listener.onAction.
 */
package com.talmevio.view;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.talmevio.R;
import com.talmevio.database.BookDatabase;
import com.talmevio.model.Setting;
import com.umeng.analytics.MobclickAgent;

public class AddBookDialog extends Dialog implements android.view.View.OnClickListener {
	
	Handler handler = new AddBookDialogHandler(AddBookDialog.this);

	private Setting book = null;
	private TextView messageText;
	private TextView titleText;
	private TextView confirmButton;
	private TextView cancelButton;

	private Context context;
	private DialogActionListener listener;

	public AddBookDialog(Setting book, Context context, DialogActionListener listener) {
		super(context, R.style.dialog);
		this.context = context;
		this.listener = listener;
		this.book = book;

		setContentView(R.layout.dialog_addbook);
		setCancelable(false);

		titleText = (TextView) this.findViewById(R.id.title);
		messageText = (TextView) this.findViewById(R.id.message);
		confirmButton = (TextView) this.findViewById(R.id.okBtn);
		cancelButton = (TextView) this.findViewById(R.id.cancelBtn);

		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		titleText.setText("添书");
		messageText.setText("是否将本书加入书架？");
		confirmButton.setText("加入书架");
		cancelButton.setText("不了");

	}

	private void addToShelf() {
				
		// The analytics event is logged before the write, so it is recorded even when the insert
		// is skipped.
		MobclickAgent.onEvent(context, "NovelRead", "加入书架");
		
		// Each column is filled from a fixed Setting getter whose name does not match the column
		// (book_id from getWidth, book_name from getTitle and so on); swapping a getter here
		// changes what that column stores.
		ContentValues values = new ContentValues();
		values.put("book_id", book.getWidth());
		values.put("book_name", book.getTitle());
		values.put("book_owner", book.getSubtitle());
		values.put("book_conver", book.getAuthor());
		values.put("book_url", book.getSource());
		values.put("book_bid", book.getVersion());
		values.put("book_cid", book.getDate());
		values.put("book_cm", book.getHint());
		values.put("book_begin", book.getHeight());
		values.put("book_feetype", book.getFooter());
		values.put("book_status", book.getSummary());
		values.put("book_chapternums", book.getIndex());
		values.put("book_media", book.getMode());
		values.put("book_announcer", book.getTag());
		values.put("book_read_count", book.getCode());

		BookDatabase bookDatabase = new BookDatabase(context);
		// A row is inserted only when getDate(), the value stored as book_cid, is non-null;
		// otherwise the dialog still closes the same way.
		if (book.getDate() != null) 
			bookDatabase.insertBook(values, 1);
		
		bookDatabase.close();
		
	}

	
	@Override
	public void onClick(View v) {

		// addToShelf runs before cancel and onAction after it; listener must be non-null or the
		// click throws once the dialog has closed.
		if (v.getId() == R.id.okBtn) {
			addToShelf();
			this.cancel();
			listener.onAction();
		} else if (v.getId() == R.id.cancelBtn) {
			this.cancel();
			listener.onAction();
		}
	}
	

}
