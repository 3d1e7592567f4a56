/*
 * Background loop that copies BookshelfManager's lists into MainActivity and schedules the UI
 * updates for them. Recent books become the banner list, recommend items become the notice list,
 * and shelf books become the recommendation source. Each pass posts runnables or messages to
 * uiHandler, and the loop repeats every 500 ms until the manager reports loaded or the thread is
 * interrupted.
 */
package com.talmevio.activity;

import com.talmevio.data.BookshelfManager;
import com.talmevio.data.Logger;
import com.talmevio.model.Cover;
import com.talmevio.model.ItemInfo;

import java.util.ArrayList;
import java.util.Random;

class DataPollingTask implements Runnable {
    final MainActivity activity;

    DataPollingTask(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void run() {
        // Polls every 500 ms until loaded is true. loaded is read before the lists, so the pass
        // that sees it true still handles the lists read after it.
        do {
            boolean loaded = BookshelfManager.getInstance(null).loaded;
            ArrayList<ItemInfo> shelfBooks = BookshelfManager.getInstance(null).shelfBooks;
            ArrayList<ItemInfo> recentBooks = BookshelfManager.getInstance(null).recentBooks;
            ArrayList<Cover> recommendItems = BookshelfManager.getInstance(null).recommendItems;
            if (recentBooks != null && recentBooks.size() > 0) {
                Logger.log("MainActivityData", "net_advert:you");
                activity.bannerList = recentBooks;
                // While there are no banners, the home view is built through AdvertUpdateTask;
                // otherwise message 1 makes MainHandler push bannerList into the existing adapter.
                if (!activity.hasBanners) {
                    activity.uiHandler.post(
                            new com.talmevio.activity.AdvertUpdateTask(this));
                } else {
                    activity.uiHandler.sendEmptyMessage(1);
                }
            }
            if (recommendItems != null && recommendItems.size() > 0) {
                Logger.log("MainActivityData", "net_mess:you");
                activity.noticeList = recommendItems;
                // While hasNotices is false, noticeIndex resets to 0, the first title is set, and
                // message 0 after 1000 ms starts the rotation in MainHandler.
                if (!activity.hasNotices) {
                    activity.noticeIndex = 0;
                    activity.uiHandler.post(
                            new com.talmevio.activity.PrevTextRefreshTask(this));
                    activity.uiHandler.sendEmptyMessageDelayed(0, 1000L);
                }
            }
            // At least eight shelf books are needed because eight distinct indexes are drawn from
            // them.
            if (shelfBooks != null && shelfBooks.size() >= 8) {
                Logger.log("MainActivityData", "bottom:you");
                activity.recommendBooks = shelfBooks;
                if (!activity.hasRecommend) {
                    int i = shelfBooks.size();
                    // pick 8 distinct random indexes into the list
                    int j = 0;
                    // Rejection sampling: draw k from 0 to size-1 and keep it only if no earlier
                    // slot holds it. For example, size 10 and draws 3, 7, 3, 5 fill slots 0, 1 and
                    // 2 with 3, 7 and 5.
                    while (j < 8) {
                        Random random = new Random();
                        int k = random.nextInt(i);
                        int l;
                        for (l = 0; l < j && activity.randomIndexes[l] != k; l++) {
                        }
                        if (l == j) {
                            activity.randomIndexes[j] = k;
                            j++;
                        }
                    }

                    activity.uiHandler.post(
                            new com.talmevio.activity.BottomItemsRefreshTask(this));
                }
            }
            if (loaded) {
                break;
            }
            Logger.log("MainActivityData", "net:null");
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // Interruption ends the loop without restoring the thread's interrupt flag.
                break;
            }
        } while (true);
    }
}
