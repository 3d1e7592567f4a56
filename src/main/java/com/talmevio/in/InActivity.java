package com.talmevio.in;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.talmevio.R;
import com.talmevio.activity.BaseActivity;
import com.talmevio.database.BookDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * 本地导入: scans the storage for .txt files on a worker thread, lists the folders that hold them
 * (overview "a") and the files of one folder, and puts the picked files on the shelf as local books
 * (book_cm "local", book_bid = the file's path), which ReadActivity reads whole.
 */
public class InActivity extends BaseActivity implements View.OnClickListener {
	MessageHandler handler;
	ProgressDialog progressDialog;
	Runnable updateRunnable;
	// one path per list row; "a" is the header row of a folder that leads back to the overview
	List<String> paths = new ArrayList<String>();
	// folder path -> its files; value 0 = can be picked, 1 = already on the shelf
	Map<String, ArrayList<NamedValue>> folderFiles;
	// picked path -> its row
	Map<String, Integer> selectedFiles = new HashMap<String, Integer>();
	ArrayList<Map<String, Object>> fileItems = new ArrayList<Map<String, Object>>();
	// [0] picked, [1] not picked
	int[] chooseIcons = { R.drawable.checked, R.drawable.unchecked };
	boolean selectAll = true;
	Button selectAllButton;
	Button importButton;
	PopupWindow importPopup;
	private ListView listView;
	// every .txt file found, sorted by path
	private final Set<String> scannedFiles = new TreeSet<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.in);
		selectAllButton = (Button) findViewById(R.id.select_all_button);
		selectAllButton.setOnClickListener(new SelectAllClickListener(this));
		importButton = new Button(this);
		importButton.setOnClickListener(this);
		importPopup = new PopupWindow(importButton, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		handler = new MessageHandler(this);
		updateRunnable = new Runnable() {
			@Override
			public void run() {
				new UpdateThread(InActivity.this).start();
			}
		};
		progressDialog = ProgressDialog.show(this, null, "正在扫描本地书籍...");
		new StorageScanThread(this).start();
	}

	void scanFiles(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				scanFiles(file);
			} else if (file.getName().toLowerCase().endsWith(".txt")) {
				scannedFiles.add(file.getPath());
			}
		}
	}

	void initFileList() {
		listView = (ListView) findViewById(R.id.in_file_list);
		listView.setOnItemClickListener(new ItemClickListener(this));
	}

	Map<String, ArrayList<NamedValue>> groupFilesByFolder() {
		Map<String, ArrayList<NamedValue>> folders = new TreeMap<String, ArrayList<NamedValue>>();
		BookDatabase db = new BookDatabase(this);
		for (String path : scannedFiles) {
			String folder = new File(path).getParent();
			if (!folders.containsKey(folder)) {
				folders.put(folder, new ArrayList<NamedValue>());
			}
			Cursor cursor = db.queryBookByBid(path, 1);
			folders.get(folder).add(new NamedValue(path, cursor.moveToFirst() ? 1 : 0));
			cursor.close();
		}
		db.close();
		return folders;
	}

	/**
	 * "a" shows the folders; any other key is the row of a folder in that list.
	 */
	void showFolder(String key) {
		String folder = key.equals("a") ? null : paths.get(Integer.parseInt(key));
		paths.clear();
		fileItems.clear();
		if (folder == null) {
			for (Map.Entry<String, ArrayList<NamedValue>> entry : folderFiles.entrySet()) {
				paths.add(entry.getKey());
				fileItems.add(fileItem(R.drawable.my_fiction, new File(entry.getKey()).getName(),
						entry.getValue().size() + "个文件", null, null));
			}
			listView.setAdapter(new FileListAdapter(this, fileItems, 1));
			return;
		}
		paths.add("a");
		fileItems.add(fileItem(R.drawable.my_fiction, folder, "", 0, ""));
		for (NamedValue value : folderFiles.get(folder)) {
			File file = new File(value.getName());
			boolean chosen = value.getValue() != 0 || selectedFiles.containsKey(file.getPath());
			paths.add(file.getPath());
			fileItems.add(fileItem(R.drawable.local_book_cover, file.getName(), file.length() / 1024 + "KB",
					chooseIcons[chosen ? 0 : 1], value.getValue() != 0 ? "已导入" : ""));
		}
		listView.setAdapter(new FileListAdapter(this, fileItems, 2));
	}

	private Map<String, Object> fileItem(int icon, String name, String num, Object choose, String chooseText) {
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("icon", icon);
		item.put("name", name);
		item.put("num", num);
		item.put("imChoose", choose);
		item.put("imChoosezz", chooseText);
		return item;
	}

	void refreshAdapter(int mode) {
		int top = listView.getFirstVisiblePosition();
		listView.setAdapter(new FileListAdapter(this, fileItems, mode));
		listView.setSelection(top);
	}

	void refreshFileList() {
		folderFiles = groupFilesByFolder();
		selectAllButton.setVisibility(View.GONE);
		showFolder("a");
	}

	void showImportPopup() {
		importPopup.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 确认导入: each picked file becomes a shelf row; the list is then scanned again so that the
	 * imported files show as such.
	 */
	@Override
	public void onClick(View v) {
		BookDatabase db = new BookDatabase(this);
		for (String path : selectedFiles.keySet()) {
			String name = new File(path).getName();
			ContentValues values = new ContentValues();
			values.put("book_id", path.hashCode());
			values.put("book_name", name.substring(0, name.lastIndexOf('.')));
			values.put("book_bid", path);
			values.put("book_cid", "0");
			values.put("book_cm", "local");
			values.put("book_begin", 0);
			values.put("book_feetype", "0");
			values.put("book_status", "完结");
			values.put("book_media", 1);
			db.insertBook(values, 1);
		}
		db.close();
		Toast.makeText(this, "已导入" + selectedFiles.size() + "本书", Toast.LENGTH_SHORT).show();
		selectedFiles.clear();
		importPopup.dismiss();
		handler.post(updateRunnable);
	}
}
