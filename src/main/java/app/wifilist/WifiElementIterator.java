/*
 * Walks a WifiElementList by index from 0 up to its current size, reading each element through the
 * list's get, and refuses removal.
 */
package app.wifilist;

import java.util.Iterator;
import java.util.NoSuchElementException;

import syvavan.model.wifi.WifiElement;

public class WifiElementIterator implements Iterator<WifiElement> {
    private final WifiElementList owner;
    private int position;

    public WifiElementIterator(WifiElementList owner) {
        this.owner = owner;
        position = 0;
    }

    @Override
    public WifiElement next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }

        // The post-increment returns the element at the old index and advances for the next call.
        return owner.get(position++);
    }

    @Override
    public boolean hasNext() {
        return position < owner.size();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
