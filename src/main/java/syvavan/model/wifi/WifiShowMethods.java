package syvavan.model.wifi;

/**
 * The condition an element must meet to stay in a filtered WifiElementList.
 */
public interface WifiShowMethods {
    boolean condition(WifiElement element);
}
