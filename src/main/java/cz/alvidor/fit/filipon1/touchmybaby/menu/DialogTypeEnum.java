/*
 * Kinds of startup popup the menu queues and shows one at a time.
 */
package cz.alvidor.fit.filipon1.touchmybaby.menu;

public enum DialogTypeEnum {
    TOOLTIP, PREMIUM, RATE_APP,
}
