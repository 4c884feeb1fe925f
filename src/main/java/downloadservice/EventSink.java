package downloadservice;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Hears the download service start and stop and each download's events; looked up by this
 * interface's name (DownloadEventRelay forwards to the one bound).
 */
public interface EventSink {
    void onStart();

    void onStop();

    void onEvent(DownloadInfo info);
}
