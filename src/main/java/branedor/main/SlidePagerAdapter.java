/*
 * Backs the main screen's view pager with a fixed set of fragments. Position n shows
 * fragments.get(n) as its page and titles.get(n) as its tab label, and the page count is the size
 * of the fragment list.
 */
package branedor.main;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The main screen's pages: the fragments and their tab titles, in the order given.
 */
public class SlidePagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    /**
     * Must be at least as long as fragments, or asking for a tab past its end throws
     * IndexOutOfBoundsException.
     */
    private final List<String> titles;

    public SlidePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles, Context context) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
