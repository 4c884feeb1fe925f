/*
 * Callback interface with one method, onTick, which receives an elapsed long value.
 */
package app.runtime3;

public interface TickListener {
    void onTick(long elapsed);
}
