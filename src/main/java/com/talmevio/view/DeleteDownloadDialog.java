/*
 * Confirms and performs the deletion of downloaded media: either one chapter, or every download of
 * a book. A caller picks the target and mode with setDeleteTarget, then shows the dialog. The
 * confirm button starts DeleteBookRunnable or DeleteAllRunnable on a new thread, and these share
 * the downloader, book and context fields with the dialog. The runnables report back through
 * handler with message 1 or 0, and DeleteDownloadHandler then shows a toast, calls notifyCallback
 * and closes the dialog.
 */
package com.talmevio.view;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmevio.R;
import com.talmevio.database.DownloadDatabase;
import com.talmevio.download.MediaDownloader;
import com.talmevio.model.MediaItem;

import java.util.ArrayList;

public class DeleteDownloadDialog extends Dialog implements View.OnClickListener{

	Context context = null;

	private TextView titleText = null;
	private TextView messageText = null;
	private TextView confirmButton = null;
	private TextView cancelButton = null;
	private RelativeLayout confirmLayout = null;
	private RelativeLayout progressLayout = null;
	private TextView statusText = null;

	/**
	 * Starts at delete-one, and setDeleteTarget overwrites it with the caller's type. onClick acts
	 * only on the values 0 and 1.
	 */
	private int mode = 1;
	final int MODE_DELETE_ALL = 0;
	final int MODE_DELETE_ONE = 1;

	/**
	 * Built with Handler's no-argument constructor, so it is bound to the looper of the thread
	 * that constructs the dialog. Results from the worker threads arrive on that thread.
	 */
	Handler handler = new DeleteDownloadHandler(this);
	/**
	 * Created lazily by whichever runnable runs first, then kept for later deletions.
	 */
	MediaDownloader downloader = null;
	/**
	 * Target item set by setDeleteTarget. deleteBook and deleteAll do nothing while it is null.
	 */
	MediaItem book = null;

	private DeleteCallback callback = null;

	public DeleteDownloadDialog(Context context, DeleteCallback callback) {
		super(context, R.style.MyDialog);
		this.context = context;
		this.callback = callback;
		initView();
	}

	private void initView() {
		setContentView(R.layout.dialog_delete_download);
		// Back presses cannot close the dialog, so it closes only through the cancel button or a
		// finished delete.
		setCancelable(false);
		confirmLayout = (RelativeLayout)this.findViewById(R.id.dialog_delete_download_confirm_layout);
		progressLayout = (RelativeLayout)this.findViewById(R.id.dialog_delete_download_load_layout);
		statusText = (TextView)findViewById(R.id.dialog_load_status);
		statusText.setTextColor(context.getResources().getColor(R.color.text_light_gray));
		titleText = (TextView)this.findViewById(R.id.dialog_delete_download_title);
		messageText = (TextView)this.findViewById(R.id.dialog_delete_download_text);
		confirmButton = (TextView)this.findViewById(R.id.dialog_delete_download_btn);
		cancelButton = (TextView)this.findViewById(R.id.dialog_delete_download_cancel);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		titleText.setText("确认删除");
		messageText.setText("是否删除？");
		confirmButton.setText("确定");
		cancelButton.setText("取消");
	}

	/**
	 * Reads every filedownlog row whose book_id equals the target's id, ordered by media_chapter,
	 * and maps columns 0 to 5 into MediaItems. Returns null, not an empty list, when no row
	 * matches. Cursor and database are closed on both paths. Called from the delete-all worker
	 * thread.
	 */
	final ArrayList<MediaItem> loadDownloads(){
		ArrayList<MediaItem> result = null;
		DownloadDatabase db = new DownloadDatabase(context);
		String selection = "book_id=?";
		String[] selectionArgs = {String.valueOf(book.getId())};
		Cursor cursor = db.queryRows("filedownlog", null, selection,selectionArgs, null, null, "media_chapter");
		if(cursor.moveToFirst()){
			result = new ArrayList<MediaItem>();
			MediaItem t = new MediaItem();
			t.setId(cursor.getInt(0));
			t.setBookName(cursor.getString(1));
			t.setChapterName(cursor.getString(2));
			t.setKind(cursor.getInt(3));
			t.setUrl(cursor.getString(4));
			t.setDownloadId(cursor.getInt(5));
			result.add(t);
		}else{
			cursor.close();
			db.close();
			return result;
		}
		while(cursor.moveToNext()){
			MediaItem t = new MediaItem();
			t.setId(cursor.getInt(0));
			t.setBookName(cursor.getString(1));
			t.setChapterName(cursor.getString(2));
			t.setKind(cursor.getInt(3));
			t.setUrl(cursor.getString(4));
			t.setDownloadId(cursor.getInt(5));
			result.add(t);
		}
		cursor.close();
		db.close();
		return result;
	}

	public void deleteBook(){
		if(book!=null){
			new Thread(new DeleteBookRunnable(this)).start();
		}
	}

	/**
	 * Any type other than 0 or 1 leaves the previous message text on screen, and the confirm
	 * button then does nothing.
	 */
	public void setDeleteTarget(int type, MediaItem target){
		book = target;
		mode = type;
		// The dialog is reused: each target starts on the confirm layout; delete-all swaps the two.
		confirmLayout.setVisibility(View.VISIBLE);
		progressLayout.setVisibility(View.GONE);
		if(type==MODE_DELETE_ONE){
			messageText.setText("是否删除 " + target.getBookName() + target.getChapterName()+" ？");
		}else if(type == MODE_DELETE_ALL){
			messageText.setText("是否删除 " + target.getBookName() + " 所有下载？");
		}
	}

	public void deleteAll() {
		if(book!=null){
			new Thread(new DeleteAllRunnable(this)).start();
		}
	}

	public void notifyCallback(){
		if(callback!=null){
			callback.onDeleted();
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.dialog_delete_download_btn ){
			// Delete-one keeps the confirm layout on screen while its thread runs.
			if(mode==MODE_DELETE_ONE){
				deleteBook();
			}else if(mode == MODE_DELETE_ALL){
				statusText.setText("删除中。。。");
				confirmLayout.setVisibility(View.GONE);
				progressLayout.setVisibility(View.VISIBLE);
				deleteAll();
			}
		}else if(v.getId() == R.id.dialog_delete_download_cancel){
			cancel();
		}
	}

}
