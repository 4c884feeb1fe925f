/*
 * Startup task that prepares the IM SDK, sets PigeonImConfig as ImClient's configuration, and only
 * then starts the client, so start runs with that configuration.
 */
package com.selralin.seller.pigeon.impl;

import com.bytedance.i18n.magellan.infra.im.api.ImConfig;
import com.bytedance.i18n.magellan.infra.im.core.ImClient;
import com.bytedance.i18n.magellan.infra.im.core.ImSdkBootstrap;
import com.bytedance.lego.init.b.h_2;
import com.selralin.seller.pigeon.impl.config.PigeonImConfig;

public final class IMInitTask extends h_2 {
    @Override
    public void run() {
        ImSdkBootstrap.INSTANCE.prepare();
        ImClient.INSTANCE.setConfig((ImConfig) PigeonImConfig.INSTANCE);
        ImClient.INSTANCE.start();
    }
}
