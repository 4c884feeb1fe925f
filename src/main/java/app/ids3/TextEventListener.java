/*
 * Callback for a changed name and for a changed start/end string pair.
 */
package app.ids3;

public interface TextEventListener {
    void onNameChanged(String name);

    void onRangeChanged(String start, String end);
}
