package ru.noties.scrollable;

/**
 * Stand-in for one of the two interfaces of the ru.noties "scrollable" library (no registry serves it):
 * when a fling goes on past the collapsed layout, the scrollable child scrolls itself to offset y over the
 * given duration.
 */
public interface OnFlingOverListener {
    void onFlingOver(int y, long duration);
}
