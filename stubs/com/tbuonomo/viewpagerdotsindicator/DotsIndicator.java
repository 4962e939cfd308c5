// Stand-in for com.tbuonomo:dotsindicator (not served here): a row of dots, one per page of the
// attached pager, the current page's dot drawn opaque and the others faded.
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

public class DotsIndicator extends LinearLayout {
    private int count;
    private int current;

    public DotsIndicator(Context context) {
        this(context, null);
    }

    /**
     * The attributes reach only LinearLayout, so the library's dot colour, size and spacing
     * attributes are not read here: dots are always 8dp, with dark grey for the current page and
     * light grey for the others.
     */
    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager viewPager) {
        // A pager without an adapter gives zero dots here, where the library throws instead; the
        // count is read only once.
        count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        current = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        refreshDots();
    }

    public void setViewPager2(ViewPager2 viewPager2) {
        count = viewPager2.getAdapter() == null ? 0 : viewPager2.getAdapter().getItemCount();
        current = viewPager2.getCurrentItem();
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        refreshDots();
    }

    public void setPager(dots.Pager pager) {
        count = pager.getCount();
        current = pager.getCurrentItem();
    }

    void select(int position) {
        current = position;
        refreshDots();
    }

    public void refreshDots() {
        removeAllViews();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == current ? Color.DKGRAY : Color.LTGRAY);
            dot.setBackground(shape);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
    }
}
