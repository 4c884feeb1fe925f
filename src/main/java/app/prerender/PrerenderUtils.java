/*
 * Static helpers that act on a KitView through its View side: tagging whether it sits in a pool,
 * pointing its MutableContextWrapper at a new context, and tearing it down. Each does nothing for
 * a null view.
 */
package app.prerender;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.view.View;
import android.webkit.WebView;

import hybrid.preload.ViewTags;

import app.hybrid.kit.KitView;

public class PrerenderUtils {
    /**
     * Order is stop loading, rebind to the given context, load a blank page, then release the
     * KitView.
     */
    public static void recycle(KitView view, Context context) {
        if (view != null) {
            // Checks the real view's type and casts that same real view, which may differ from
            // the KitView itself.
            boolean isWebView = view.getView() instanceof WebView;
            if (isWebView) {
                ((WebView) view.getView()).stopLoading();
            }
            rebindContext(view, context);
            if (isWebView) {
                ((WebView) view.getView()).loadUrl("about:blank");
            }
            view.release();
        }
    }

    public static void markRecycled(KitView view, boolean recycled) {
        if (view == null) return;
        // Stores the flag as a Boolean under the prerenderTag key; KitViews that are not Views
        // stay untagged.
        if (view instanceof View) {
            ((View) view).setTag(ViewTags.prerenderTag, recycled);
        }
    }

    public static void rebindContext(KitView view, Context context) {
        if (view == null || context == null) return;
        if (view instanceof View) {
            Context viewContext = ((View) view).getContext();
            // Only a view created with a MutableContextWrapper can be rebound; views built on any
            // other context keep it.
            if (viewContext instanceof MutableContextWrapper) {
                ((MutableContextWrapper) viewContext).setBaseContext(context);
            }
        }
    }
}
