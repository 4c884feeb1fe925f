/*
 * Holds three consecutive fixed integer identifiers as public constants.
 */
package app.resource.extra;

public final class ExtraIds {
    public static final int firstId = 2131298745;

    public static final int secondId = 2131298746;

    public static final int thirdId = 2131298747;
}
