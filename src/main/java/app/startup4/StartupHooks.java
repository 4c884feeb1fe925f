/*
 * Holds a static init hook, called from CrashReportInit, whose body is empty.
 */
package app.startup4;

public class StartupHooks {
    public static void init(){
    }
}
