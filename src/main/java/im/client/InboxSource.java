/*
 * Empty interface; ClientBridge.getInboxSource returns this type.
 */
package im.client;

public interface InboxSource {}
