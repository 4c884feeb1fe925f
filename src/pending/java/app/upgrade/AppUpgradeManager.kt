/*
 * Drives Google Play in-app updates. checkForUpdate gates each request on remote switches and a
 * local throttle, asks AppUpdateManager for update info, logs a popup event and starts the Play
 * update flow with request code 19. It first calls initUpdateManager, which registers the
 * install-state listener; when a download finishes, that listener installs the update at once in
 * the background or shows an install dialog. Throttle counters, the last check time, the
 * downloaded flag and the version they belong to are kept in a Keva repo, and onActivityResult
 * logs the user's choice from the flow.
 */
package app.upgrade

import analytics.events.EventBuilder
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.diagnostics.Ensure
import app.ids.StringRes2
import app.activity.ActivityTracker
import app.registry.ServiceRegistry
import settings.SettingsManager2
import app.toast.MuxToast
import app.update3.UpdateChecker
import app.update3.UpdateChecker.UpgradeType
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.keva.Keva
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.selralin.seller.business.setting.gp.InAppUpgradeConfigSettings
import com.selralin.seller.business.setting.upgrade.UpgradeConfigSettings
import org.json.JSONObject

class AppUpgradeManager: UpdateChecker {

    /**
     * Created on the first initUpdateManager call from the application context and reused after
     * that.
     */
    private var appUpdateManager: AppUpdateManager? = null
    /**
     * Assigned only in the success callback, and read only inside it.
     */
    private lateinit var appUpdateInfo: AppUpdateInfo
    /**
     * AppUpdateType value set by setUpdateType before each request; both isUpdateTypeAllowed and
     * startUpdateFlowForResult use it.
     */
    private var updateType = 0
    /**
     * Set by the first check that passes the gates and never reset, so automatic checks go through
     * at most once per instance; user checks ignore it.
     */
    private var updateRequested = false
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000. shouldShowUpdate multiplies it by
     * intervalDays.
     */
    private val checkIntervalMillis = 24 * 3600 * 1000L
    private lateinit var installStateUpdatedListener: InstallStateUpdatedListener
    /**
     * Stops the listener from showing the install dialog more than once per instance; the calls
     * from checkForUpdate do not check it.
     */
    private var installDialogShown = false
    /**
     * Extra analytics parameters copied into every event; replaced by each checkForUpdate call
     * that passes the gates.
     */
    private var trackParams: JSONObject? = null

    companion object {
        /**
         * Keva repo shared by all instances, holding the throttle counters, timestamps and
         * downloaded flag.
         */
        private val repo = Keva.getRepo("app_upgrade_repo")
    }

    /**
     * Each call replaces the listener, unregistering the previous one first so that a single
     * download does not trigger several callbacks.
     */
    fun initUpdateManager(activity: Activity, effectId: String = "") {
        if (appUpdateManager == null) {
            appUpdateManager =
                AppUpdateManagerFactory.create(activity.applicationContext)
        }

        // The isInitialized check avoids reading the lateinit listener before its first
        // assignment, which would throw UninitializedPropertyAccessException.
        if (::installStateUpdatedListener.isInitialized) {
            appUpdateManager?.unregisterListener(installStateUpdatedListener)
        }
        // 定义监听器
        installStateUpdatedListener = InstallStateUpdatedListener { state ->
            if (state.installStatus() == 11) {
                // 下载完成，即安装包已就绪
                repo.storeBoolean("KEY_DOWNLOADED_FOR_UPDATE", true)
                // In the background, completeUpdate installs at once with no dialog; in the
                // foreground, the dialog appears only the first time for this instance.
                if (ActivityTracker.isAppInBackground()) {
                    appUpdateManager?.completeUpdate()
                } else if (!installDialogShown) {
                    installDialogShown = true
                    showInstallDialog()
                }
            }
        }
        // 注册监听器
        appUpdateManager?.registerListener(installStateUpdatedListener)
    }

    /**
     * A user check needs the manual switch, otherwise it shows a toast and returns. An automatic
     * check needs the auto switch, no earlier request on this instance, and shouldShowUpdate().
     * Results arrive later through the task listeners.
     */
    override fun checkForUpdate(
        activity: Activity,
        fromUser: Boolean,
        upgradeType: UpgradeType?,
        trackParams: JSONObject?
    ) {
        // 非用户发起的升级检查，需要处于应用内升级的开关开启状态
        val abService =
            SettingsManager2.obtain(InAppUpgradeConfigSettings::class.java)
        val config = abService.inAppUpgradeConfig
        if (fromUser && !config.isManualUpgradeSwitch) {
            MuxToast.show(activity, activity.getString(StringRes2.upgrade_not_available))
            return
        }
        // Because of short-circuiting, shouldShowUpdate runs last. Its version-change repo writes
        // therefore happen only when the auto switch is on and no request was made yet.
        if (!fromUser && (!config.isAutoUpgradeSwitch || updateRequested || !shouldShowUpdate())) {
            return
        }

        // Must run before reading appUpdateInfo: it creates the manager on first use, and without
        // it the task would be null and no listener would be attached.
        initUpdateManager(activity)
        setUpdateType(fromUser, upgradeType)

        val task = appUpdateManager?.appUpdateInfo
        // Set before the result arrives, so an automatic check made while this one is pending also
        // returns early.
        updateRequested = true
        this.trackParams = trackParams

        task?.addOnSuccessListener { result ->
            appUpdateInfo = result
            // Only automatic checks move the throttle clock and the show count; user checks leave
            // both alone.
            if (!fromUser) {
                repo.storeLong("KEY_LAST_CHECK_UPDATE_TIME", System.currentTimeMillis())
            }
            if (appUpdateInfo.updateAvailability() == 2) {
                // If this update does not allow the chosen type, nothing is shown or counted and
                // the listener stays registered.
                if (appUpdateInfo.isUpdateTypeAllowed(updateType)) {
                    // Counts prompts against allowShowAllTimes. With a limit of 3, the fourth
                    // automatic check in the same version is blocked by shouldShowUpdate.
                    if (!fromUser) {
                        repo.storeLong(
                            "KEY_SHOW_UPDATE_TIMES",
                            repo.getLong("KEY_SHOW_UPDATE_TIMES", 0) + 1
                        )
                    }
                    // Copies every non-null trackParams key into the event, then adds type and
                    // popup_name.
                    EventBuilder("page_show").apply {
                        trackParams?.keys()?.forEach { key ->
                            if (key != null) {
                                param(key, trackParams?.opt(key))
                            }
                        }
                        param("type", "popup")
                        param("popup_name", "upgrade_suggestion")
                    }.send()
                    // An exception from starting the flow is reported through Ensure rather than
                    // thrown out of the success callback.
                    try {
                        // 请求开始应用内升级流程
                        appUpdateManager?.startUpdateFlowForResult(
                            appUpdateInfo,
                            updateType,
                            activity,
                            19
                        )
                    } catch (e: Exception) {
                        Ensure.reportThrowable(e)
                    }
                }
            } else {
                // Availability 3 also counts as a shown prompt for automatic checks.
                if (appUpdateInfo.updateAvailability() == 3) {
                    if (!fromUser) {
                        repo.storeLong(
                            "KEY_SHOW_UPDATE_TIMES",
                            repo.getLong("KEY_SHOW_UPDATE_TIMES", 0) + 1
                        )
                    }
                    // 已下载完成时直接提示安装
                    if (repo.getBoolean("KEY_DOWNLOADED_FOR_UPDATE", false)) {
                        // A download already recorded in the repo skips the Play flow and asks the
                        // user to install directly.
                        showInstallDialog()
                    } else if (fromUser) {
                        // A user check shows a progress toast before the flow is resumed; an
                        // automatic check resumes it without one.
                        val progressText = activity.resources.getString(StringRes2.upgrade_in_progress)
                        MuxToast.show(activity, progressText)
                        try {
                            appUpdateManager?.startUpdateFlowForResult(
                                appUpdateInfo,
                                updateType,
                                activity,
                                19
                            )
                        } catch (e: Exception) {
                            Ensure.reportThrowable(e)
                        }
                    } else {
                        try {
                            appUpdateManager?.startUpdateFlowForResult(
                                appUpdateInfo,
                                updateType,
                                activity,
                                19
                            )
                        } catch (e: Exception) {
                            Ensure.reportThrowable(e)
                        }
                    }
                } else {
                    // Any other availability ends here. The listener is unregistered, so a later
                    // download reaches no listener until initUpdateManager runs again.
                    if (fromUser) {
                        MuxToast.show(activity, activity.getString(StringRes2.upgrade_not_available))
                    }
                    // 无可用更新，取消安装状态监听
                    appUpdateManager?.unregisterListener(installStateUpdatedListener)
                }
            }
        }
        // A failed lookup is shown only to user checks. updateRequested stays true, so automatic
        // checks on this instance do not retry.
        task?.addOnFailureListener { _ ->
            if (fromUser) {
                MuxToast.show(activity, activity.getString(StringRes2.upgrade_not_available))
            }
        }
    }


    /**
     * Handles only request code 19, the code passed to startUpdateFlowForResult. RESULT_OK logs an
     * upgrade click, RESULT_CANCELED logs a cancel click, and any other code logs nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int) {
        if (requestCode == 19) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    EventBuilder("button_click").apply {
                        trackParams?.keys()?.forEach { key ->
                            if (key != null) {
                                param(key, trackParams?.opt(key))
                            }
                        }
                        param("popup_name", "upgrade_suggestion")
                        param("click_for", "upgrade")
                    }.send()
                }

                Activity.RESULT_CANCELED -> {
                    EventBuilder("button_click").apply {
                        trackParams?.keys()?.forEach { key ->
                            if (key != null) {
                                param(key, trackParams?.opt(key))
                            }
                        }
                        param("popup_name", "upgrade_suggestion")
                        param("click_for", "cancel")
                    }.send()
                }

                else -> {

                }
            }
        }
    }

    /**
     * A null UpgradeType or FLEXIBLE maps to AppUpdateType.FLEXIBLE; any other UpgradeType maps to
     * IMMEDIATE.
     */
    private fun setUpdateType(fromUser: Boolean, upgradeType: UpgradeType?) {
        if (upgradeType == null) {
            updateType = AppUpdateType.FLEXIBLE
        } else {
            updateType = if (upgradeType == UpgradeType.FLEXIBLE) {
                AppUpdateType.FLEXIBLE
            } else {
                AppUpdateType.IMMEDIATE
            }
        }
    }

    /**
     * Needs a FragmentActivity on top; otherwise nothing happens, including the page_show event.
     * Confirm logs an install click and calls completeUpdate, while cancel only logs.
     */
    private fun showInstallDialog() {
        (ActivityTracker.getTopActivity() as? FragmentActivity)?.let {
            EventBuilder("page_show").apply {
                trackParams?.keys()?.forEach { key ->
                    if (key != null) {
                        param(key, trackParams?.opt(key))
                    }
                }
                param("type", "popup")
                param("popup_name", "upgrade_install")
            }.send()
            val title = it.getString(StringRes2.upgrade_install_title)
            val content = it.getString(StringRes2.upgrade_install_content)
            val cancel = it.getString(StringRes2.upgrade_install_cancel)
            val confirm = it.getString(StringRes2.upgrade_install_confirm)
            MuxAlertDialog.createWithCallbacks(
                title, content,
                cancelText = cancel, confirmText = confirm, onConfirm = {
                    EventBuilder("button_click").apply {
                        trackParams?.keys()?.forEach { key ->
                            if (key != null) {
                                param(key, trackParams?.opt(key))
                            }
                        }
                        param("popup_name", "upgrade_install")
                        param("click_for", "install")
                    }.send()
                    appUpdateManager?.completeUpdate()
                    true
                }, onCancel = {
                    EventBuilder("button_click").apply {
                        trackParams?.keys()?.forEach { key ->
                            if (key != null) {
                                param(key, trackParams?.opt(key))
                            }
                        }
                        param("popup_name", "upgrade_install")
                        param("click_for", "cancel")
                    }.send()
                    true
                }
            ).show(it.supportFragmentManager, "")
        }
    }

    /**
     * Returns true only when the show count is below allowShowAllTimes, at least intervalDays days
     * have passed since the last check, and the version is not below minSupportVersion.
     */
    private fun shouldShowUpdate(): Boolean {
        val abService =
            SettingsManager2.obtain(InAppUpgradeConfigSettings::class.java)

        // 检查当前版本号
        val lastshowUpdateVersionCode = repo.getInt("KEY_CURRENT_VERSIONCODE_FOR_UPDATE", 0)
        val currentVersionCode = ServiceRegistry.getService(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).getVersionCode()
        // A new version code resets the throttle to a count of 0, a false downloaded flag and a
        // last check time of now. The first automatic prompt of a new version therefore waits a
        // full interval, unless intervalDays is 0 or less.
        if (lastshowUpdateVersionCode != currentVersionCode) {
            repo.storeInt("KEY_CURRENT_VERSIONCODE_FOR_UPDATE", currentVersionCode)
            repo.storeLong("KEY_LAST_CHECK_UPDATE_TIME", System.currentTimeMillis())
            repo.storeLong("KEY_SHOW_UPDATE_TIMES", 0)
            repo.storeBoolean("KEY_DOWNLOADED_FOR_UPDATE", false)
        }
        val maintainConfig =
            SettingsManager2.obtain(UpgradeConfigSettings::class.java)
        val maintain = maintainConfig.upgradeConfig
        // A version below minSupportVersion makes the result false whatever the counters say.
        val isMustUpgrade =
            ServiceRegistry.getService(
                AppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).getVersionCode() < maintain.minSupportVersion
        val allowShowTimes = repo.getLong("KEY_SHOW_UPDATE_TIMES", 0)
        // Without a stored time the default is now, so the interval test blocks the prompt. With
        // intervalDays 2, the gap must reach 172,800,000 ms.
        val lastCheckTime = repo.getLong("KEY_LAST_CHECK_UPDATE_TIME", System.currentTimeMillis())
        val config = abService.inAppUpgradeConfig
        val allowTimes = config.allowShowAllTimes
        val interval = config.intervalDays
        return if (allowShowTimes >= allowTimes || System.currentTimeMillis() - lastCheckTime < interval * checkIntervalMillis || isMustUpgrade) {
            false
        } else {
            true
        }
    }
}
