package player2;

import android.content.Context;
import android.view.TextureView;

/**
 * The player's texture view. A surface holder that wraps it registers itself here, so the view
 * knows which holder owns its surface.
 */
public class EventLogger extends TextureView {
    private Object relatedSurfaceHolder;

    public EventLogger(Context context) {
        super(context);
    }

    public void setRelatedSurfaceHolder(Object holder) {
        relatedSurfaceHolder = holder;
    }
}
