/*
 * Holds three fixed integer resource identifiers as constants.
 */
package app.lighten.res;

public final class ResourceIds {

	public static final int ID_FIRST = 0x7f060001;
	public static final int ID_SECOND = 0x7f060002;
	public static final int ID_THIRD = 0x7f060003;

}
