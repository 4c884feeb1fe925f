/*
 * Empty interface; ClientBridge.getConnectionHandle returns this type.
 */
package im.client;

public interface ConnectionHandle {}
