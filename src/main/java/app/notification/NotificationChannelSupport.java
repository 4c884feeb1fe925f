/*
 * Exposes a static init whose body is empty, so calling it has no effect.
 */
package app.notification;

public final class NotificationChannelSupport {

    public static void init() {

    }
}
