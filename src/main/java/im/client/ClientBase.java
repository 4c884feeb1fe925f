/*
 * Empty abstract base type; ClientBridge.getSyncConfig returns this type.
 */
package im.client;

public abstract class ClientBase {}
