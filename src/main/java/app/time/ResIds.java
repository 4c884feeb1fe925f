/*
 * Holds four integer resource identifiers as public compile-time constants.
 */
package app.time;

public final class ResIds {
    public static final int firstResId = 2131821461;
    public static final int secondResId = 2131822169;
    public static final int thirdResId = 2131822715;
    public static final int fourthResId = 2131823615;
}
