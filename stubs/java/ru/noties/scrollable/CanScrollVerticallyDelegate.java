package ru.noties.scrollable;

/**
 * Stand-in for one of the two interfaces of the ru.noties "scrollable" library (no registry serves it):
 * a scrollable child tells whether it can still scroll vertically in the given direction.
 */
public interface CanScrollVerticallyDelegate {
    boolean canScrollVertically(int direction);
}
