package app.downloader;

import android.util.SparseArray;

import app.download3.DownloadErrorHandler;

/**
 * The error handlers of the running downloads by download id, looked up by this interface's name
 * (DownloadHandlerHolder forwards to the one bound).
 */
public interface HandlerStore {
    void removeHandler(int downloadId);

    SparseArray<DownloadErrorHandler> getHandlers();
}
