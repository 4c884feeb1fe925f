/*
 * Service that exposes the download cache to clients as a binder, plus a static helper that starts
 * the service and, if given a connection, binds to it.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

import download.service.DownloadBinderProvider;
import d81.ApiFactory;
import download.aidl.ConfigHolder;
import download.aidl.UrlHelper;

public class SqlDownloadCacheService extends Service {
    private static final String TAG = "SqlDownloadCacheService";

    public static void startServiceAndBind(Context context, ServiceConnection serviceConnection) {
        if (context != null) {
            try {
                Intent intent = new Intent(context, SqlDownloadCacheService.class);
                // Binding happens only when a connection is given, but the service is always
                // started as well, so it keeps running after clients unbind.
                if (serviceConnection != null) {
                    // 1 = BIND_AUTO_CREATE
                    context.bindService(intent, serviceConnection, 1);
                }
                context.startService(intent);
            } catch (Throwable th) {
                ApiFactory.logError(TAG, "startServiceAndBind", "Exception:" + th.toString());
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        ConfigHolder cache = DownloadComponentManager.getDownloadCache();
        // The cache is unwrapped in order: a DownloadBinderProvider yields its UrlHelper, a
        // UrlHelper is used as is, and anything else gives null.
        UrlHelper binderCache = cache instanceof DownloadBinderProvider ? ((DownloadBinderProvider) cache).getUrlHelper() : cache instanceof UrlHelper ? (UrlHelper) cache : null;
        // When there is no IBinder, an empty Binder is returned, so the bind still succeeds but
        // exposes no cache.
        return binderCache instanceof IBinder ? (IBinder) binderCache : new Binder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DownloadComponentManager.setAppContext(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int i7, int i8) {
        int onStartCommand = super.onStartCommand(intent, i7, i8);
        // Start mode 2 is forced when the manager asks for a non-sticky service; otherwise the
        // platform default from super is kept.
        return DownloadComponentManager.isNotStickyService() ? 2 : onStartCommand;
    }
}
