/*
 * Holds one push message as plain public fields that any caller can change.
 */
package push.log;

class PushMessage {
    public String title;
    public String body;
    public String channel;
    public long createdAt;
    public long expiresAt;
    public String link;
}
