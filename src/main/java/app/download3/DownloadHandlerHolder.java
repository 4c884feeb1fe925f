/*
 * A lazily created, process-wide HandlerStore that forwards each call to the HandlerStore that
 * ServiceRegistry returns when the instance is built.
 */
package app.download3;

import android.util.SparseArray;

import app.downloader.HandlerStore;
import app.registry.ServiceRegistry;
public class DownloadHandlerHolder implements HandlerStore {
    private static volatile DownloadHandlerHolder handlerHolder;
    /**
     * Looked up once, when the singleton is built; if the registry returns null, every forwarded
     * call throws NullPointerException.
     */
    private HandlerStore handlerHolderDelegate = ServiceRegistry.getService(HandlerStore.class);

    private DownloadHandlerHolder() {
    }

    public static DownloadHandlerHolder getInstance() {
        // Double-checked locking: the volatile field lets this unlocked check skip synchronization
        // once the instance exists.
        if (handlerHolder == null) {
            synchronized (DownloadHandlerHolder.class) {
                if (handlerHolder == null) {
                    handlerHolder = new DownloadHandlerHolder();
                }
            }
        }
        return handlerHolder;
    }

    @Override
    public void removeHandler(int downloadId) {
        handlerHolderDelegate.removeHandler(downloadId);
    }

    @Override
    public SparseArray<DownloadErrorHandler> getHandlers() {
        return handlerHolderDelegate.getHandlers();
    }
}
