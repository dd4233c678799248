package ru.noties.scrollable;

/**
 * Stand-in for one of the two interfaces of the ru.noties "scrollable" library (no registry serves it):
 * a scrollable child scrolls itself to a vertical offset over the given duration.
 */
public interface j_2 {
    void scrollVerticallyTo(int offset, long duration);
}
