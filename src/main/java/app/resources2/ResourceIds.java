/*
 * Holds two resource id constants, each assigned once in the static initializer.
 */
package app.resources2;

public final class ResourceIds {
    public static final int firstId;
    public static final int secondId;

    static {
        firstId = 2131297774;
        secondId = 2131297775;
    }
}
