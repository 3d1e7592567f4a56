/*
 * ListView with a pull-up footer that triggers loading more items. When the last row, the footer,
 * is visible, upward drags stretch the footer's bottom margin; releasing past 50 px calls
 * startLoad, which notifies the OnTriggerListener, and resetFooter animates the margin back
 * through the Scroller, whose values computeScroll applies. The view listens to its own scrolling
 * to track the item count and forwards scroll events to any listener set with setOnScrollListener.
 */
package com.talmevio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

public class XListView extends ListView implements AbsListView.OnScrollListener {

	private float lastRawY = -1.0F;
	private LoadMoreFooter footer;
	private OnTriggerListener listener;
	private int scrollState;
	private Scroller scroller;
	private OnScrollListener scrollListener;
	private boolean pullEnabled;
	private boolean loadingMore;
	public boolean hasFooter = false;
	private int totalItemCount;
	private boolean loading = false;
	private boolean footerAdded = false;
	private View headerView;

	/**
	 * Adds dY to the margin and, while pull loading is on and no load runs, sets footer state 1
	 * above 50 px, else 0; e.g. margin 40 plus a 27 px upward drag (27/1.8=15) gives 55 and state
	 * 1.
	 */
	private void updateFooter(float dY) {
		int i = footer.getBottomMargin() + (int) dY;
		if (pullEnabled && !loadingMore) {
			if (i > 50) {
				footer.setState(1);
			} else {
				footer.setState(0);
			}
		}
		footer.setBottomMargin(i);
	}

	private void init(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// super is used because this class's setOnScrollListener only stores an outside listener;
		// routing events here keeps totalItemCount current.
		super.setOnScrollListener(this);
		footer = new LoadMoreFooter(context);
	}

	// animates the footer's bottom margin back to zero
	private void resetFooter() {
		int dY = footer.getBottomMargin();
		if (dY > 0) {
			scrollState = 1;
			// Moves Y from the current margin to 0 over 400 ms; the non-idle scrollState lets
			// computeScroll write each value to the footer.
			scroller.startScroll(0, dY, 0, -dY, 400);
			invalidate();
		}
	}

	final void startLoad() {

		// The loading flag blocks repeat triggers and is cleared only by setLoading(false), so the
		// owner must call it, along with stopLoad, when a load ends.
		if (!loading) {
			loading = true;
			loadingMore = true;
			footer.setState(2);
			if (listener != null)
				listener.onTrigger();
		}
	}

	private void notifyListener() {
		if (scrollListener != null) {
			if (scrollListener instanceof OnListScrollListener) {
				((OnListScrollListener) scrollListener).onListScrolled(this);
			}

		}
	}

	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (scrollState != OnScrollListener.SCROLL_STATE_IDLE) {
				// Positions are applied only while scrollState is not idle; each step requests
				// another redraw and notifies an OnListScrollListener.
				footer.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			notifyListener();
		}
		super.computeScroll();
	}

	public void onScroll(AbsListView absListView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.totalItemCount = totalItemCount;
		if (this.scrollListener != null) {
			this.scrollListener.onScroll(absListView, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}

	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (this.scrollListener != null) {
			this.scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	public boolean onTouchEvent(MotionEvent motionEvent) {
		// -1 means no reference point; it is reset on release so the next gesture's first event
		// seeds it.
		if (lastRawY == -1.0F) {
			lastRawY = motionEvent.getRawY();
		}
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastRawY = motionEvent.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = motionEvent.getRawY() - lastRawY;
			lastRawY = motionEvent.getRawY();

			System.out.println("数据监测：" + getFirstVisiblePosition() + "---->"
					+ getLastVisiblePosition());
			// Reacts only when the last row, the footer added in setAdapter, is visible;
			// totalItemCount comes from onScroll.
			if (getLastVisiblePosition() == totalItemCount - 1) {
				// Stretching starts on an upward drag (negative deltaY) and, once stretched,
				// follows the finger both ways; dividing by 1.8 makes the footer lag the finger.
				if (footer.getBottomMargin() > 0 || deltaY < 0) {
					updateFooter(-deltaY / 1.8F);
				}
			}
			break;
		// Any action other than down or move, such as up or cancel, counts as a release.
		default:
			lastRawY = -1f;
			if (getLastVisiblePosition() == totalItemCount - 1) {
				if (pullEnabled
						&& footer.getBottomMargin() > 50) {
					startLoad();
				}
				resetFooter();
			}
			break;
		}
		return super.onTouchEvent(motionEvent);
	}

	/**
	 * The footer and header are added before super.setAdapter, which older platform versions
	 * require. Each is added only once.
	 */
	public void setAdapter(ListAdapter listAdapter) {
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footer);
		}
		if (headerView != null && getHeaderViewsCount() == 0)
			addHeaderView(headerView);
		super.setAdapter(listAdapter);
	}

	public void setHeaderView(View headerView) {
		this.headerView = headerView;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.scrollListener = onScrollListener;
	}

	public void setPullLoadEnable(boolean enable) {
		pullEnabled = enable;
		if (!pullEnabled) {
			footer.setState(3);
			footer.setOnClickListener(null);
		} else {
			loadingMore = false;
			footer.resetHeight();
			footer.setState(0);
			footer.setOnClickListener(new XListFooterClickListener(this));
		}
	}

	public void setXListViewListener(OnTriggerListener onTriggerListener) {
		this.listener = onTriggerListener;
	}

	public void stopLoad() {
		// Acts only while loadingMore is set and leaves the loading flag alone.
		if (loadingMore) {
			loadingMore = false;
			footer.setState(0);
		}
	}

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
}
