/*
 * Two-call contract driven by DataCenterBridgeLoader: configure once at creation, then loadNative.
 */
package app.datacenter;

public interface TTBridge {

    void loadNative();

    void configure(boolean success);
}
