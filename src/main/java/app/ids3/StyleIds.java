/*
 * Holds two integer style identifier constants, each named after its value.
 */
package app.ids3;

public final class StyleIds {
    public static final int id_7f1204c0 = 0x7f1204c0;
    public static final int id_7f1204c1 = 0x7f1204c1;
}
