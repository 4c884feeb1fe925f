/*
 * Keeps one process-wide context of global fields behind a read-write lock: writes take the write
 * lock, and reads take the read lock. The built-in signal entries are registered only on the first
 * resolvedValues call, so a query made before then finds none of them. Each private signal object
 * is a no-argument function that a LazyValue or LazyInitValue calls when its value is needed.
 */
package pipeline

import app.background.BackgroundMonitor
import app.define.FieldSource
import bridge.value.FieldValue
import bridge.value.FieldValueType
import com.bytedance.pns.engine.RuleEngineService
import com.bytedance.pumbaa.common.business.SignalCenter
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReadWriteLock
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock

object GlobalContext : BaseContext(mutableMapOf()) {

    private val lock: ReadWriteLock = ReentrantReadWriteLock()
    private val initialized = AtomicBoolean(false)

    /**
     * Synchronized, so the check and set of initialized run once and later calls return at once;
     * the entries are stored without validation.
     */
    @Synchronized
    private fun initSignals() {
        if (!initialized.get()) {
            initialized.set(true)
        } else {
            return
        }
        put("Pipeline", "pl_page_stack", LazyValue(FieldValueType.StringArray, PageStackSignal), false)
        put("Pipeline", "pl_btm_stack", LazyValue(FieldValueType.StringArray, BtmStackSignal), false)
        put("Pipeline", "background_status", LazyValue(FieldValueType.String, BackgroundDuration), false)
        put("Pipeline", "is_before_init", LazyValue(FieldValueType.Bool, RuleEngineInactive), false)
        put("Pipeline", "sdk_version", DirectValue(FieldValueType.String, "5.22.0.1-bugfix"), false)
        put("Pipeline", "ixnevik_app_version", LazyInitValue(FieldValueType.String, AppVersionSignal), false)
        put("Pipeline", "ixnevik_version_code", LazyInitValue(FieldValueType.String, VersionCodeSignal), false)
        put("Pipeline", "nxet_info", LazyInitValue(FieldValueType.String, NxetInfoSignal), false)
    }

    override fun scope(): FieldSource = FieldSource.Global

    /**
     * Ignores triggerBiz and always passes "Pipeline", so validation, when asked for, looks up
     * definitions under that name.
     */
    override fun put(triggerBiz: String, key: String, value: FieldValue, validate: Boolean) {
        lock.writeLock().withLock {
            super.put("Pipeline", key, value, validate)
        }
    }

    public override fun resolvedValues(): Map<String, FieldValue> {
        // Runs before the read lock is taken, because its puts need the write lock and a
        // ReentrantReadWriteLock cannot upgrade a held read lock to a write lock.
        initSignals()
        return lock.readLock().withLock {
            super.resolvedValues()
        }
    }

    override fun query(key: String): FieldValue? {
        return lock.readLock().withLock {
            super.query(key)
        }
    }

    override fun toString(): String {
        return lock.readLock().withLock {
            super.toString()
        }
    }


    private object PageStackSignal : () -> Any {

        override fun invoke(): Any {
            return SignalCenter.getSignalValue("pl_page_stack")
        }
    }

    private object BtmStackSignal : () -> Any {

        override fun invoke(): Any {
            return SignalCenter.getSignalValue("pl_btm_stack")
        }
    }

    private object BackgroundDuration : () -> Any {

        override fun invoke(): Any {
            // Buckets duration() at 5000, 60000 and 600000. For example, 30000 gives "5-60",
            // 600001 gives "600+", and zero or less gives "pns-null".
            val duration = BackgroundMonitor.instance.duration()
            return when {
                duration <= 0 -> "pns-null"
                duration <= 5 * 1000L -> "0-5"
                duration <= 60 * 1000L -> "5-60"
                duration <= 600 * 1000L -> "60-600"
                else -> "600+"
            }
        }
    }

    private object RuleEngineInactive : () -> Any {

        override fun invoke(): Any {
            // True while the rule engine is not activated, which is what the is_before_init key
            // reports.
            return !RuleEngineService.isActivated()
        }
    }

    private object AppVersionSignal : () -> Any {

        override fun invoke(): Any {
            return SignalCenter.getSignalValue("ixnevik_app_version")
        }
    }

    private object VersionCodeSignal : () -> Any {

        override fun invoke(): Any {
            return SignalCenter.getSignalValue("ixnevik_version_code")
        }
    }

    private object NxetInfoSignal : () -> Any {

        override fun invoke(): Any {
            return SignalCenter.getSignalValue("nxet_info")
        }
    }
}
