/*
 * Lists five file states; allValues returns them as a new array in declaration order.
 */
package app.sdk.core;

public enum FileState {
    NOT_CREATED,
    CREATED,
    MODIFIED,
    DELETED,
    UNCHANGED;

    public static final FileState[] allValues() {
        return new FileState[]{NOT_CREATED, CREATED, MODIFIED, DELETED, UNCHANGED};
    }
}
