/*
 * Android service that hands its binding, start commands and teardown to a handler it takes from
 * DownloadComponentManager in onCreate. The handler gets a weak reference back to the service, so
 * it can reach the service without keeping it alive. Each start command is split in two:
 * beforeStartCommand runs at once on the calling thread, and handleStartCommand is queued on the
 * manager's service executor. onDestroy releases the handler and clears the field, so later binds
 * and queued tasks find no handler and do nothing.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

import d81.ApiFactory;
import download.aidl.DownloadServiceHandler;

public class DownloadService extends Service {
    private static final String TAG = "DownloadService";
    protected DownloadServiceHandler downloadServiceHandler;

    @Override
    public IBinder onBind(Intent intent) {
        if (ApiFactory.isDebugEnabled()) {
            ApiFactory.logDebug(TAG, "onBind", "DownloadServiceHandler != null:" + (this.downloadServiceHandler != null));
        }
        // The field is read once into a local, so the null check and the call use the same handler
        // even if onDestroy clears the field in between.
        DownloadServiceHandler downloadServiceHandler = this.downloadServiceHandler;
        return downloadServiceHandler != null ? downloadServiceHandler.onBind(intent) : null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DownloadComponentManager.setAppContext(this);
        this.downloadServiceHandler = DownloadComponentManager.getDownloadServiceHandler();
        this.downloadServiceHandler.setDownloadService(new WeakReference<>(this));
    }

    @Override
    public void onDestroy() {
        if (ApiFactory.isDebugEnabled()) {
            ApiFactory.logDebug(TAG, "onDestroy", "Run");
        }
        DownloadServiceHandler downloadServiceHandler = this.downloadServiceHandler;
        if (downloadServiceHandler != null) {
            // The handler is released before the field is cleared, so release still sees a live
            // handler.
            downloadServiceHandler.release();
            this.downloadServiceHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, final int i7, final int i8) {
        if (ApiFactory.isDebugEnabled()) {
            ApiFactory.logDebug(TAG, "onStartCommand", "Run");
        }
        try {
            DownloadServiceHandler handler = this.downloadServiceHandler;
            if (handler != null) {
                // Failures here are printed and swallowed, so the command is still queued and a
                // return code is still given.
                handler.beforeStartCommand();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        Executor executor = DownloadComponentManager.getServiceExecutor();
        // With no executor, handleStartCommand is never run for this intent.
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The field is read when the task runs, not when it was queued, so a task
                        // that runs after onDestroy finds null and skips the work.
                        DownloadServiceHandler handler = DownloadService.this.downloadServiceHandler;
                        if (handler != null) {
                            handler.handleStartCommand(intent, i7, i8);
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            });
        }
        // 2 = START_NOT_STICKY, 3 = START_REDELIVER_INTENT
        if (DownloadComponentManager.isNotStickyService()) {
            return 2;
        }
        return 3;
    }
}
