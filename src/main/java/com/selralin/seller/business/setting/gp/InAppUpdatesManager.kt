/*
 * Runs the Play Core in-app update check and install prompt, gated by remote settings and by
 * counters kept in a shared key-value repo. checkForUpdate decides whether to check,
 * startUpdateFlow creates the AppUpdateManager and install-state listener, and the asynchronous
 * update-info result goes to handleUpdateInfo, which launches the Play flow with request code 19.
 * onActivityResult logs the user's choice for that code. onInstallStateChanged reacts to a
 * finished download by installing at once in the background or asking through showInstallDialog in
 * the foreground. Every analytics event copies the extraParams captured by the latest check before
 * adding its own fields.
 */
package com.selralin.seller.business.setting.gp

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.keva.Keva
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.selralin.seller.business.setting.upgrade.UpgradeConfigSettings
import com.selralin.seller.business.setting.IInAppUpdatesService as UpdateDelegate
import app.update3.UpdateChecker.UpgradeType as UpdateType
import com.bytedance.news.common.settings.SettingsManager
import app.activity.ActivityTracker
import or.R
import org.json.JSONObject
import com.bytedance.i18n.magellan.mux_business.toast.ToastUtils as ToastUtil
import app.diagnostics.Ensure
import analytics.events.EventBuilder
import app.registry.ServiceRegistry as ServiceLocator
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider

class InAppUpdatesManager : UpdateDelegate {

    /**
     * Created lazily by startUpdateFlow and reused afterwards; every use is a safe call, so calls
     * made before the first check do nothing.
     */
    private var appUpdateManager: AppUpdateManager? = null
    /**
     * Replaced on each startUpdateFlow call; handleUpdateInfo unregisters it when no update is
     * available.
     */
    private lateinit var installStateUpdatedListener: InstallStateUpdatedListener
    /**
     * Assigned only in handleUpdateInfo, from the latest successful info request, before any read.
     */
    private lateinit var appUpdateInfo: AppUpdateInfo
    // 0: flexible, 1: immediate
    private var updateType = 0
    /**
     * Set as soon as a check starts, before its result arrives, so a later non-forced call on this
     * instance returns early even if that check failed.
     */
    private var checkedThisSession = false;
    /**
     * One day in milliseconds (24 × 60 × 60 × 1000 = 86,400,000), multiplied by the configured
     * interval days.
     */
    private val checkIntervalMs: Long = 24 * 60 * 60 * 1000L
    /**
     * Limits the foreground install dialog to one per manager instance, so repeated DOWNLOADED
     * events do not stack dialogs.
     */
    private var installPromptShown = false;
    /**
     * Captured by checkForUpdate and reused by every later event, including events fired from the
     * install listener and dialog.
     */
    private var extraParams: JSONObject? = null


    /**
     * Decides whether a non-forced check may prompt. It needs fewer shows than allowShowAllTimes,
     * at least intervalDays days since the last stamped check, and a current version not below
     * minSupportVersion. For example, with allowShowAllTimes 3 and intervalDays 2, a show count of
     * 2 with the last check 50 hours ago passes (180,000,000 ≥ 172,800,000 ms), while a count of 3
     * fails.
     */
    private fun shouldShowUpdate(): Boolean {
        // 如果是新版本就重置数据
        val currentVersCode = uperation_repo.getInt("KEY_CURRENT_VERSIONCODE_FOR_UPDATE", 0)
        val newVersCode = ServiceLocator.get(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).getVersionCodeInt()
        // On the first call after the version code changes, the counters reset and the check time
        // is stamped to now, so the new version waits a full interval before its first prompt.
        if (currentVersCode != newVersCode) {
            uperation_repo.storeInt("KEY_CURRENT_VERSIONCODE_FOR_UPDATE", newVersCode)
            uperation_repo.storeLong("KEY_LAST_CHECK_UPDATE_TIME", System.currentTimeMillis())
            uperation_repo.storeLong("KEY_SHOW_UPDATE_TIMES", 0L)
            uperation_repo.storeBoolean("KEY_DOWNLOADED_FOR_UPDATE", false)
        }

        // 检测 对应版本弹框是否开启
        val upgradeConfigExpt = SettingsManager.obtain(UpgradeConfigSettings::class.java)
        val upgradeConfig = upgradeConfigExpt.upgradeConfig
        // True when the running version is below minSupportVersion, in which case this method
        // returns false.
        val isNeedUpdate = ServiceLocator.get(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).getVersionCodeInt() < upgradeConfig.minSupportVersion

        // GP内更新次数限制
        val showUpdateTimes = uperation_repo.getLong("KEY_SHOW_UPDATE_TIMES", 0L)
        // A missing stamp defaults to now, so the elapsed time is about zero and the interval test
        // fails for any positive interval.
        val lastCheckTime = uperation_repo.getLong(
            "KEY_LAST_CHECK_UPDATE_TIME", System.currentTimeMillis()
        )
        val inAppUpgradeConfigExpt =
            SettingsManager.obtain(InAppUpgradeConfigSettings::class.java)
        val inAppUpgradeConfig = inAppUpgradeConfigExpt.inAppUpgradeConfig
        return (showUpdateTimes < inAppUpgradeConfig.allowShowAllTimes
                && (System.currentTimeMillis() - lastCheckTime) >= inAppUpgradeConfig.intervalDays * checkIntervalMs
                && !isNeedUpdate)
    }

    /**
     * Maps the requested type to the Play Core type code: null or FLEXIBLE gives 0, and any other
     * value gives 1.
     */
    private fun setUpdateType(isForce: Boolean, updateType: UpdateType?) {
        if (updateType == null) {
            this.updateType = 0
        } else {
            this.updateType = if (updateType == UpdateType.FLEXIBLE) {
                0
            } else {
                1
            }
        }
    }

    /**
     * Logs the user's answer to the flow that handleUpdateInfo launched with request code 19;
     * other request codes and other result codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int) {
        if (requestCode == 19) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    //start download
                    val updateDialogEvent =
                        EventBuilder("button_click")

                    // Extra parameters are copied first, then the fixed popup fields are added.
                    extraParams?.let {
                        for (key in it.keys()) {
                            key?.let { k -> updateDialogEvent.put(k, it.opt(k)) }
                        }
                    }
                    updateDialogEvent
                        .put("popup_name", "upgrade_suggestion")
                        .put("click_for", "upgrade")
                        .send()
                }
                // cancel
                Activity.RESULT_CANCELED -> {
                    val updateDialogEvent =
                        EventBuilder("button_click")

                    extraParams?.let {
                        for (key in it.keys()) {
                            key?.let { k -> updateDialogEvent.put(k, it.opt(k)) }
                        }
                    }
                    updateDialogEvent
                        .put("popup_name", "upgrade_suggestion")
                        .put("click_for", "cancel")
                        .send()
                }
            }
        }
    }

    /**
     * Forced calls skip the session, switch and frequency gates but still need
     * manualUpgradeSwitch. Non-forced calls need autoUpgradeSwitch, no earlier check on this
     * instance, and shouldShowUpdate.
     */
    override fun checkForUpdate(
        activity: Activity,
        isForce: Boolean,
        updateType: UpdateType?,
        extraParams: JSONObject?
    ) {
        val inAppUpgradeConfigExpt =
            SettingsManager.obtain(InAppUpgradeConfigSettings::class.java)
        val inAppUpgradeConfig = inAppUpgradeConfigExpt.inAppUpgradeConfig
        if (isForce && !inAppUpgradeConfig.manualUpgradeSwitch) {
            ToastUtil.show(
                activity,
                activity.getString(R.string.in_app_update_no_update)
            )
            return
        }
        if (!isForce && (!inAppUpgradeConfig.autoUpgradeSwitch || checkedThisSession || !shouldShowUpdate())) {
            return
        }

        // Must run before appUpdateInfo is read, since it creates the manager; without it the task
        // would be null and nothing would happen.
        startUpdateFlow(activity)
        setUpdateType(isForce = isForce, updateType = updateType)
        val appUpdateInfoTask = appUpdateManager?.appUpdateInfo;
        checkedThisSession = true;
        this.extraParams = extraParams
        // Both listeners run later, once the Play service answers, using the isForce and activity
        // captured from this call.
        appUpdateInfoTask?.addOnSuccessListener {
            handleUpdateInfo(
                isForce,
                activity,
                extraParams,
                it
            )
        }
        appUpdateInfoTask?.addOnFailureListener { onUpdateCheckFailed(isForce, activity, it) }
    }

    /**
     * Can be called repeatedly: the manager is created only once from the application context, and
     * the listener is swapped on each call.
     */
    fun startUpdateFlow(activity: Activity, effectId: String = "") {
        if (appUpdateManager == null) {
            appUpdateManager = AppUpdateManagerFactory.create(activity.applicationContext)
        }

        // Each call replaces the previous listener with a fresh one, so only one stays registered.
        if (::installStateUpdatedListener.isInitialized) {
            appUpdateManager?.unregisterListener(installStateUpdatedListener)
        }
        installStateUpdatedListener = InstallStateUpdatedListener { state -> onInstallStateChanged(state) }
        appUpdateManager?.registerListener(installStateUpdatedListener)
    }

    private fun onInstallStateChanged(state: InstallState) {
        // The downloaded flag is kept in the repo so that a later check finding the update in
        // progress can go straight to the install dialog.
        if (state.installStatus() == 11) {   //DOWNLOADED
            uperation_repo.storeBoolean("KEY_DOWNLOADED_FOR_UPDATE", true)
            // In the background the downloaded update is installed right away; in the foreground
            // the user is asked once through a dialog.
            if (!ActivityTracker.isForeground()) appUpdateManager?.completeUpdate() else {
                if (installPromptShown) return
                installPromptShown = true
                showInstallDialog()
            }
        }
    }

    /**
     * Returns silently when there is no top activity or it is not a FragmentActivity, since the
     * dialog needs a support FragmentManager; otherwise it logs a page_show before showing.
     */
    private fun showInstallDialog() {
        val act = ActivityTracker.topActivity() ?: return
        val activity = act as? FragmentActivity ?: return

        val updateExoDialogEvent =
            EventBuilder("page_show")

        extraParams?.let {
            for (key in it.keys()) {
                key?.let { k -> updateExoDialogEvent.put(k, it.opt(k)) }
            }
        }
        updateExoDialogEvent.put("type", "popup")
            .put("popup_name", "upgrade_install").send()

        val dialog = MuxAlertDialog.createWithCallbacks(
            title = activity.getString(R.string.in_app_update_install_title),
            content = activity.getString(R.string.in_app_update_install_message),
            positiveTitle = activity.getString(R.string.in_app_update_install_confirm),
            negativeTitle = activity.getString(R.string.in_app_update_install_cancel),
            positiveCallback = { onInstallClicked() },
            negativeCallback = { onCancelClicked() }
        )
        dialog.show(activity.supportFragmentManager, "")
    }

    /**
     * Install confirmed: logs the click, then asks the manager to install the downloaded update.
     */
    private fun onInstallClicked(): Boolean {
        val clickEvent = EventBuilder("button_click")
        extraParams?.let {
            for (key in it.keys()) {
                key?.let { k -> clickEvent.put(k, it.opt(k)) }
            }
        }
        clickEvent.put("popup_name", "upgrade_install").put("click_for", "install").send()
        appUpdateManager?.completeUpdate()
        return true
    }

    /**
     * Only logs the cancel click; the downloaded flag stays set, so a later check can offer the
     * install again.
     */
    private fun onCancelClicked(): Boolean {
        val clickEvent = EventBuilder("button_click")
        extraParams?.let {
            for (key in it.keys()) {
                key?.let { k -> clickEvent.put(k, it.opt(k)) }
            }
        }
        clickEvent.put("popup_name", "upgrade_install").put("click_for", "cancel").send()
        return true
    }

    /**
     * Failures stay silent for automatic checks; only a forced check shows the user the no-update
     * toast.
     */
    private fun onUpdateCheckFailed(isForce: Boolean, activity: Activity, e: Exception) {
        if (isForce) {
            ToastUtil.show(
                activity,
                activity.getString(R.string.in_app_update_no_update)
            )
        }
    }

    /**
     * Stamps the check time for non-forced checks, then branches on update availability.
     */
    private fun handleUpdateInfo(
        isForce: Boolean,
        activity: Activity,
        extraParams: JSONObject?,
        it: AppUpdateInfo
    ) {
        this.appUpdateInfo = it
        if (!isForce) {
            // Stamped on any successful non-forced result, so the interval in shouldShowUpdate
            // counts from the last answer, whether or not an update was found.
            uperation_repo.storeLong("KEY_LAST_CHECK_UPDATE_TIME", System.currentTimeMillis())
        }
        if (this.appUpdateInfo.updateAvailability() == 2) {   // UPDATE_AVAILABLE
            // If the stored type is not allowed for this update, nothing is shown and the show
            // counter is not incremented.
            if (appUpdateInfo.isUpdateTypeAllowed(updateType)) {
                // Only automatic prompts count against allowShowAllTimes; forced checks do not.
                if (!isForce) {
                    uperation_repo.storeLong(
                        "KEY_SHOW_UPDATE_TIMES",
                        uperation_repo.getLong("KEY_SHOW_UPDATE_TIMES", 0L) + 1
                    )
                }
                val updateDialogEvent =
                    EventBuilder("page_show")

                extraParams?.let {
                    for (key in it.keys()) {
                        key?.let { k -> updateDialogEvent.put(k, it.opt(k)) }
                    }
                }
                updateDialogEvent.put("type", "popup")
                    .put("popup_name", "upgrade_suggestion").send()
                // Request code 19 is the one onActivityResult matches; launch errors are reported
                // instead of being thrown to the caller.
                try {
                    appUpdateManager?.startUpdateFlowForResult(appUpdateInfo, updateType,
                        activity, 19
                    );
                } catch (e: Exception) {
                    Ensure.reportThrowable(e)
                }

            }
        } else if (appUpdateInfo.updateAvailability() == 3) {   // DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
            if (!isForce) {
                uperation_repo.storeLong(
                    "KEY_SHOW_UPDATE_TIMES",
                    uperation_repo.getLong("KEY_SHOW_UPDATE_TIMES", 0L) + 1
                )
            }

            // A download already finished, so the install dialog is shown directly, without going
            // through the installPromptShown limit.
            if (uperation_repo.getBoolean("KEY_DOWNLOADED_FOR_UPDATE", false)) {
                showInstallDialog()
            } else {
                if (isForce) {
                    ToastUtil.show(
                        activity,
                        activity.getResources().getString(R.string.in_app_update_in_progress)
                    )
                }
                // Otherwise the flow is started again to resume the update already in progress.
                try {
                    appUpdateManager?.startUpdateFlowForResult(appUpdateInfo, updateType,
                        activity, 19)
                } catch (e:Exception) {
                    Ensure.reportThrowable(e)
                }

            }
        } else {
            if (isForce) {
                ToastUtil.show(
                    activity,
                    activity.getString(R.string.in_app_update_no_update)
                )
            }
            // No update: the install listener is dropped, and the next startUpdateFlow registers a
            // new one.
            appUpdateManager?.unregisterListener(this.installStateUpdatedListener)
        }
    }

    companion object {

        /**
         * One repo shared by all instances, holding the version code, check time, show count and
         * downloaded flag.
         */
        private val uperation_repo = Keva.getRepo("app_upgrade_repo")
    }
}
