/*
 * Empty interface; ClientBridge.getMetrics returns this type.
 */
package im.client;

public interface Metrics {}
