/*
 * Log sink and debug switch that MediaLog forwards messages to.
 */
package media.thread;

public interface Logger2 {

    boolean isDebug();

    void log(String tag, String msg);
}
