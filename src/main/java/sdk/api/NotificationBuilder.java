/*
 * Declares building a Notification from a push body and an icon bitmap, and deciding whether a
 * push should be shown.
 */
package sdk.api;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;

import com.bytedance.push.PushBody;

public interface NotificationBuilder
{
    Notification buildNotification(Context context, int i, PushBody pushBody, Bitmap icon);

    boolean shouldShow(Context context, int i, PushBody pushBody);
}
