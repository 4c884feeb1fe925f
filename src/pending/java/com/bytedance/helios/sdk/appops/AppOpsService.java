/*
 * A HeliosService that decides once, in init, whether app-ops monitoring should run, by passing a
 * configured sample rate to a switch helper. start then needs that flag and a permission check to
 * pass before it starts the AppOpsMonitor. init must run before start, because start reads the
 * context and flag that init stores.
 */
package com.bytedance.helios.sdk.appops;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.bytedance.helios.api.HeliosService;

import java.util.Map;

import switches.AppOpsSwitchHelper;

import config.HeliosConfigProvider;

import app.config4.HeliosSettings;

import hookmap.AppOpsPermissionHelper;

@Keep
@RequiresApi(api = Build.VERSION_CODES.R)
public class AppOpsService implements HeliosService {

    private Context mContext;
    private boolean mEnabled;

    @Override
    public void init(@NonNull Application application
            , HeliosConfigProvider heliosConfigProvider
            , @NonNull Map<String, Object> matchers) {
        // Below API 30, init returns early and mEnabled stays false, so start does nothing.
        if (Build.VERSION.SDK_INT < 30) {
            return;
        }

        mContext = application;

        final double sampleRate = heliosConfigProvider.getSettingsHolder().getSettings().getSampleRateConfig()
                .getAppOpsConfig().getSampleRate();
        mEnabled = AppOpsSwitchHelper.INSTANCE.shouldEnable(sampleRate);
    }

    /**
     * Later settings do not change the enable decision made in init.
     */
    @Override
    public void onNewSettings(@NonNull HeliosSettings heliosSettings) {
    }

    @Override
    public void start() {
        if (!mEnabled) {
            return;
        }

        if (!AppOpsPermissionHelper.INSTANCE.hasPermission(mContext)) {
            return;
        }

        final AppOpsMonitor ins = AppOpsMonitor.getInstance(mContext);
        // If getInstance gives null, start returns without monitoring.
        if (ins == null) {
            return;
        }

        ins.startMonitor();
    }

    public void stop() {
    }
}
