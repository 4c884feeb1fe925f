/*
 * Holds three consecutive int constants for use by other code.
 */
package app.ids2;

final public class ResIds {
    final public static int idFirst = 0x7f080231;
    final public static int idSecond = 0x7f080232;
    final public static int idThird = 0x7f080233;
}
