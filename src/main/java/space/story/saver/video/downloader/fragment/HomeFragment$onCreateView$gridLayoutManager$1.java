/*
 * Extends GridLayoutManager with four spans and makes canScrollVertically return false, so a
 * RecyclerView using it never scrolls vertically on its own.
 */
package space.story.saver.video.downloader.fragment;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout manager with vertical scrolling disabled.
 */
public final class HomeFragment$onCreateView$gridLayoutManager$1 extends GridLayoutManager {

    @Override
    public final boolean canScrollVertically() {
        return false;
    }

    public HomeFragment$onCreateView$gridLayoutManager$1(Context context) {
        super(context, 4);
    }
}
