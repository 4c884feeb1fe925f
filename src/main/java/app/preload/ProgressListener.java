/*
 * Callback for download progress per key and for load completion per source id, with a DASH flag.
 */
package app.preload;

public interface ProgressListener {
    void onProgress(String key, long totalBytes, long downloadedBytes);

    void onCompleteLoaded(String sourceId, boolean isDash);
}
