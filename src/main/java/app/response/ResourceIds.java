/*
 * Holds one public integer constant, layoutId, for code elsewhere to reference.
 */
package app.response;

public final class ResourceIds {
    public static final int layoutId = 2131493264;
}
