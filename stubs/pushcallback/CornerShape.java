// Stand-in for the push SDK's message handler callback: the app handles a received push and may build its notification.
package pushcallback;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import com.bytedance.push.PushBody;

public interface CornerShape {
    boolean handlePush(Context context, int from, PushBody body);

    Notification buildNotification(Context context, int from, PushBody body, Bitmap largeIcon);
}
