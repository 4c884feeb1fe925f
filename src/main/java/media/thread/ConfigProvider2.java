/*
 * Supplies the ThreadConfig MediaThreadManager uses to build its pools.
 */
package media.thread;

public interface ConfigProvider2 {

    ThreadConfig getConfig();

}
