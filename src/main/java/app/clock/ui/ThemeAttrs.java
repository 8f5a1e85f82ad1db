/*
 * Holds one public array of four fixed int constants, kept in order.
 */
package app.clock.ui;

public final class ThemeAttrs {
    public static final int[] ATTRS = {2130903042, 2130903856, 2130903870, 2130904020};
}
