/*
 * Runs the download service with a separate handler: after base setup it makes sure an
 * independent-process handler is registered, then binds to the handler the manager returns.
 */
package com.ss.android.socialbase.downloader.downloader;

import java.lang.ref.WeakReference;

public class IndependentProcessDownloadService extends DownloadService {
    @Override
    public void onCreate() {
        super.onCreate();
        DownloadComponentManager.setAppContext(this);
        if (DownloadComponentManager.getIndependentProcessServiceHandler() == null) {
            DownloadComponentManager.setIndependentProcessServiceHandler(new IndependentProcessServiceHandler());
        }
        // This replaces the handler that super.onCreate already set, so binds and start commands
        // go to this one.
        this.downloadServiceHandler = DownloadComponentManager.getIndependentDownloadServiceHandler();
        this.downloadServiceHandler.setDownloadService(new WeakReference<>(this));
    }
}
