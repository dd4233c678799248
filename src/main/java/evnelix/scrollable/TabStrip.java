/*
 * A horizontally scrolling row of text tabs tied to a ViewPager. setViewPager takes the pager's
 * adapter, inflates one tab per page from the adapter's titles, and marks the first tab selected.
 * Tapping a tab moves the pager to that page. On each page change the matching tab is marked
 * selected and the strip scrolls toward that tab's left edge. All tabs sit in one horizontal
 * LinearLayout inside the scroll view, so child index equals page position.
 */
package evnelix.scrollable;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.R;

public class TabStrip extends HorizontalScrollView {

    private PagerAdapter adapter;
    private ViewPager viewPager;

    private LayoutInflater inflater;

    private ViewGroup tabContainer;

    // simple reused rect
    private final Rect hitRect = new Rect();

    public TabStrip(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * A HorizontalScrollView holds a single direct child, so every tab goes into this one
     * LinearLayout container rather than into the strip itself.
     */
    private void init(Context context, AttributeSet attrs) {

        inflater = LayoutInflater.from(context);

        tabContainer = new LinearLayout(context);
        ((LinearLayout)tabContainer).setOrientation(LinearLayout.HORIZONTAL);

        // Wrap-content width lets the row grow wider than the screen so the strip can scroll;
        // match-parent height fills the strip vertically.
        tabContainer.setLayoutParams(
                new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        // Animates tabs as they are added to or removed from the container.
        tabContainer.setLayoutTransition(new LayoutTransition());

        addView(tabContainer);

    }

    /**
     * The tab count comes from the adapter, or is 0 without one. Each click handler captures its
     * own copy of the index, so tab 2 calls setCurrentItem(2). Tab i is inserted at index i, which
     * keeps child index equal to page position.
     */
    private void populateTabs() {

        final int count;

        if (adapter != null) {
            count = adapter.getCount();
        } else {
            count = 0;
        }

        if (count < 0) {
            return;
        }

        for (int i = 0; i < count; i++) {
            final TextView tv = createTabView();
            tv.setText(adapter.getPageTitle(i));

            final int position = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabContainer.addView(tv, i);
        }
    }

    /**
     * Selects only the tab at position and clears the rest. With 3 tabs, position 5 or -1 leaves
     * every tab unselected.
     */
    public void selectTab(final int position) {
        final int count = tabContainer.getChildCount();
        for (int i=0; i<count; i++) {
            final View tab = tabContainer.getChildAt(i);
            tab.setSelected(i == position);
        }
    }

    /**
     * viewPager must be non-null, and its adapter should already be set, because a null adapter
     * gives no tabs. Old tabs are removed only when an adapter was stored before.
     */
    public void setViewPager(ViewPager viewPager) {

        if (adapter != null) {
            tabContainer.removeAllViews();
        }

        this.viewPager = viewPager;

        this.adapter = viewPager.getAdapter();

        populateTabs();

        // select first
        selectTab(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(final int position) {

                selectTab(position);

                // This needs a tab at the selected position, which holds while the adapter count
                // matches the one populateTabs used.
                final View child = tabContainer.getChildAt(position);

                child.getHitRect(hitRect);

                // perform it in the end, so we can be sure pager is properly initialized
                post(new Runnable() {
                    @Override
                    public void run() {
                        smoothScrollTo(hitRect.left, 0);
                    }
                });
            }
        });
    }

    public TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private TextView createTabView() {
        // Inflated with tabContainer as the parent but not attached to it, so LinearLayout layout
        // params apply; the layout root must be a TextView for the cast to succeed.
        return (TextView) inflater.inflate(R.layout.view_tab_item, tabContainer, false);
    }
}
