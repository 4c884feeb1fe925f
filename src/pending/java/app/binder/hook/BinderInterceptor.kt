/*
 * Inspects binder transactions that start activities, send broadcasts, bind or start services and
 * send intent senders. It reads the Intent argument out of the parcel and lets each handler from
 * HookRegistry decide whether to block the call. intercept picks a handler method by the binder
 * method's name; each one rewinds data, checks the interface token, skips the leading arguments
 * and unparcels the Intent. The first handler returning true wins: a success reply is written and
 * true is returned, while false means no reply was written. When reporting is enabled, the time
 * spent is sent as an APM performance event.
 */
package app.binder.hook

import android.content.Intent
import android.os.Build
import android.os.Parcel

import androidx.annotation.RequiresApi

import privacy2.ApmEvent
import privacy2.ApmReporter
import logging.Logger2

import java.lang.reflect.Method

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
object BinderInterceptor {

    /**
     * Returns true only when a handler blocked the call and its reply, if reply is non-null, has
     * been written.
     */
    fun intercept(descriptor: String, method: Method, data: Parcel, reply: Parcel?): Boolean {
        val cost = System.currentTimeMillis()
        var isIntercepted = false
        try {
            // Dispatch is by name only, so the same parsing runs for any descriptor whose method
            // carries one of these names.
            isIntercepted = when (method.name) {
                "startActivity" -> handleStartActivity(descriptor, data, reply)
                "startActivityAsUser" -> handleStartActivityAsUser(descriptor, data, reply)
                "broadcastIntent" -> handleBroadcastIntent(descriptor, data, reply)
                "broadcastIntentWithFeature" -> handleBroadcastIntentWithFeature(
                    descriptor,
                    data,
                    reply
                )
                "bindService" -> handleBindService(descriptor, data, reply)
                "startService" -> handleStartService(descriptor, data, reply)
                "sendIntentSender" -> handleSendIntentSender(descriptor, data, reply)
                else -> {
                    // Methods not listed keep the initial false and are not inspected.
                    isIntercepted
                }
            }
        } catch (e: Throwable) {
            // 解析出错时不拦截
        }
        // Timing is reported even when parsing threw; cost is wall-clock milliseconds measured
        // from the start of intercept.
        if (BinderConfigManager.config.reportEnabled) {
            // For "android.app.IActivityManager" the tag is "IActivityManager", giving the event
            // "ActivityProcessor_IActivityManager_startActivity"; a descriptor with no dot gives
            // lastIndexOf -1, so the whole string is used.
            val tag = descriptor.substring(descriptor.lastIndexOf('.') + 1)
            val event = ApmEvent.createForPerf(
                "ActivityProcessor_${tag}_${method.name}",
                System.currentTimeMillis() - cost
            )
            ApmReporter.report(event)
        }
        return isIntercepted
    }

    private fun handleStartActivity(descriptor: String, data: Parcel, reply: Parcel?): Boolean {
        // Rewinding makes parsing start at the interface token wherever the position was left;
        // enforceInterface then consumes that token and checks it against descriptor.
        data.setDataPosition(0)
        data.enforceInterface(descriptor)

        // 跳过 intent 之前的参数
        data.readStrongBinder()

        // The value is discarded; reads here only move the position, and they must follow the
        // argument order or the Intent is read from the wrong offset.
        data.readString()

        // By this parsing, calls on IActivityTaskManager from R on carry one more string before
        // the Intent.
        if (descriptor == "android.app.IActivityTaskManager" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            data.readString()
        }

        // From O on, an int precedes the Intent and 0 means no Intent, so there is nothing to
        // inspect; && short-circuits, so below O no int is read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && data.readInt() == 0) {
            return false
        }

        // Created before the handlers run so its stack trace records the call path into this
        // transaction, which every handler receives.
        val stack = Throwable()
        val intent = Intent.CREATOR.createFromParcel(data)
        HookRegistry.getHandlers().forEach {
            if (it.onStartActivity(intent, stack)) {
                Logger2.log("ActivityProcessor", "startActivity blocked $intent by $it")
                reply?.writeNoException()
                // -1 is written as the result after the no-exception header; return leaves forEach
                // at the first blocking handler, so later handlers are not asked.
                reply?.writeInt(-1)
                return true
            }
        }
        return false
    }

    /**
     * Parses the same leading arguments as handleStartActivity and applies the same
     * onStartActivity check; only the log line adds the handler's name().
     */
    private fun handleStartActivityAsUser(descriptor: String, data: Parcel, reply: Parcel?): Boolean {
        data.setDataPosition(0)
        data.enforceInterface(descriptor)

        // 跳过 intent 之前的参数
        data.readStrongBinder()

        data.readString()

        if (descriptor == "android.app.IActivityTaskManager" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            data.readString()
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && data.readInt() == 0) {
            return false
        }

        val stack = Throwable()
        val intent = Intent.CREATOR.createFromParcel(data)
        HookRegistry.getHandlers().forEach {
            if (it.onStartActivity(intent, stack)) {
                Logger2.log("ActivityProcessor", "startActivity blocked $intent by $it ${it.name()}")
                reply?.writeNoException()
                reply?.writeInt(-1)
                return true
            }
        }
        return false
    }

    private fun handleBroadcastIntent(descriptor: String, data: Parcel, reply: Parcel?): Boolean {
        data.setDataPosition(0)
        data.enforceInterface(descriptor)
        // Only the leading binder is skipped before the Intent flag here.
        data.readStrongBinder()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && data.readInt() == 0) {
            return false
        }

        val stack = Throwable()
        val intent = Intent.CREATOR.createFromParcel(data)
        HookRegistry.getHandlers().forEach {
            if (it .onBroadcastIntent(intent, stack)) {
                // A blocked broadcast gets only the no-exception header, with no result value.
                reply?.writeNoException()
                return true
            }
        }
        return false
    }

    private fun handleBroadcastIntentWithFeature(descriptor: String, data: Parcel, reply: Parcel?): Boolean {
        data.setDataPosition(0)
        data.enforceInterface(descriptor)
        data.readStrongBinder()

        // One more string argument sits before the Intent than in broadcastIntent.
        data.readString()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && data.readInt() == 0) {
            return false
        }

        val stack = Throwable()
        val intent = Intent.CREATOR.createFromParcel(data)
        HookRegistry.getHandlers().forEach {
            if (it .onBroadcastIntent(intent, stack)) {
                reply?.writeNoException()
                return true
            }
        }
        return false
    }

    private fun handleBindService(descriptor: String, data: Parcel, reply: Parcel?): Boolean {
        data.setDataPosition(0)
        data.enforceInterface(descriptor)
        data.readStrongBinder()

        // bindService has two binders ahead of the Intent.
        data.readStrongBinder()

        // Below O no flag is read, and the Intent is treated as always present.
        val hasIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) data.readInt() else 1
        if (hasIntent == 0) {
            return false
        }

        val intent = Intent.CREATOR.createFromParcel(data)
        val stack = Throwable()
        HookRegistry.getHandlers().forEach {
            if (it.onBindService(intent, stack)) {
                reply?.writeNoException()
                return true
            }
        }
        return false
    }

    private fun handleStartService(descriptor: String, data: Parcel, reply: Parcel?): Boolean {
        data.setDataPosition(0)
        data.enforceInterface(descriptor)
        data.readStrongBinder()

        // Same layout as broadcastIntent: one binder, then the flag on O and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && data.readInt() == 0) {
            return false
        }

        val stack = Throwable()
        val intent = Intent.CREATOR.createFromParcel(data)
        HookRegistry.getHandlers().forEach {
            if (it .onStartService(intent, stack)) {
                reply?.writeNoException()
                return true
            }
        }
        return false
    }

    private fun handleSendIntentSender(descriptor: String, data: Parcel, reply: Parcel?): Boolean {
        // From N on, two binders and one int are skipped, and the next int is the Intent presence
        // flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            data.setDataPosition(0)
            data.enforceInterface(descriptor)
            data.readStrongBinder()
            data.readStrongBinder()

            data.readInt()

            val hasIntent: Int = data.readInt()

            if (hasIntent == 0) {
                // 没有 intent 不拦截
                return false
            }
        }
        val stack = Throwable()
        val intent = Intent.CREATOR.createFromParcel(data)
        HookRegistry.getHandlers().forEach {
            // The first handler returning true blocks the call, and only the no-exception header
            // is written.
            if (it.onSendIntentSender(intent, stack)) {
                reply?.writeNoException()
                return true
            }
        }
        return false
    }
}
