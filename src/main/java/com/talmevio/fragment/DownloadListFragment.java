/*
 * Lists books recorded as downloaded. Each onResume shows the loading view and starts a
 * DownloadLoader thread. That thread reads the database through context, stores the result in
 * downloads and sends message 1 to handler. DownloadListHandler then shows either the empty view
 * or the list through adapter. onCreateView must bind the views, and onActivityCreated must set
 * context and adapter, before the first onResume, because the loader and the handler read them.
 */
package com.talmevio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talmevio.R;
import com.talmevio.adapter.DownloadedBookAdapter;
import com.talmevio.model.MediaItem;

import java.util.ArrayList;

public class DownloadListFragment extends Fragment
{
	private View rootView;
	RelativeLayout loadingLayout;
	RelativeLayout emptyLayout;
	ListView listView;
	Context context;
	ArrayList<MediaItem> downloads = null;
	DownloadedBookAdapter adapter = null;
	/**
	 * A Handler built with no Looper argument delivers to the Looper of the thread that constructs
	 * the fragment.
	 */
	Handler handler = new DownloadListHandler(this);

	private void setupAdapter()
	{
		adapter = new DownloadedBookAdapter(getActivity());
		// downloads stays null until a load finishes; the handler passes the loaded list in again
		// at that point.
		adapter.setBooks(downloads);
		listView.setAdapter(adapter);
	}

	private void loadDownloads()
	{
		new Thread(new DownloadLoader(this)).start();
	}

	public void showEmpty()
	{
		loadingLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		setupAdapter();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fg_download_list, null);
		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loading);
		emptyLayout = (RelativeLayout) rootView.findViewById(R.id.empty);
		listView = (ListView) rootView.findViewById(R.id.listview);
		return rootView;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		System.gc();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		loadingLayout.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		loadDownloads();
	}

}
