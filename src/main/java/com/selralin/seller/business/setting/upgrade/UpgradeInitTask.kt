/*
 * Checks at startup whether the app must be upgraded, then runs the launch services. A
 * main-dispatcher coroutine in GlobalScope collects the settings state. On each non-null emission
 * it reads the upgrade config; when a top activity exists and the app context's targetSdk is below
 * minSupportVersion, it opens the config's action route with the dialog fields as params. After
 * launching the coroutine, run calls every Task2 registered under the launch service name in turn.
 */
package com.selralin.seller.business.setting.upgrade

import app.activity.ActivityTracker
import android.app.Activity
import com.bytedance.router.SmartRouter as Router
import executor.ExecutorDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import monitor.Task2
import seller.settings.SettingsFlowProvider
import settings.SettingsManager2
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.startup.BaseStartupTask
import app.update3.UpgradeConfig

public class UpgradeInitTask : BaseStartupTask() {
  public override fun run() {
    GlobalScope.launch(ExecutorDispatchers.mainDispatcher) {
      SettingsFlowProvider.settingsState.collect { value ->
        if (value == null) {
          return@collect
        }
        val upgradeConfig: UpgradeConfig = SettingsManager2.getSettings(UpgradeConfigSettings::class.java).upgradeConfig
        val topActivity: Activity? = ActivityTracker.getTopActivity()
        // For example, targetSdk 30 with minSupportVersion 31 opens the route, while equal values
        // do not; each emission repeats the check, so the route may open more than once.
        if (topActivity != null && ServiceRegistry.first(AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").targetSdk <
            upgradeConfig.minSupportVersion) {
          Router.buildRoute(topActivity, upgradeConfig.action).withParam("allow_close",
              upgradeConfig.allowClose).withParam("title", upgradeConfig.title).withParam("content",
              upgradeConfig.content).withParam("button_title", upgradeConfig.buttonTitle).withParam("button_action",
              upgradeConfig.buttonAction).withParam("image_config", upgradeConfig.imageConfig).open()
        }
      }
    }
    val services: Iterator<Task2> = ServiceRegistry.iterator(Task2::class.java,
        "com/bytedance/i18n/magellan/infra/legowrapper/service/IAppLaunchService")
    while (services.hasNext()) {
      services.next().run()
    }
  }
}
