/*
 * Orders WifiElement items for a SortedList with the highest level first and treats two items as
 * the same entry when their keys are equal; the four change notifications do nothing.
 */
package app.wifilist;

import androidx.recyclerview.widget.SortedList;

import syvavan.model.wifi.WifiElement;

public class WifiElementCallback extends SortedList.Callback<WifiElement> {
    @Override
    public void onMoved(int fromPosition, int toPosition) {
    }

    @Override
    public void onInserted(int position, int count) {
    }

    @Override
    public void onRemoved(int position, int count) {
    }

    @Override
    public void onChanged(int position, int count) {
    }

    @Override
    public int compare(WifiElement o1, WifiElement o2) {
        // Reversed comparison: levels 5 and 2 give -1, so 5 sorts first, and equal levels give 0.
        if (o1.getLevel() < o2.getLevel())
            return 1;
        else if (o1.getLevel() > o2.getLevel())
            return -1;
        else
            return 0;
    }

    @Override
    public boolean areContentsTheSame(WifiElement oldItem, WifiElement newItem) {
        return false;
    }

    @Override
    public boolean areItemsTheSame(WifiElement item1, WifiElement item2) {
        return item1.getKey().equals(item2.getKey());
    }
}
