/*
 * Shows a book's chapter list and, when the host was opened from the shelf, a header with previous
 * and next panels. onCreate reads the arguments and builds one loader per fragment.
 * onActivityCreated resets the indices, adds the header, reads the book's type 1 row and asks the
 * loader for page 1. onChaptersLoaded reverses the list, locates the current and next chapters,
 * and hands view changes to the handler: ShowListRunnable on the first load, message 1 afterwards.
 */
package com.talmevio.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmevio.R;
import com.talmevio.activity.BookCardActivity;
import com.talmevio.model.Setting;
import com.talmevio.model.Summary;
import com.talmevio.data.ChapterListCallback;
import com.talmevio.data.ChapterManager;
import com.talmevio.database.BookDatabase;

import java.util.ArrayList;

public class ChapterListFragment extends Fragment implements ChapterListCallback {
	private View rootView;
	private View headerView;
	ListView listView;
	View loadingView;
	/**
	 * Set in setupAdapter; ChapterClickListener casts it to BookCardActivity to return a result.
	 */
	Context context;
	
	/**
	 * Static, so each instance overwrites these for all instances when it is created (onCreate,
	 * from its arguments). loadLastChapter passes
	 * bid to queryBookByBid.
	 */
	public static String bid;
	/**
	 * Static like bid, so it also holds the value from the most recently created instance.
	 */
	public static String category;
	
	RelativeLayout previousPanel;
	RelativeLayout nextPanel;
	TextView nextTitle;
	TextView previousTitle;
	com.talmevio.adapter.ChapterAdapter adapter;
	ArrayList<Summary> chapters = new ArrayList<Summary>();
	/**
	 * Index in the reversed list of the next chapter to read, or -1; loadLastChapter sets it from
	 * the new chapter count.
	 */
	int nextIndex = -1;
	/**
	 * Index in the reversed list whose name matches the saved row's date, or -1 until a load finds
	 * one.
	 */
	int currentIndex = -1;
	
	/**
	 * Starts at 1 for the first load of each view (onActivityCreated resets it). It counts
	 * completed non-empty loads plus one.
	 */
	private int pageIndex = 1;
	private int searchType = 0;
	Handler handler = new ChapterListHandler(this);
	
	private Setting currentBook = null;
	
	private com.talmevio.data.ChapterListLoader loader;
	
	/**
	 * For the framework, which recreates the fragment with its saved arguments.
	 */
	public ChapterListFragment() {
	}

	/**
	 * The bid travels under the key "keyword"; onCreate reads it back into the static bid.
	 */
	public ChapterListFragment(int searchType,String bid,String category) {
		Bundle args = new Bundle();
		args.putInt("searchType", searchType);
		args.putString("keyword", bid);
		args.putString("category", category);
		setArguments(args);
	}
	
	private void initHeaderViews() {
		previousPanel = (RelativeLayout) headerView.findViewById(R.id.previous_panel);
		nextPanel = (RelativeLayout) headerView.findViewById(R.id.next_panel);
		previousPanel.setVisibility(View.GONE);
		nextPanel.setVisibility(View.GONE);
		previousPanel.setOnClickListener(new ChapterClickListener(this));
		nextPanel.setOnClickListener(new ChapterClickListener(this));
		
		nextTitle = (TextView) headerView.findViewById(R.id.next_title);
		previousTitle = (TextView) headerView.findViewById(R.id.previous_title);
	}
	
	/**
	 * Reads the type 1 row for bid and copies columns 0, 5, 6, 7, 9, 10 and 11 into currentBook;
	 * the helper is closed on both branches.
	 */
	private void loadLastChapter(Context context) {
		BookDatabase dbHelper = new BookDatabase(context);
		Cursor cursor = dbHelper.queryBookByBid(ChapterListFragment.bid, 1);
		boolean found = cursor.moveToFirst();
		if (!found) {
			dbHelper.close();
		} else {
			currentBook = new Setting();
			currentBook.setWidth(cursor.getInt(0));
			currentBook.setVersion(cursor.getString(5));
			currentBook.setDate(cursor.getString(6));
			currentBook.setHint(cursor.getString(7));
			currentBook.setFooter(cursor.getString(9));
			currentBook.setSummary(cursor.getString(10));
			currentBook.setIndex(cursor.getInt(11));
			dbHelper.close();
			if (currentBook != null) {
				if (currentBook.getSummary().equals("连载")) {
					ChapterManager manager = ChapterManager.getInstance(context);
					// Only when the summary equals the literal above. Example: 3 new chapters give
					// nextIndex 3, so with 10 loaded chapters the next panel shows the entry at 3.
					nextIndex = manager.getNewChapterCount(currentBook.getVersion());
				}
			}
		}
	}
	
	/**
	 * When the fragment has no activity no adapter is made, and ChapterListHandler then drops
	 * message 1.
	 */
	final void setupAdapter(){
		this.context = getActivity();
		if (this.context != null) {
			adapter = new com.talmevio.adapter.ChapterAdapter(context);
			adapter.setChapters(chapters);
			listView.setAdapter(adapter);
		}
	}
	
	@Override
	public void onChaptersLoaded(ArrayList<Summary> chapters) {
		// Null or empty results return early: pageIndex does not advance and the list stays
		// invisible behind the loading view.
		if (chapters == null || chapters.size() == 0) {
			return;
		} else {
			// Keep the chapters in reverse order of the loaded list
			this.chapters = new ArrayList<Summary>();
			// Example: a loaded [a, b, c] becomes [c, b, a].
			for (int i = chapters.size() - 1; i >= 0; i--) {
				this.chapters.add(chapters.get(i));
			}
			
			if(nextIndex!=-1){
				if(nextIndex<this.chapters.size()){
					handler.post(new ShowNextTitleRunnable(this));
				}
			}
			
			// The search runs only while currentIndex is -1, so later loads keep the first match.
			if (currentBook != null && currentIndex == -1) {
				String currentDate = currentBook.getDate();
				for (int i = 0, size = this.chapters.size(); i < size; i++) {
					if (currentDate.equals(this.chapters.get(i).getName())) {
						currentIndex = i;
						break;
					}
				}
				// Index 0 gets no previous panel; only a match above 0 shows it.
				if (currentIndex > 0) {
					handler.post(new ShowPreviousTitleRunnable(this));
				}
			}
			
			// The first non-empty load makes pageIndex 2 and builds the adapter via
			// ShowListRunnable; each later one makes it 3 or more and only rebinds through message
			// 1.
			pageIndex++;
			if (pageIndex > 2) {
				Message msg = new Message();
	        	msg.what = 1;
	        	handler.sendMessage(msg);
			} else {
				handler.post(new ShowListRunnable(this));
			}
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Reset for each new view, since these fields outlive onDestroyView.
		nextIndex = -1;
		currentIndex = -1;
		pageIndex = 1;
		
		loadingView = rootView.findViewById(R.id.progress_container);
		listView = (ListView) rootView.findViewById(R.id.book_list);
		listView.setVisibility(View.INVISIBLE);
		// The header exists only when fromShelf was true in onCreateView, so both checks must
		// agree.
		if (BookCardActivity.fromShelf) {
			listView.addHeaderView(headerView);
			initHeaderViews();
			loadLastChapter(getActivity());
		}
		// Set for each view, as onDestroyView detaches it.
		loader.setCallback(this);
		loader.load(pageIndex);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.searchType = getArguments().getInt("searchType");
		this.bid = getArguments().getString("keyword");
		this.category = getArguments().getString("category");
		loader = new com.talmevio.data.ChapterListLoader(searchType, getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_book_detail_chapter, null);
		if (BookCardActivity.fromShelf) {
			headerView = inflater
					.inflate(R.layout.list_header_chapter, null);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		loader.setCallback(null);
	}
}
