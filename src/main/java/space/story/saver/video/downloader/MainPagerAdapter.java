/*
 * Supplies fragments to MainActivity's pager in one of two layouts chosen by pagerType. Type 0
 * shows Home and then History, and any other type shows Home, WebLogin and History. The count
 * override and the page override switch on the same pagerType, so the page numbers they use stay
 * consistent. Each time a Home page is built, it is stored in the activity's fragment field and
 * replaces any earlier one.
 */
package space.story.saver.video.downloader;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.p0_2;

import space.story.saver.video.downloader.fragment.HistoryFragment;
import space.story.saver.video.downloader.fragment.HomeFragment;
import space.story.saver.video.downloader.fragment.WebLoginFragment;

public final class MainPagerAdapter extends p0_2 {

    public final MainActivity activity;
    public final int pagerType;

    public MainPagerAdapter(MainActivity activity, FragmentManager fm, int pagerType) {
        super(fm);
        this.pagerType = pagerType;
        this.activity = activity;
    }

    // Page count
    @Override
    public final int c() {
        switch (pagerType) {
            case 0:
                return 2;
            default:
                return 3;
        }
    }

    // Fragment for the given page
    @Override
    public final Fragment i(int position) {
        Fragment item;
        switch (pagerType) {
            case 0:
                // Position 1 gives History, and position 0 or any other value gives Home.
                if (position == 1) {
                    item = new HistoryFragment();
                } else {
                    item = new HomeFragment();
                    activity.fragment = (HomeFragment) item;
                }
                return item;
            default:
                // With three pages, 1 gives WebLogin, 2 gives History, and anything else, normally
                // 0, gives Home.
                if (position == 1) {
                    item = new WebLoginFragment();
                } else if (position == 2) {
                    item = new HistoryFragment();
                } else {
                    item = new HomeFragment();
                    activity.fragment = (HomeFragment) item;
                }
                return item;
        }
    }
}
