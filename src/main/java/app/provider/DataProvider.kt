/*
 * Base for providers that turn a ResourceResponse into a DataSource and hand it, or null, to a
 * callback. attach must run before process or any protected helper, because the fetcher, chain and
 * timer are lateinit and reading them earlier throws. Subclasses use the shared chain to set
 * config values and register converters. transferTo lets one provider pass the work on to another.
 */
package app.provider

import app.fetch.DataSource
import app.resource.BaseConverter
import app.resource.Processor
import app.process.ResourceProcessChain
import com.bytedance.forest.chain.fetchers.ResourceFetcher
import resource.fetch.ResourceResponse
import timing.FetchTimer

internal abstract class DataProvider : Processor<ResourceResponse, DataSource<*>> {

    private lateinit var resourceFetcher: ResourceFetcher

    /**
     * Volatile so that a chain set by attach on one thread is seen by a provider that runs process
     * on another.
     */
    @Volatile
    protected lateinit var resourceProcessChain: ResourceProcessChain

    protected lateinit var timer: FetchTimer

    /**
     * The timer is taken from the fetcher, so providers time their steps on the fetcher's own
     * timer.
     */
    fun attach(resourceProcessChain: ResourceProcessChain, resourceFetcher: ResourceFetcher) {
        this.timer = resourceFetcher.timer
        this.resourceFetcher = resourceFetcher
        this.resourceProcessChain = resourceProcessChain
    }

    /**
     * Gives the target this provider's chain and fetcher, so its process can run straight away on
     * the same response.
     */
    protected fun transferTo(target: DataProvider) {
        target.attach(resourceProcessChain, resourceFetcher)
    }

    protected fun logMessage(message: String) {
        resourceFetcher.recordMessage(message)
    }

    protected fun <Input : Any, Output : Any> registerProcessor(processor: BaseConverter<Input, Output>) {
        resourceProcessChain.setCorrespondingProcessor(processor)
    }

    override fun shouldProcess(response: ResourceResponse) = true

    /** Whether a task's conditions to provide now hold. */
    open fun isSatisfied() = true

    /** Whether the provider can be reused by another chain waiting for it. */
    open fun isReady() = true

    /**
     * Implementations should call callback with the produced source, or with null when they cannot
     * provide one.
     */
    abstract fun process(response: ResourceResponse, callback: (DataSource<*>?) -> Unit)
}
