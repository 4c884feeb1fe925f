package app.push.notification;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;

import app.image.ImageDownloader;
import app.image.ImageRequest;

import com.bytedance.push.PushBody;
import com.bytedance.push.notification.PushActivity;

/**
 * handle customized commands of notification
 */
public class NotificationHandler extends NotificationBuilder {
    /**
     * When set, this builds every notification and may take over showing it.
     */
    private final sdk.api.NotificationBuilder customizer;
    private final ComplaintSource imageLoader;

    public NotificationHandler(sdk.api.NotificationBuilder customizer, ImageDownloader loader) {
        this.customizer = customizer;
        this.imageLoader = new ComplaintSource(loader);
    }

    /**
     * create customized notification
     * @param context context
     * @param from from
     * @param body notification body
     * @param image bitmap of notification icon or null
     * @return a notification with given payload
     */
    @Override
    protected Notification buildNotification(Context context, int from, PushBody body, Bitmap image) {
        if (null != customizer)
            return customizer.buildNotification(context, from, body, image);
        else
            return super.buildNotification(context, from, body, image);
    }

    /**
     * load image via image loader provided by push sdk
     * @param url url to the image
     * @param callback callback that process downloaded image
     */
    @Override
    public void loadImage(@NonNull String url, ImageLoadCallback callback) {
        this.imageLoader.load(new ImageRequest(Uri.parse(url), 0, 0, null), callback);
    }

    /**
     * create click intent
     * @param ctx context
     * @param from who launch the push
     * @param body push body
     * @return push avtivity intent
     */
    @Override
    public Intent createClickIntent(Context ctx, int from, PushBody body) {
        // Uses the application context. FLAG_ACTIVITY_NEW_TASK is required when an activity is
        // started from a non-Activity context.
        Intent intent = new Intent(ctx.getApplicationContext(), PushActivity.class);
        intent.putExtra("push_body", body.c());
        intent.putExtra("from_notification", true);
        intent.putExtra("message_from", from);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * shows the notification with the default builder unless the customizer has handled it
     *
     * @param context context
     * @param from    from
     * @param body    payload
     */
    @Override
    void showNotification(Context context, int from, PushBody body) {
        // The customizer is asked only when present. A true answer skips the default display
        // entirely.
        if ((null == customizer || !customizer.shouldShow(context, from, body)))
            super.showNotification(context, from, body);
    }
}
