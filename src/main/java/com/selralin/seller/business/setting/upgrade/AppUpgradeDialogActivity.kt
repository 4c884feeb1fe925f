/*
 * Shows an upgrade prompt as a dialog-style activity whose title, text, button label, button
 * action, image and closability come from intent extras. onCreate builds either a closable dialog
 * with an upgrade button that finishes the activity plus a cancel button, or a forced dialog with
 * one button that leaves the activity open. Upgrade clicks report an analytics event and then go
 * either to RouteNavigator or to startUpgrade. startUpgrade chooses between Play Store links and
 * an immediate in-app update based on a remote setting. Lifecycle callbacks are passed on to
 * LifecycleTracker, and activity results are forwarded to the in-app updates service.
 */
package com.selralin.seller.business.setting.upgrade

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.registry.ServiceRegistry
import app.res.ColorRes2
import app.ids.IconResources
import app.ids.StringRes2
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selralin.seller.business.setting.gp.InAppUpgradeConfigSettings
import router.RouteNavigator
import app.albedor.PageInfoProvider
import analytics.events.PageEventTracker
import activityconfig.ModuleConfigRegistry as ConfigBuilder
import pageconfig.PrimaryConfig as TopBarConfig
import activityscope.ModuleScope as DialogConfig
import org.json.JSONObject
import settings.SettingsManager2
import com.selralin.seller.business.setting.IInAppUpdatesService
import app.update3.ImageConfig
import app.update3.UpdateChecker
import sl.LifecycleTracker
import tasks.AsyncTaskRunner

class AppUpgradeDialogActivity : AbsActivity(), PageInfoProvider {

    /**
     * Also used as the page name in every click event this screen reports.
     */
    override fun getPopupId(): String = "force_upgrade"

    override val configurator: (ConfigBuilder<DialogConfig>) -> Unit
        get() = {
            it.setupDialogConfig()
        }

    /**
     * Registers a single top bar config with immersive mode turned on.
     */
    private fun ConfigBuilder<DialogConfig>.setupDialogConfig() {
        register {
            return@register createDialogConfig()
        }
    }

    private fun createDialogConfig(): TopBarConfig {
        return TopBarConfig().apply {
            this.setImmersive(true)
        }
    }

    /**
     * The image source is chosen in order. With no config the default upgrade cover is used. With
     * showImage false there is no image. Otherwise the first URL is used if there is one, and
     * after that a drawable looked up by the name in imageKey.
     */
    private fun resolveImage(imageConfig: ImageConfig?): String? {
        if (imageConfig == null) {
            return MuxAlertDialog.getResourceUri(resources, IconResources.upgradeCover)
        }

        if (!imageConfig.showImage) {
            return null
        }

        imageConfig.imageUrls?.firstOrNull()?.let { return it }

        // getIdentifier returns 0 when no drawable has that name, and takeIf turns that into null,
        // so the result is then no image.
        val drawableResId = resources.getIdentifier(
            imageConfig.imageKey ?: "",
            "drawable",
            packageName
        ).takeIf { it != 0 }

        return drawableResId?.let {
            MuxAlertDialog.getResourceUri(resources, it)
        }
    }

    /**
     * First tries the market URI pinned to the Play Store package. If nothing resolves it or the
     * attempt throws, it opens the web store page instead. If neither resolves, nothing is opened.
     */
    private fun openPlayStore() {
        val intent = Intent(Intent.ACTION_VIEW)
        runCatching {
            intent.data = Uri.parse("market://details?id=$packageName")
            intent.setPackage("com.android.vending")
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            } else {
                // No Play Store app, fall back to the web page
                val webIntent = Intent(Intent.ACTION_VIEW)
                webIntent.data = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                if (webIntent.resolveActivity(packageManager) != null) {
                    startActivity(webIntent)
                }
            }
        }.onFailure {
            val webIntent = Intent(Intent.ACTION_VIEW)
            webIntent.data = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            if (webIntent.resolveActivity(packageManager) != null) {
                startActivity(webIntent)
            }
        }
    }

    private fun startUpgrade() {
        // With the remote manualUpgradeSwitch off, the user is sent to the store page. With it on,
        // the in-app updates service runs an immediate update on this activity and is tagged with
        // the popup page name.
        if (!SettingsManager2.get(InAppUpgradeConfigSettings::class.java)
                .inAppUpgradeConfig.manualUpgradeSwitch
        ) {
            openPlayStore()
            return
        }

        ServiceRegistry.first(
            IInAppUpdatesService::class.java,
            "com/selralin/seller/business/setting/IInAppUpdatesService"
        )
            .checkForUpdate(
                this,
                true,
                UpdateChecker.UpgradeType.IMMEDIATE,
                JSONObject().apply {
                    put("page_name", "force_upgrade")
                }
            )
    }

    /**
     * Used by the closable dialog. It reports the click, starts the button action and then
     * finishes the activity, so the prompt goes away after the click.
     */
    private fun onSkipClick(
        buttonUrl: String?,
    ): Boolean {

        PageEventTracker()
            .newEvent("rd_button_click")
            .put {
                putSkipEvent()
            }
            .report()

        // Whatever load passes to its block is opened with RouteNavigator, and startUpgrade is the
        // orElse alternative.
        AsyncTaskRunner.instance.load(
            buttonUrl,
        ) {
            RouteNavigator.open(this, it)
        }.orElse {
            startUpgrade()
        }

        finish()

        return true
    }

    /**
     * This event and the forced-dialog event both record clickFor upgrade, so the two dialog
     * styles log the same click value.
     */
    private fun PageEventTracker.EventParamsBuilder.putSkipEvent() {
        pageName(getPopupId())
        clickFor("upgrade")
    }

    /**
     * Used by the forced dialog. Unlike onSkipClick it never calls finish, so the activity and its
     * prompt stay open after the upgrade starts.
     */
    private fun onUpgradeClick(
        buttonUrl: String?,
    ): Boolean {
        PageEventTracker()
            .newEvent("rd_button_click")
            .put {
                putUpgradeEvent()
            }
            .report()

        AsyncTaskRunner.instance.load(
            buttonUrl,
        ) {
            RouteNavigator.open(this, it)
        }.orElse {
            startUpgrade()
        }

        return false
    }

    private fun PageEventTracker.EventParamsBuilder.putUpgradeEvent() {
        pageName(getPopupId())
        clickFor("upgrade")
    }

    /**
     * Only the closable dialog offers this button. It records upgrade_cancel and closes the
     * activity without starting any upgrade.
     */
    private fun onCancelClick(): Boolean {
        PageEventTracker()
            .newEvent("rd_button_click")
            .put {
                putCancelEvent()
            }
            .report()

        finish()

        return true
    }

    private fun PageEventTracker.EventParamsBuilder.putCancelEvent() {
        pageName(getPopupId())
        clickFor("upgrade_cancel")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)

        // A missing allow_close extra counts as 1, so the dialog can be closed unless the caller
        // passes another value. For example, 0 gives the forced single-button dialog.
        val allowClose = intent.getStringExtra("allow_close") ?: "1"
        val title = intent.getStringExtra("title")
        val content = intent.getStringExtra("content")
        val buttonTitle = intent.getStringExtra("button_title") ?: resources.getString(StringRes2.upgrade)
        val buttonUrl = intent.getStringExtra("button_action")
        val imageConfig = intent.getSerializableExtra("image_config") as ImageConfig?
        val coverUri = resolveImage(imageConfig)
        val isExpand = allowClose == "1"

        val buttons = if (isExpand) {
            listOf(
                ActionButtonModel.SimpleActionButtonModel(
                    buttonTitle,
                    { onSkipClick(buttonUrl) },
                    true,
                    ColorRes2.primary
                ),
                ActionButtonModel.SimpleActionButtonModel(
                    resources.getString(StringRes2.cancel),
                    { onCancelClick() },
                    false
                )
            )
        } else {
            listOf(
                ActionButtonModel.RichActionButtonModel(
                    buttonTitle,
                    { onUpgradeClick(buttonUrl) },
                    0
                )
            )
        }
        val imageAspectRatio = imageConfig?.imageAspectRatio

        MuxAlertDialog(
            title = title,
            coverUri = coverUri,
            content = content,
            // the closable dialog's buttons are simple ones, the forced dialog's button a rich one
            isSimpleStyle = isExpand,
            isExpand = isExpand,
            actionButtonModels = buttons,
            imageAspectRatio = imageAspectRatio
        ).show(supportFragmentManager, "AppUpgradeDialog")
    }

    /**
     * Results go to the same in-app updates service that startUpgrade gave this activity to,
     * before the base class handles them.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        ServiceRegistry.first(
            IInAppUpdatesService::class.java,
            "com/selralin/seller/business/setting/IInAppUpdatesService"
        )
            .onActivityResult(requestCode, resultCode)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        LifecycleTracker.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        LifecycleTracker.onResume(this)
        super.onResume()
    }

    override fun onStart() {
        LifecycleTracker.onStart(this)
        super.onStart()
    }

    // Stops the activity, then flushes pre-draw listeners to avoid enter-transition crashes
    private fun forceRedraw() {
        super.onStop()
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            kotlin.runCatching {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            }
        }
    }

    /**
     * super.onStop is not called directly here but inside forceRedraw. Removing that call would
     * break the lifecycle rule that onStop must call through to its super method.
     */
    override fun onStop() {
        LifecycleTracker.onStop(this)
        forceRedraw()
    }

    companion object
}
