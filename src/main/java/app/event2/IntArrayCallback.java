/*
 * Declares one callback that reports an index together with a replacement int array.
 */
package app.event2;

public interface IntArrayCallback {
    void onArrayChanged(int index, int[] newValue);
}
