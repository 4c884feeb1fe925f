/*
 * Startup task whose run method registers a new ServerLanguageSyncJob with the shared
 * ActivityStack singleton.
 */
package com.selralin.seller.business.setting.language;

import com.bytedance.i18n.magellan.infra.activity_stack.ActivityStack;
import com.bytedance.lego.init.task.InitTask;

public final class SyncServerLanguageTask extends InitTask {
    @Override
    public void run() {
        // Each call to run constructs a fresh job instance before handing it to register.
        ActivityStack.INSTANCE.register(new ServerLanguageSyncJob());
    }
}
