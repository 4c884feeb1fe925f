/*
 * Tracks one consumer's hold on a ResourceProcessChain. A reference count starts at one and grows
 * on handOver and deliver. cancel drops one reference and cancels the chain, while release passes
 * the whole count to cancelWithCount. Setting isCancelRequested also marks the chain's controller
 * as aborted.
 */
package resource.fetch

import app.process.ResourceProcessChain
import com.bytedance.forest.experiments.ForestExperiment
import java.util.concurrent.atomic.AtomicInteger

/**
 * 资源引用凭证.
 * 负责管理资源的取消/释放/传递
 */
class ResourceCredit(
    val processChain: ResourceProcessChain,
    val identifier: String? = null,
    val ownerId: String = "",
    val isForTargetConsumer: Boolean = false,
    var response: ResourceResponse? = null
) {
    /**
     * The setter reports the assigned value to the controller.
     */
    @Volatile
    var isCancelRequested: Boolean = false
        set(value) {
            // The controller is told before the field changes, for both true and false.
            processChain.controller.setAborted(value)
            field = value
        }

    /**
     * Computed once at construction, so assigning response later does not change it.
     */
    val isPriority = response?.request?.run { highPriority || urgent || immediate } ?: false

    private val refCount = AtomicInteger(1)

    val isChainFinished get() = processChain.isValid()

    fun cancel(): Boolean {
        if (!ForestExperiment.fetchIfDestroyed) {
            response?.sharedData?.close()
        }
        // Only one reference is dropped here; when the chain cancel succeeds, the credit is also
        // removed from ResourceGroup.
        refCount.decrementAndGet()
        return processChain.cancel().also {
            if (it) {
                ResourceGroup.removeCredit(this)
            }
        }
    }

    fun release(): Boolean {
        if (isCancelRequested) {
            return cancel()
        }
        if (!ForestExperiment.fetchIfDestroyed) {
            response?.sharedData?.close()
        }
        // Zeroes the count atomically, so a second release passes 0.
        return processChain.cancelWithCount(refCount.getAndSet(0))
    }

    fun handOver(response: ResourceResponse, credit: ResourceCredit?): Boolean {
        if (credit == null) return false
        response.state = this@ResourceCredit.response?.request?.state
        refCount.incrementAndGet()
        return processChain.reuseChainIfPresent(response, credit.processChain)
    }

    fun deliver(
        response: ResourceResponse,
        credit: ResourceCredit,
        isAsync: Boolean,
        callback: ((ResourceResponse) -> Unit)? = null
    ): Boolean {
        refCount.incrementAndGet()
        // When the owners differ, both credits become cancel-requested, so their later release
        // calls go through cancel.
        if (this@ResourceCredit.ownerId != credit.ownerId) {
            isCancelRequested = true
            credit.isCancelRequested = true
        }
        response.state = this@ResourceCredit.response?.request?.state
        return processChain.tryReuseChain(response, isAsync, credit.processChain, callback)
    }

    override fun toString(): String {
        return processChain.toString()
    }
}
