/*
 * Holds three integer view identifier constants, each named after its value.
 */
package app.ids3;

public final class ViewIds {
    public static final int id_7f090473 = 0x7f090473;
    public static final int id_7f09061d = 0x7f09061d;
    public static final int id_7f09090e = 0x7f09090e;
}
