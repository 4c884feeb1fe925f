/*
 * Startup task that registers one activity-lifecycle callback, which reports an
 * "app_launch_event", and starts a coroutine that reacts to seller-id emissions. While the network
 * is available, the first created activity is reported as a cold launch with push data read from
 * the "KEY_OF_PUSH_MODEL" extra. After that, only a SplashActivity created with no splash in the
 * tracked stack is reported. Both paths write the companion's lastPushModel for other code to
 * read. Each non-null seller id enables the account-delete settings, dispatches a StateTask for it
 * and reports whether notifications are enabled.
 */
package com.selralin.seller.business.push

import android.app.Activity
import android.os.Bundle
import analytics.events.PageEventTracker
import analytics.events.toInt
import app.compat.CompatHelper
import app.registry.ServiceRegistry
import com.selralin.seller.business.push.model.PushMsgModel
import executor.ExecutorDispatchers
import app.startup.BaseStartupTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import androidx.core.app.NotificationManagerCompat
import app.activity.ActivityTracker
import com.selralin.seller.business.user.service.IUserService
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import vk0.AccountDeleteState
import vk0.NotificationStatusReporter
import network.NetworkUtils
import ll0.StateTask
import sd.TaskDispatcher

class PushBusinessInitTask : BaseStartupTask() {
    override fun run() {
        ServiceRegistry.first<IAppContextProvider>().context.registerActivityLifecycleCallbacks(
            object : ActivityTracker.EmptyActivityCallbacks() {
                private var firstLaunch = true

                // push启动冷启动时记录push数据
                private fun buildPushLaunchParams(
                    pushModel: PushMsgModel?,
                    activity: Activity,
                    builder: PageEventTracker.EventParamsBuilder
                ) {
                    // A null model means the launch intent had no push extra, so module_name is
                    // left out.
                    if (pushModel != null) {
                        builder.put("module_name", pushModel.openUrl ?: "")
                    }
                    val uri = activity.intent.data?.toString()
                    // field_name is added only when the intent's data URI is non-empty.
                    if (uri.orEmpty().isNotEmpty()) {
                        builder.put("field_name", activity.intent.data?.toString() ?: "")
                    }
                    builder.put("brand_name", activity.javaClass.simpleName)
                    builder.put("content_id", (pushModel != null).toInt())
                    // user_type is 1 on the cold-launch path and 0 in buildLaunchParams.
                    builder.put("user_type", 1)
                }

                // 非冷启动（或者非push启动）记录push数据
                private fun buildLaunchParams(
                    activity: Activity,
                    builder: PageEventTracker.EventParamsBuilder
                ) {
                    val pushModel = activity.intent.getParcelableExtra<PushMsgModel>("KEY_OF_PUSH_MODEL")
                    pushModel?.let {
                        // Unlike the cold path, lastPushModel is replaced only when this intent
                        // carries a model, so an earlier model survives a launch without a push.
                        lastPushModel = it.copy()
                    }
                    if (pushModel != null) {
                        builder.put("module_name", pushModel.openUrl ?: "")
                    }
                    val uri = activity.intent.data?.toString()
                    if (uri.orEmpty().isNotEmpty()) {
                        builder.put("field_name", activity.intent.data?.toString() ?: "")
                    }
                    builder.put("brand_name", activity.javaClass.simpleName)
                    builder.put("content_id", (pushModel != null).toInt())
                    builder.put("user_type", 0)
                }

                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    try {
                        val networkReady =
                            NetworkUtils.isNetworkAvailable(ServiceRegistry.first<IAppContextProvider>().context)
                        // While offline, nothing is reported and firstLaunch is left unchanged.
                        if (!networkReady) {
                            return
                        }
                        // A later launch is reported only when no tracked activity's class name
                        // contains "SplashActivity" and the new activity's name does. For example,
                        // a MainActivity created later reports nothing.
                        if (!firstLaunch) {
                            // 考虑到可能app前后台切换启动冷启动，需要判断栈中有没有splash页，如果启动了又消失了，那么触发非冷启动
                            if (ActivityTracker.getActivityArray().none {
                                it.javaClass.name.contains("SplashActivity")
                            }
                            ) {
                                if (activity.javaClass.name.contains("SplashActivity")) {
                                    PageEventTracker().newEvent("app_launch_event")
                                        .put {
                                            buildLaunchParams(activity, this)
                                        }.report()
                                }
                            }
                        } else {
                            // 冷启动，记录push数据
                            val pushModel = activity.intent.getParcelableExtra<PushMsgModel>("KEY_OF_PUSH_MODEL")
                            // The value is assigned even when null, so a cold launch without a
                            // push clears any stored model.
                            lastPushModel = pushModel?.copy()
                            PageEventTracker().newEvent("app_launch_event")
                                .put {
                                    buildPushLaunchParams(pushModel, activity, this)
                                }.report()
                        }
                        // Reached only after a successful report decision, never on the offline
                        // return or on an exception.
                        firstLaunch = false
                    } catch (e: Throwable) {
                    }
                }

            }
        )

        // Collection runs on calcDispatcher and handles every value the seller-id flow emits.
        CoroutineScope(ExecutorDispatchers.calcDispatcher).launch {
            ServiceRegistry.first<IUserService>().sellerIdFlow.collect(
                object : FlowCollector<String?> {
                    override suspend fun emit(value: String?) {
                        // Null ids are ignored. Every non-null emission repeats all three steps,
                        // including a repeat of the same id.
                        if (value != null) {
                            try {
                                AccountDeleteState.getInstance().getSettings().setEnabled(true)
                                TaskDispatcher.dispatch(StateTask(AccountDeleteState.getInstance(), "passport_login"))
                                // Sends the current notification permission state from
                                // NotificationManagerCompat on each emission.
                                NotificationStatusReporter.getInstance().update(
                                    ServiceRegistry.first<IAppContextProvider>().context,
                                    NotificationManagerCompat.from(
                                        ServiceRegistry.first<IAppContextProvider>().context
                                    ).areNotificationsEnabled()
                                )
                            } catch (e: Throwable) {
                                // Failures are only logged, so the collector keeps handling later
                                // emissions.
                                CompatHelper.logDebug("PushBusinessInitTask", "run: $e")
                            }
                        }
                    }

                }
            )
        }

    }

    companion object {
        /**
         * Shared across the app. The cold-launch path may set it to null, while later launches
         * only set it to a non-null model.
         */
        var lastPushModel: PushMsgModel? = null
    }
}
