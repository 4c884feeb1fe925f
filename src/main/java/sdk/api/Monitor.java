/*
 * Declares a monitor's lifecycle (init, start, stop, flush) and its reports of status, codes,
 * errors, warnings, flags and metrics.
 */
package sdk.api;

public interface Monitor {
    void init();
    void stopMonitor();
    void flush();
    void reportStatus(int s);
    void reportCode(int c);
    void reportError(int code, String msg);
    void reportWarning(int code, String msg);
    void startMonitor();
    void reportFlag(boolean ok, String msg);
    void reportMetric(int code, int level, String key, String msg);
}
