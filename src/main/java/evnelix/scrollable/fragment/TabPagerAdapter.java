/*
 * A FragmentPagerAdapter backed by a list of tab entries, each pairing a page title with a
 * fragment factory. getCount and getPageTitle read the list, and getItem asks the entry's factory
 * to build a new fragment. A null list yields zero pages.
 */
package evnelix.scrollable.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    public static class TabEntry {
        final String title;
        final FragmentFactory factory;
        public TabEntry(String title, FragmentFactory factory) {
            this.title = title;
            this.factory = factory;
        }
    }

    public interface FragmentFactory {
        Fragment create();
    }

    private final List<TabEntry> tabs;

    public TabPagerAdapter(FragmentManager fm, List<TabEntry> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return tabs != null? tabs.size(): 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter reuses a fragment it already added for a position, so create runs
        // only when none exists yet for that position.
        return tabs.get(position).factory.create();
    }
}
