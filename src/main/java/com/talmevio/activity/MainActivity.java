/*
 * Builds the app's home screen and routes its clicks to other screens. onCreate finds the views
 * and wires listeners, then starts loading home data through AdvertLoader. onDataLoaded stores the
 * banner, notice and recommendation lists it is given and posts refresh tasks to uiHandler. Those
 * tasks and the listener and handler helpers each hold this activity and read its package-visible
 * fields. onClick dispatches every tap by view id. Back uses a two-press exit tracked by a static
 * flag, and onResume shows or hides the new-chapter dot.
 */
package com.talmevio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mellelor.zxing.CaptureActivity;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.qihoo.gamead.QihooAdAgent;
import com.talmevio.R;
import com.talmevio.adapter.BannerPagerAdapter;
import com.talmevio.data.AdvertLoader;
import com.talmevio.data.ChapterManager;
import com.talmevio.data.Logger;
import com.talmevio.data.ShelfDataCallback;
import com.talmevio.database.BookDatabase;
import com.talmevio.model.Cover;
import com.talmevio.model.ItemInfo;
import com.talmevio.model.Product;
import com.talmevio.view.ResizeLayout;
import com.talmevio.view.VerticalScrollTextView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.Random;

public class MainActivity extends BaseActivity implements View.OnClickListener, ShelfDataCallback {
    // type
    private final int typeNormal = 1;
    private final int typeIsbn = 2;
    private final int pageSize = 5;
    int currentPage = 1;
    private ResizeLayout rootLayout = null;
    // UI
    // title
    private ImageButton setupButton;
    // 首页
    private ImageButton qihooAdButton;
    private RelativeLayout adBanner;
    VerticalScrollTextView noticeView;
    RelativeLayout homeContainer;
    ViewPager adPager;
    private ViewGroup pageDotContainer;
    // 搜索模块
    EditText searchInput;
    /**
     * When 1, the QR icon opens the scanner; any other value makes the same icon clear the search
     * box instead (see onClick).
     */
    int qrMode = 1;
    ImageView qrcodeIcon;
    private ImageButton searchButton;
    private ImageButton voiceButton;
    private ImageView historyIcon;
    BannerPagerAdapter adAdapter = null;
    // tab
    LinearLayout tabBar;
    LinearLayout bottomBar;
    private ImageView discoverIcon;
    private ImageView chapterDot;
    // page
    int pageCount = 0;
    int lastPage = 0;
    // banner page
    ArrayList<ImageView> pageDots;
    // notice
    int noticeIndex = 0;
    // popup window
    PopupWindow popupMenu;
    private ImageView settingItem;
    private ImageView helpItem;
    private ImageView aboutItem;
    private ImageView exitItem;
    // search
    int searchType = 0;
    String keyword;
    // random recommend
    ArrayList<ItemInfo> recommendBooks = null;
    TextView tipText;
    ArrayList<ItemInfo> bannerList = new ArrayList<ItemInfo>();
    ArrayList<Cover> noticeList = new ArrayList<Cover>();
    /**
     * Eight distinct positions into recommendBooks, filled by onDataLoaded only when at least
     * eight recommendations arrive.
     */
    int[] randomIndexes = new int[8];
    boolean hasBanners = false;
    boolean hasNotices = false;
    boolean hasRecommend = false;
    Runnable autoScrollTask = new BannerAutoScrollTask(this);
    // handler
    Handler uiHandler = new MainHandler(this);
    // bottom
    TextView[] searchTabs = new TextView[8];
    // voice
    private SpeechRecognizer speechRecognizer;
    private RecognizerDialog recognizerDialog;
    RecognizerDialogListener recognizerListener = new VoiceRecognizerListener(this);
    public Toast toast=null;
    // db
    private BookDatabase bookDatabase = null;
    // back
    static boolean exitArmed = false;
    // Handler
    Handler exitHandler = new ResetFlagHandler(this);

    private void initTabs() {
        tabBar = (LinearLayout)MainActivity.this.findViewById(R.id.id_tab);
        
        // The bar starts hidden, and nothing in this class makes it visible.
        tabBar.setVisibility(View.INVISIBLE);
        this.searchTabs[0] = (TextView)this.findViewById(R.id.bookTv1);
        this.searchTabs[1] = (TextView)this.findViewById(R.id.bookTv2);
        this.searchTabs[2] = (TextView)this.findViewById(R.id.bookTv3);
        this.searchTabs[3] = (TextView)this.findViewById(R.id.bookTv4);
        this.searchTabs[4] = (TextView)this.findViewById(R.id.bookTv5);
        this.searchTabs[5] = (TextView)this.findViewById(R.id.bookTv6);
        this.searchTabs[6] = (TextView)this.findViewById(R.id.bookTv7);
        this.searchTabs[7] = (TextView)this.findViewById(R.id.bookTv8);
        // Each of the eight tabs gets its own listener instance, and every instance holds this
        // activity.
        this.searchTabs[0].setOnClickListener(new BottomItemClickListener(this));
        this.searchTabs[1].setOnClickListener(new BottomItemClickListener(this));
        this.searchTabs[2].setOnClickListener(new BottomItemClickListener(this));
        this.searchTabs[3].setOnClickListener(new BottomItemClickListener(this));
        this.searchTabs[4].setOnClickListener(new BottomItemClickListener(this));
        this.searchTabs[5].setOnClickListener(new BottomItemClickListener(this));
        this.searchTabs[6].setOnClickListener(new BottomItemClickListener(this));
        this.searchTabs[7].setOnClickListener(new BottomItemClickListener(this));
    }
    
    /**
     * Rebuilds the pager before the dots, and both read the current bannerList, so it should be
     * called after new banners are stored.
     */
    final void showHomeView()
    {

        homeContainer.setVisibility(View.VISIBLE);
        setupAdPager();
        this.updatePageDots();

    }
    /**
     * Reuses one adapter across calls and gives it the current bannerList, so a refresh swaps the
     * items without creating a new adapter.
     */
    private void setupAdPager() {
        if (adAdapter == null) {
            adAdapter = new BannerPagerAdapter(adPager, MainActivity.this);
        }
        adAdapter.setItems(this.bannerList);
        adAdapter.setEvent("ClientIndexAd", "首页图片广告");
        adPager.setAdapter(adAdapter);
        adPager.setOnPageChangeListener(new BannerPageSelectListener(this));
        // Every call restarts autoScrollTask, 10 ms later.
        uiHandler.removeCallbacks(autoScrollTask);
        uiHandler.postDelayed(autoScrollTask, 10);
    }

    /**
     * Rebuilds the dot row from scratch. For example, with 3 old dots and 5 banners, the 3 old
     * dots are removed, 5 new ones are added, and pageCount becomes 5. An empty bannerList leaves
     * no dots and sets pageCount to 0.
     */
    private void updatePageDots() {
        // page dots
        if (pageDots == null) {
            pageDots = new ArrayList<ImageView>();
        }
        Logger.log("pointitem", bannerList.size() + "");
        int m = pageDots.size(); // current
        for (int i = m - 1; i >= 0; --i) {
            pageDotContainer.removeView(pageDots.remove(i));
        }
        // After the removal loop pageDots is empty, so n always equals bannerList.size().
        int n = this.bannerList.size() - pageDots.size();// new
        for (int i = n - 1; i >= 0; --i) {
            ImageView point = new ImageView(MainActivity.this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(3, 0, 3, 0);
            point.setLayoutParams(params);
            point.setBackgroundResource(R.drawable.page_dot_point);
            pageDotContainer.addView(point);
            pageDots.add(point);
        }
        pageCount = bannerList.size();
    }

    private void addSearchWatcher() {
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * The first press only arms the flag and shows a hint. A second press before exitHandler
     * handles its delayed message finishes the activity and ends the process.
     */
    private void handleBackPress() {
        if (!exitArmed) {
            exitArmed = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
                    .show();
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            this.finish();
            // Ends the whole process, not just this screen.
            System.exit(0);
        }
    }

    /**
     * The loader gets this activity, and its results arrive through onDataLoaded.
     */
    private void loadCachedHomeData() {
        final AdvertLoader loader = new AdvertLoader(this);
        loader.load(3);
    }

    /**
     * Both objects are created with a null init listener; startVoiceSearch recreates the dialog if
     * it is missing.
     */
    public void initSpeech() {
        // 初始化识别对象
        this.speechRecognizer = SpeechRecognizer.createRecognizer(this, null);
        // 初始化听写Dialog
        this.recognizerDialog = new RecognizerDialog(this, null);
    }

    /**
     * Keeps one Toast and updates its text, so fast repeated calls replace the visible message
     * instead of queueing new toasts.
     */
    public void showToast(String content)
    {
        if (toast == null) {
            toast = Toast.makeText(this.getApplicationContext(),
                    content, Toast.LENGTH_SHORT);
        } else {
            toast.setText(content);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }
    
    @Override
    public void onShelfBooks(ArrayList<ItemInfo> items) {
        // nothing
    }

    /**
     * Stores the three lists and posts UI updates to uiHandler rather than touching views
     * directly.
     */
    @Override
    public void onDataLoaded(final ArrayList<ItemInfo> banners,
            final ArrayList<Cover> notices,
            final ArrayList<ItemInfo> recommends) {
        // With no banners, the stored lists and flags stay unchanged and only MainRefreshTask is
        // posted.
        if (banners == null || banners.size() == 0) {
            Logger.log("MainActivityData", "local:null");
            uiHandler.post(new MainRefreshTask(this));
        } else {
            this.recommendBooks = recommends;
            this.bannerList = banners;
            this.noticeList = notices;
            // Given the check above, this is always true in this branch.
            if (bannerList != null && bannerList.size() > 0) {
                hasBanners = true;
                uiHandler.post(new AdvertRefreshTask(this));
            }

            if (noticeList != null && noticeList.size() > 0) {
                hasNotices = true;
                // Resetting before posting keeps the index in range of the new, possibly shorter,
                // list.
                noticeIndex = 0;
                uiHandler.post(new PrevTextUpdateTask(this));
                // Sends message 0 to uiHandler one second after the first notice text is shown.
                uiHandler.sendEmptyMessageDelayed(0, 1000);
            }
            // random recommend
            if (recommends != null && recommends.size() >= 8) {
                hasRecommend = true;
                int total = recommends.size();
                int nextIndex = 0;
                boolean found = false;
                // Rejection sampling: draw in [0, total) and redraw while the value is already
                // among the first i picks. With total = 8 the result is a permutation of 0..7, and
                // the last pick may need several draws.
                for (int i = 0; i < 8; ++i) {
                    while (true) {
                        nextIndex = new Random().nextInt(total); // [0, total)
                        found = false;
                        for (int j = 0; j < i; ++j) {
                            if (randomIndexes[j] == nextIndex) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            randomIndexes[i] = nextIndex;
                            break;
                        }
                    }
                }
                uiHandler.post(new BottomItemsUpdateTask(this));
            }
            // Posted whenever banners were non-empty, whatever the notice and recommendation lists
            // held.
            uiHandler.post(new LocalDataTask(this));
        }
    }

    /**
     * Configures the dialog on every call, so the settings hold even when the dialog had to be
     * recreated here.
     */
    public void startVoiceSearch() {
        // 开始听写
        if (this.recognizerDialog == null) {
            this.recognizerDialog = new RecognizerDialog(this, null);
        }
        // 清空云端语法参数
        this.recognizerDialog.setParameter("cloud_grammar", null);
        this.recognizerDialog.setParameter("domain", "iat_engine");
        // 采样率
        this.recognizerDialog.setParameter("sample_rate",
                "16000");
        // Cleared first, so recognised text is not mixed with earlier input.
        this.searchInput.setText(null);// 清空显示内容
        this.recognizerDialog.setListener(recognizerListener);
        this.recognizerDialog.show();
    }

    /**
     * Always returns true. It clears popupMenu only when the popup was showing.
     */
    public boolean dismissPopup() {
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
            popupMenu = null;
        }
        return true;
    }

    /**
     * Builds a fresh popup each call but does not show it; the caller must call showAsDropDown.
     */
    public void showPopupMenu() {
        View contentView = getLayoutInflater().inflate(R.layout.popup_window,
                null);
        // setAlpha takes 0 to 255, so 20 makes the content background nearly transparent.
        contentView.getBackground().setAlpha(20);
        popupMenu = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupMenu.setBackgroundDrawable(this.getResources().getDrawable(
                R.drawable.down_more_bg));
        // Not focusable, so key events stay with the activity; outside touches are allowed.
        popupMenu.setFocusable(false);
        popupMenu.setOutsideTouchable(true);
        ImageView popu_setting = (ImageView) contentView
                .findViewById(R.id.popu_setting);
        ImageView popu_exit = (ImageView) contentView
                .findViewById(R.id.popu_exit);
        ImageView popu_help = (ImageView) contentView
                .findViewById(R.id.popu_help);
        ImageView popu_about_us = (ImageView) contentView
                .findViewById(R.id.popu_about_us);
        this.settingItem = popu_setting;
        this.helpItem = popu_help;
        this.aboutItem = popu_about_us;
        this.exitItem = popu_exit;
        popu_exit.setOnClickListener(new PopupItemClickListener(this));
        this.settingItem.setOnClickListener(new PopupItemClickListener(this));
        this.helpItem.setOnClickListener(new PopupItemClickListener(this));
        this.aboutItem.setOnClickListener(new PopupItemClickListener(this));
    }

    /**
     * Each call starts another thread running a new DataPollingTask.
     */
    public void startBackgroundWork() {
        Thread th = new Thread(new DataPollingTask(this));
        th.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 22 is handled, whatever the request code; it expects data with a
        // "resultString" extra and puts that value in the search box.
        if (resultCode == 22) {
            Bundle bunde = data.getExtras();
            String barcode = bunde.getString("resultString");
            this.searchInput.setText(barcode);
        }
    }




    /**
     * Dispatches by view id; ids that match no branch do nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.setup_button) {
            // 点击设置按钮
            MobclickAgent.onEvent(this, "SetupBtn", "点击设置按钮");
            Intent intent = new Intent();
            intent.setClass(this, SettingActivity.class);
            this.startActivity(intent);
        } else if (view.getId() == R.id.qihu_ad_button) {
            // 点击360广告
            QihooAdAgent.loadAd(this);
        } else if (view.getId() == R.id.discovery_button) {
            // 点击发现按钮
            MobclickAgent.onEvent(this, "DiscoverBtn", "点击发现按钮");
            Intent intent = new Intent();
            intent.setClass(this, FindActivity.class);
            this.startActivity(intent);
        } else if (view.getId() == R.id.history_button) {
            // 阅读历史
            MobclickAgent.onEvent(this, "ReadHistoryBtn", "点击阅历按钮");
            Intent intent = new Intent();
            intent.setClass(this, BookshelfActivity.class);
            this.startActivity(intent);
        } else if (view.getId() == R.id.qrcode_button) {
            // 点击二维码按钮
            if (qrMode == 1) {
                MobclickAgent.onEvent(this, "QrcodeBtn", "点击二维码扫描按钮");
                Intent intent = new Intent(this, CaptureActivity.class);
                // Request code 0; the scanned value returns through onActivityResult.
                this.startActivityForResult(intent, 0);
            } else {
                this.searchInput.setText(null);
            }
        } else if (view.getId() == R.id.voice_button) {
            // 点击语音按钮
            MobclickAgent.onEvent(this, "VoiceBtn", "点击语音按钮");
            this.startVoiceSearch();
        } else if (view.getId() == R.id.search_button) {
            // 搜索按钮
            String searchWord = this.searchInput.getText().toString().trim();
            if (searchWord == null || searchWord.equals("")) {
                Toast.makeText(this, "搜索内容为空！",
                        Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent();
                if (searchType == 3) {
                    MobclickAgent.onEvent(this, "SearchBtn", "点击扫描搜索按钮");
                    intent.setClass(this, SearchISBNActivity.class);
                    intent.putExtra("searchWord", searchWord);
                    intent.putExtra("searchType", searchType);
                    this.startActivity(intent);
                } else {
                    MobclickAgent.onEvent(this, "SearchBtn", "点击搜索按钮");
                    intent.setClass(this, SearchResultActivity.class);
                    intent.putExtra("searchWord", searchWord);
                    intent.putExtra("searchType", searchType);
                    this.startActivity(intent);
                }
            }
        } else if (view.getId() == R.id.download_button
                || view.getId() == R.id.more_button) {
            // 显示菜单
            if (this.dismissPopup())
            {
                this.showPopupMenu();
                this.popupMenu.setOutsideTouchable(true);
                this.popupMenu.showAsDropDown(view, 20, 14);
            }
        } else if (view.getId() == R.id.banner_layout
                || view.getId() == R.id.notice_button) {
            // 广告条目点击事件
            if (noticeList != null && noticeList.size() > 0) {
                // Clicks are ignored until notices have loaded. noticeIndex is the entry shown.
                MobclickAgent.onEvent(this, "ClientIndexAd", "小喇叭滚动广告");
                Cover notice = this.noticeList.get(this.noticeIndex);
                if (notice.getUrl() != null) {
                    // "1" opens book details, "2" only shows a toast, and "3" opens a web page; a
                    // null URL or any other value does nothing.
                    if (notice.getUrl().equals("1")) {
                        // jump to book detail
                        Product book = notice.getProduct();
                        // Extra keys do not match the Product getter names (for example "bookid"
                        // comes from getBookId). The key strings decide what the target receives.
                        Intent in = new Intent();
                        in.setClass(this, BookDetailActivity.class);
                        Logger.log("bookurl", book.getBookName()
                                + book.getBookUrl());
                        in.putExtra("bookid", book.getBookId());
                        in.putExtra("name", book.getBookName());
                        in.putExtra("conver", book.getCoverUrl());
                        in.putExtra("owner", book.getAuthor());
                        in.putExtra("bookurl", book.getBookUrl());
                        in.putExtra("bid", book.getBid());
                        in.putExtra("cid", book.getCid());
                        in.putExtra("cm", book.getCm());
                        in.putExtra("hits", book.getHits());
                        in.putExtra("lastUpdate", book.getLastUpdate());
                        in.putExtra("status", book.getNote());
                        in.putExtra("chapter_count", book.getCount());
                        in.putExtra("media", book.getMedia());
                        in.putExtra("announcer", book.getAnnouncer());
                        this.startActivity(in);
                    } else if (notice.getUrl().equals("2")) {
                        // jump to top list
                        Toast.makeText(MainActivity.this, "排行",
                                Toast.LENGTH_SHORT).show();
                    } else if (notice.getUrl().equals("3")) {
                        // 打开页面
                        Intent in = new Intent();
                        in.putExtra("titlename", notice.getTitle());
                        // The notice's tag, not its URL field, is passed as the page address.
                        in.putExtra("url", notice.getTag());
                        in.setClass(this,
                                WebUrlActivity.class);
                        startActivity(in);

                    }
                }
            }

        }
    }


    /**
     * setContentView must run before any findViewById. Data loading is started last, after the
     * pager, dot container and root layout are found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        MobclickAgent.onEvent(this, "VisitActivity", "小说主界面");

        // 360推广
        QihooAdAgent.init(this);

        // umeng 自动更新检测
        UmengUpdateAgent.setUpdateOnlyWifi(true);
        UmengUpdateAgent.setDeltaUpdate(true);
        UmengUpdateAgent.setUpdateUIStyle(0);
        UmengUpdateAgent.update(this);

        // The banner layout and the notice button share the same click branch in onClick.
        adBanner = (RelativeLayout) this
                .findViewById(R.id.banner_layout);
        adBanner.setOnClickListener(this);
        this.findViewById(R.id.notice_button).setOnClickListener(this);
        noticeView = (VerticalScrollTextView) this
                .findViewById(R.id.id_notice_text);
        noticeView.setup(new PageTurnListener(this), "最新公告！！", 3f, false);
        searchInput = (EditText) this.findViewById(R.id.search_input);
        this.addSearchWatcher();
        qrcodeIcon = (ImageView) this.findViewById(R.id.qrcode_button);
        qrcodeIcon.setOnClickListener(this);
        discoverIcon = (ImageView) this.findViewById(R.id.discovery_button);
        this.historyIcon = (ImageView) this.findViewById(R.id.history_button);
        discoverIcon.setOnClickListener(this);
        historyIcon.setOnClickListener(this);
        chapterDot = (ImageView) this.findViewById(R.id.point);
        // Hidden at first; onResume decides whether it shows.
        chapterDot.setVisibility(View.GONE);

        tipText = (TextView) this.findViewById(R.id.text_tips);

        // bottom bar
        this.findViewById(R.id.download_button).setOnClickListener(this);
        this.findViewById(R.id.more_button).setOnClickListener(this);
        setupButton = (ImageButton) this.findViewById(R.id.setup_button);
        qihooAdButton = (ImageButton) this.findViewById(R.id.qihu_ad_button);
        setupButton.setOnClickListener(this);
        qihooAdButton.setOnClickListener(this);
        voiceButton = (ImageButton) this.findViewById(R.id.voice_button);
        searchButton = (ImageButton) this.findViewById(R.id.search_button);
        searchButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        this.initSpeech();// 语音
        this.initTabs();

        bottomBar = (LinearLayout) this.findViewById(R.id.layout_bottom);
        homeContainer = (RelativeLayout) this
                .findViewById(R.id.layout_home_content);
        pageDotContainer = (ViewGroup) this.findViewById(R.id.viewGroup);
        adPager = (ViewPager) this.findViewById(R.id.id_pager);
        rootLayout = (ResizeLayout) this.findViewById(R.id.id_root_layout);
        rootLayout.setOnResizeListener(new ScrollDirectionListener(this));
        // Called after all views are bound, because data that arrives here is shown through
        // uiHandler tasks that use those views.
        this.loadCachedHomeData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For back, super is not called, so the two-press exit logic replaces the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回
            this.handleBackPress();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the dot updates when the user returns from another screen.
        boolean hasNew = ChapterManager.getInstance(this).hasNewChapters();
        if(hasNew)
        {
            this.chapterDot.setVisibility(View.VISIBLE);
           
        }else{
            this.chapterDot.setVisibility(View.GONE);
        }
        Logger.log("chapter",""+hasNew);
    }

}
