/*
 * Passes download start, stop and each DownloadInfo event unchanged to an EventSink from
 * ServiceRegistry, through one process-wide instance that is created lazily.
 */
package download.service;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import downloadservice.EventSink;
import app.registry.ServiceRegistry;

public class DownloadEventRelay implements EventSink {
    /**
     * Resolved once when the single instance is built, and never refreshed afterwards.
     */
    private EventSink delegate = ServiceRegistry.getService(EventSink.class);
    private static volatile DownloadEventRelay instance = null;

    private DownloadEventRelay() {
    }

    public static DownloadEventRelay getInstance() {
        // Double-checked locking: volatile lets the unlocked check see a fully built instance, and
        // the locked recheck stops two threads from each creating one.
        if (instance == null) {
            synchronized (DownloadEventRelay.class) {
                if (instance == null) {
                    instance = new DownloadEventRelay();
                }
            }
        }
        return instance;
    }

    @Override
    public void onStart() {
        this.delegate.onStart();
    }

    @Override
    public void onStop() {
        this.delegate.onStop();
    }

    @Override
    public void onEvent(DownloadInfo info) {
        this.delegate.onEvent(info);
    }
}
