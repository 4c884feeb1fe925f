/*
 * Receives a drawable when a load is prepared, when it fails and when it succeeds.
 */
package image.loader;

import android.graphics.drawable.Drawable;

public interface DrawableTarget {
    void onPrepare(Drawable drawable);

    void onFailure(Drawable drawable);

    void onSuccess(Drawable drawable);
}
