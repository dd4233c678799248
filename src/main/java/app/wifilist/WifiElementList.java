package app.wifilist;

import androidx.recyclerview.widget.SortedList;

import java.util.Iterator;

import syvavan.model.wifi.WifiElement;
import syvavan.model.wifi.WifiShowMethods;

public class WifiElementList extends SortedList<WifiElement> implements Iterable<WifiElement> {
    public WifiElementList() {
        super(WifiElement.class, new WifiElementCallback());
    }

    /**
     * Linear scan by key, because the list is ordered by level, not by key. The element's key must
     * be non-null.
     */
    private int indexOfElement(WifiElement element) {
        for (int i = 0; i < size(); i++) {
            if (element.getKey().equals(get(i).getKey())) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns true only when an element with the same key was found and replaced in place. When
     * none is found, add is called only if addIfNotDuplicate is set, and the result is false either
     * way.
     */
    public boolean addOrReplace(WifiElement element, boolean addIfNotDuplicate) {
        int index = indexOfElement(element);
        if (index == -1) {
            if (addIfNotDuplicate) add(element);
            return false;
        }

        updateItemAt(index, element); // Replace
        return true;
    }

    /**
     * Returns a new list holding the elements that match the given condition.
     * @param methods WifiShowMethods
     * @return WifiElementList
     */
    public WifiElementList filter(WifiShowMethods methods) {
        WifiElementList filteredList = new WifiElementList();

        for (WifiElement element : this) {
            if (methods.condition(element))
                filteredList.add(element);
        }

        return filteredList;
    }

    /**
     * Matches by key, so a different object with an equal key counts as contained.
     */
    public boolean contains(WifiElement element) {
        return indexOfElement(element) != -1;
    }

    /**
     * Returns null when no element has the key. A null key never matches.
     */
    public WifiElement findByKey(String key) {
        for (WifiElement element : this) {
            if (element.getKey().equals(key))
                return element;
        }

        return null;
    }

    /**
     * Removes by key, not by identity. Returns false when no element has the key.
     */
    @Override
    public boolean remove(WifiElement element) {
        int index = indexOfElement(element);
        if (index == -1) return false;
        removeItemAt(index);
        return true;
    }

    /**
     * An out-of-range index yields null instead of throwing, so callers must check for null.
     */
    @Override
    public WifiElement get(int i) {
        try {
            return super.get(i);
        } catch (IndexOutOfBoundsException ignore) {
            return null;
        }
    }

    @Override
    public Iterator<WifiElement> iterator() {
        return new WifiElementIterator(this);
    }
}
