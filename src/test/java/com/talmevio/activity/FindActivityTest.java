/*
 * Drives the discover screen under Robolectric the way a user reaches it, from the splash through
 * home, then checks what its recommend, category and rank tabs show. It also checks that rows,
 * covers and banners start the activity or show the toast their data names, that a recreated
 * screen keeps each pager's second-page list, and that a reused topic row drops a leftover third
 * book. The static helpers find a shown TextView by its text, read a label by id and report a
 * started intent. CateActivityTest reuses openDiscover, and the rank tests borrow its pullUp and
 * asked helpers.
 */
package com.talmevio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talmevio.AppHost;
import com.talmevio.R;
import com.talmevio.TestServer;
import com.talmevio.adapter.BookRankAdapter;
import com.talmevio.model.Category;
import com.talmevio.model.Product;
import com.talmevio.read.ReadActivity;
import com.talmevio.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FindActivityTest {

	/** Splash → home → the discover button, as a user reaches the discover screen. */
	static FindActivity openDiscover() throws Exception {
		// Each screen is built from the intent the previous one started, so the order is fixed:
		// server, splash, home, discover.
		TestServer.start();
		StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		AppHost.run(5);
		MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		home.findViewById(R.id.discovery_button).performClick();
		FindActivity find = Robolectric.buildActivity(FindActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// Runs the app after setup so the tabs' content is in place before a caller reads the
		// fragments.
		AppHost.run(3);
		return find;
	}

	/** The first shown TextView under root with the given text, or null. */
	static TextView text(View root, String s) {
		// The search visits the root before its children and the children in layout order, so the
		// first match in that order wins. isShown leaves out a view that is hidden itself or sits
		// under a hidden parent.
		if (root instanceof TextView && root.isShown() && s.equals(((TextView) root).getText().toString()))
			return (TextView) root;
		// The instanceof test sits in the loop condition, so a leaf that is not a group runs no
		// rounds and falls through to null.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			TextView t = text(((ViewGroup) root).getChildAt(i), s);
			if (t != null) return t;
		}
		return null;
	}

	/**
	 * Throws a NullPointerException if row has no such id, and a ClassCastException if that view
	 * is not a TextView.
	 */
	static String label(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The started activity's class and its "bookid" extra. */
	static String started(android.app.Activity from) {
		// getNextStartedActivity takes the intent off the shadow's queue, so each call reads the
		// next start. A missing "bookid" reads as -1, and the short class name of an app activity
		// begins with a dot, as in ".activity.BookDetailActivity 1".
		Intent next = shadowOf(from).getNextStartedActivity();
		return next.getComponent().getShortClassName() + " " + next.getIntExtra("bookid", -1);
	}

	@Test
	public void discoverTabsShowTheServersTopicsCategoriesAndRanks() throws Exception {
		FindActivity find = openDiscover();
		int blue = find.getResources().getColor(R.color.blue);
		// 推荐: topic rows of type 1 under the banners of advert type 3
		assertEquals("推荐", ((TextView) find.findViewById(R.id.title_txt)).getText().toString());
		// thirdFragments holds the recommend pages; index 0 is the page shown first.
		View page = find.thirdFragments.get(0).getView();
		// The topic title's parent is the whole row, so the book labels are read from that row.
		View row = (View) text(page, "本周精选").getParent();
		assertNotNull(text(page, "编辑每周挑选的好书"));
		assertEquals(1 + 2, ((ListView) page.findViewById(R.id.listview)).getAdapter().getCount());
		assertEquals("星河剑主", label(row, R.id.category_list_view_item_first));
		assertEquals("平凡的岁月", label(row, R.id.category_list_view_item_third));
		assertEquals(2, ((android.support.v4.view.ViewPager) page.findViewById(R.id.custom_viewpager)).getAdapter().getCount());
		find.findViewById(R.id.category_two).performClick();
		AppHost.run(1);
		// Clicking the second category moves thirdPager to page index 1 and paints that tab in the
		// blue read above.
		assertEquals(1, find.thirdPager.getCurrentItem());
		assertEquals(blue, ((TextView) find.findViewById(R.id.category_two)).getCurrentTextColor());
		assertNotNull(text(find.thirdFragments.get(1).getView(), "热血玄幻"));
		// 出版: a picture-only banner (no advtype) comes before the book banner, and both show
		find.findViewById(R.id.category_four).performClick();
		AppHost.run(1);
		// The fourth recommend page must count both banners, including the one that has only a
		// picture.
		assertEquals(2, ((android.support.v4.view.ViewPager) find.thirdFragments.get(3).getView().findViewById(R.id.custom_viewpager)).getAdapter().getCount());
		AppHost.save(find, "discover-recommend");

		// 分类: the catelist groups, each row with its heading, three labels and covers
		find.findViewById(R.id.recommend_tab).performClick();
		AppHost.run(1);
		assertEquals("分类", ((TextView) find.findViewById(R.id.title_txt)).getText().toString());
		ListView male = (ListView) find.categoryFragments.get(0).getView().findViewById(R.id.list_view);
		// The first category page lists three catelist groups, and row 0 is the first group.
		assertEquals(3, male.getAdapter().getCount());
		row = male.getChildAt(0);
		assertEquals("玄幻奇幻", label(row, R.id.category_list_view_item_title));
		assertEquals("玄幻", label(row, R.id.category_list_view_item_first));
		assertEquals("奇幻", label(row, R.id.category_list_view_item_second));
		assertEquals("仙侠", label(row, R.id.category_list_view_item_third));
		AppHost.save(find, "discover-category");
		find.findViewById(R.id.discover_four).performClick();
		AppHost.run(1);
		assertNotNull(text(find.categoryFragments.get(3).getView(), "有声读物"));

		// 排行: a page of 20 books of rank type 0; the rank tabs move the rank indicator
		find.findViewById(R.id.rank_tab).performClick();
		AppHost.run(1);
		assertEquals("排行", ((TextView) find.findViewById(R.id.title_txt)).getText().toString());
		assertEquals(View.VISIBLE, find.findViewById(R.id.rank_layout).getVisibility());
		com.talmevio.view.XListView hot = (com.talmevio.view.XListView) find.rankFragments.get(0).getView().findViewById(R.id.listview);
		// Twenty books plus the one extra adapter item that CateActivityTest also subtracts.
		assertEquals(20 + 1, hot.getAdapter().getCount());
		AppHost.save(find, "discover-rank");
		// One pull loads the next page of 20, so the count goes from 20 + 1 to 40 + 1.
		CateActivityTest.pullUp(hot);
		assertEquals(40 + 1, hot.getAdapter().getCount());
		find.findViewById(R.id.rank_three).performClick();
		AppHost.run(2);
		assertEquals(blue, ((TextView) find.findViewById(R.id.rank_three)).getCurrentTextColor());
		// The third rank page lists six books plus the extra item.
		assertEquals(6 + 1, ((ListView) find.rankFragments.get(2).getView().findViewById(R.id.listview)).getAdapter().getCount());
	}

	@Test
	public void theShelfAddTileOpensTheAudioRankWhichStopsAtAnEmptyPage() throws Exception {
		// An empty shelf: no book rows and no extra ids.
		BookshelfActivity shelf = BookshelfActivityTest.openShelf(new ContentValues[0], new int[0]);
		shelf.findViewById(R.id.bookshelf_tab_two).performClick();
		AppHost.run(1);
		android.widget.GridView grid = (android.widget.GridView) shelf.bookshelfFragments.get(1).getView()
				.findViewById(R.id.fragment_grid_view);
		int tile = 0;
		while (((com.talmevio.model.Setting) grid.getAdapter().getItem(tile)).getFlags() != 2) tile++;
		// getChildAt counts from the first visible child, so the tile must be on screen starting
		// from position 0.
		grid.getChildAt(tile).findViewById(R.id.normal_icon_img).performClick();
		Intent next = shadowOf(shelf).getNextStartedActivity();
		assertEquals(4, next.getIntExtra("view", 0));
		FindActivity find = Robolectric.buildActivity(FindActivity.class, next).setup().get();
		AppHost.run(3);
		assertEquals("排行", ((TextView) find.findViewById(R.id.title_txt)).getText().toString());
		// The "view" extra of 4 opens the rank pager on its fifth page, which is why
		// rankFragments.get(4) is read next.
		assertEquals(4, ((android.support.v4.view.ViewPager) find.findViewById(R.id.rank_view_pager)).getCurrentItem());
		View page = find.rankFragments.get(4).getView();
		AppHost.save(find, "discover-audio-rank");

		// rank type 5 lists the audio books with a 听书 button that opens the player
		com.talmevio.view.XListView list = (com.talmevio.view.XListView) page.findViewById(R.id.listview);
		// Kept so the count can be compared after the two pulls below.
		int shown = list.getAdapter().getCount();
		View row = list.getChildAt(0);
		assertEquals("听书", label(row, R.id.book_action));
		row.findViewById(R.id.book_action).performClick();
		Intent listen = shadowOf(find).getNextStartedActivity();
		assertEquals(ListenBookActivity.class.getName(), listen.getComponent().getClassName());
		assertEquals(label(row, R.id.normal_title_txt), listen.getStringExtra("bookname"));

		// the pull-up asks for page 1, which is empty: paging stops and a further pull asks nothing
		int before = StandInServer.requests.size();
		CateActivityTest.pullUp(list);
		CateActivityTest.pullUp(list);
		// Two pulls sent a single rank request, for page 1. Because that page is empty, the second
		// pull asks nothing and the list keeps its size.
		assertEquals("index=1", CateActivityTest.asked(before, "rank"));
		assertEquals(shown, list.getAdapter().getCount());
	}

	@Test
	public void booksCoversAndBannersOpenWhatTheirCodeSays() throws Exception {
		FindActivity find = openDiscover();
		// 精选 banners (advert type 3): a book opens its detail, a link its web page
		View page = find.thirdFragments.get(0).getView();
		ViewGroup banners = (ViewGroup) page.findViewById(R.id.custom_viewpager);
		// Banner child 0 carries a book, so its detail opens with bookid 1.
		banners.getChildAt(0).findViewById(R.id.img_banner).performClick();
		assertEquals(".activity.BookDetailActivity 1", started(find));
		// Banner child 1 carries a link, so WebUrlActivity gets the "url" and "titlename" extras.
		banners.getChildAt(1).findViewById(R.id.img_banner).performClick();
		Intent web = shadowOf(find).getNextStartedActivity();
		assertEquals(WebUrlActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://commend.bookapp.example/event.html", web.getStringExtra("url"));
		assertEquals("精选活动", web.getStringExtra("titlename"));
		// a topic row's covers open their books
		View row = (View) text(page, "本周精选").getParent();
		row.findViewById(R.id.category_list_view_item_cover2).performClick();
		assertEquals(".activity.BookDetailActivity 7", started(find));
		// 男生 banners (advert type 5): a rank banner shows a toast
		find.findViewById(R.id.category_two).performClick();
		AppHost.run(1);
		banners = (ViewGroup) find.thirdFragments.get(1).getView().findViewById(R.id.custom_viewpager);
		// This banner names the rank list, so nothing is started and only the toast appears.
		banners.getChildAt(1).findViewById(R.id.img_banner).performClick();
		assertEquals("排行", ShadowToast.getTextOfLatestToast());

		// a category row's cover opens its book
		find.findViewById(R.id.recommend_tab).performClick();
		AppHost.run(1);
		row = ((ListView) find.categoryFragments.get(0).getView().findViewById(R.id.list_view)).getChildAt(0);
		row.findViewById(R.id.category_list_view_item_cover1).performClick();
		assertEquals(".activity.BookDetailActivity 1", started(find));

		// a rank row opens the book's detail, its 阅读 button the reader
		find.findViewById(R.id.rank_tab).performClick();
		// Both clicks come before one run, so the second rank page is shown when row 0 is read.
		find.findViewById(R.id.rank_two).performClick();
		AppHost.run(1);
		row = ((ListView) find.rankFragments.get(1).getView().findViewById(R.id.listview)).getChildAt(0);
		String title = label(row, R.id.normal_title_txt);
		// The icon opens the detail page with the row's title as "name". The action button below
		// opens the reader with the same "bid".
		row.findViewById(R.id.book_icon_container).performClick();
		Intent detail = shadowOf(find).getNextStartedActivity();
		assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(title, detail.getStringExtra("name"));
		row.findViewById(R.id.book_action).performClick();
		Intent read = shadowOf(find).getNextStartedActivity();
		assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
		assertEquals(detail.getStringExtra("bid"), read.getStringExtra("bid"));
	}

	/** The first row's title in the list of the fragment that a pager shows as its second page. */
	static String secondPageTitle(FindActivity find, int[] pagerListTitle) {
		// FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
		// ":1" finds the second page of the pager whose id is pagerListTitle[0]. The array holds
		// the pager id, the list id and the title id. A page that was never created gives null
		// here.
		View page = find.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerListTitle[0] + ":1").getView();
		ListView list = (ListView) page.findViewById(pagerListTitle[1]);
		// Builds a fresh view for the first data position, which follows any header views, instead
		// of reading an on-screen child. This works even while the page is off screen.
		return label(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), pagerListTitle[2]);
	}

	@Test
	public void aRotatedDiscoverScreenShowsEachTabsOwnList() throws Exception {
		// Rebuilds the discover screen from the intent of the one openDiscover returned and keeps
		// the controller so it can be recreated.
		ActivityController<FindActivity> find = Robolectric.buildActivity(FindActivity.class, openDiscover().getIntent()).setup();
		find.get().findViewById(R.id.recommend_tab).performClick();
		// Visiting the category and rank tabs lets their pagers create their pages before the
		// titles are read.
		AppHost.run(1);
		find.get().findViewById(R.id.rank_tab).performClick();
		AppHost.run(2);
		int[][] pages = { { R.id.category_view_pager, R.id.listview, R.id.category_list_view_item_title },
				{ R.id.discover_view_pager, R.id.list_view, R.id.category_list_view_item_title },
				{ R.id.rank_view_pager, R.id.listview, R.id.normal_title_txt } };
		String[] before = new String[pages.length];
		for (int i = 0; i < pages.length; i++) before[i] = secondPageTitle(find.get(), pages[i]);
		// The discover pager's second page must hold a real title, so the comparison after the
		// rebuild is not between two empty values.
		assertEquals("古今言情", before[1]);
		// recreate destroys and rebuilds the activity as a rotation does. Each pager must then
		// show the same second-page title as before.
		find.recreate();
		AppHost.run(3);
		for (int i = 0; i < pages.length; i++) assertEquals(before[i], secondPageTitle(find.get(), pages[i]));
	}

	@Test
	public void aTopicRowReusedForATopicOfTwoBooksKeepsNoThirdBook() {
		ArrayList<Category> topics = new ArrayList<Category>();
		// Builds two topics: the first with three books 书0 to 书2, the second with two.
		for (int books = 3; books >= 2; books--) {
			Category topic = new Category();
			topic.setItems(new ArrayList<Product>());
			for (int i = 0; i < books; i++) {
				topic.getItems().add(new Product());
				topic.getItems().get(i).setBookName("书" + i);
			}
			topics.add(topic);
		}
		BookRankAdapter adapter = new BookRankAdapter(RuntimeEnvironment.getApplication());
		adapter.setRanks(topics);
		ListView parent = new ListView(RuntimeEnvironment.getApplication());
		// A null convertView makes the adapter inflate a new row for the three-book topic.
		View row = adapter.getView(0, null, parent);
		assertEquals("书2", label(row, R.id.category_list_view_item_third));
		// Passing the same row back makes the adapter reuse it for the two-book topic. Its third
		// label must be cleared to "" and cover3 must lose its listener, or the row would keep 书2.
		adapter.getView(1, row, parent);
		assertEquals("", label(row, R.id.category_list_view_item_third));
		assertFalse(row.findViewById(R.id.category_list_view_item_cover3).hasOnClickListeners());
	}
}
