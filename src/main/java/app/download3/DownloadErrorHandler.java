/*
 * Abstract callback for download failures: subclasses implement onDownloadError, while the retry
 * count and retryable flag are exposed read-only.
 */
package app.download3;

import com.ss.android.socialbase.downloader.exception.BaseException;

public abstract class DownloadErrorHandler {
    private int retryCount;
    private boolean retryable;

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isRetryable() {
        return retryable;
    }

    public abstract void onDownloadError(BaseException error, boolean isDownloadAgain);
}
