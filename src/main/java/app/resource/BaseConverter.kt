package app.resource

import app.fetch.DataSource
import app.process.ResourceProcessChain
import resource.fetch.ResourceResponse

/**
 * Converts a DataSource of inputType into one of returnType and reports the result through a
 * callback; a null result means the conversion produced nothing.
 */
abstract class BaseConverter<Input : Any, Output : Any>(
    @JvmField val inputType: Class<Input>,
    @JvmField val returnType: Class<Output>
) : Processor<Any?, DataSource<Output>> {

    /**
     * Must be set through attachChain before isChainEnabled is called, or the lateinit read
     * throws.
     */
    protected lateinit var resourceProcessChain: ResourceProcessChain

    fun attachChain(resourceProcessChain: ResourceProcessChain) {
        this.resourceProcessChain = resourceProcessChain
    }

    protected fun isChainEnabled(): Boolean {
        return resourceProcessChain.isCallbackAsync()
    }

    protected fun reportError(response: ResourceResponse, errorMessage: String) {
        response.errorReporter.appendFetcherError(getName(), errorMessage)
    }

    /**
     * Converters accept every response by default.
     */
    override fun shouldProcess(response: ResourceResponse): Boolean {
        return true
    }

    /** Whether a running conversion may be shared; converters share none unless they say so. */
    override fun isReusable(): Boolean = false

    /** Whether the output may be kept for later requests; converters keep none unless they say so. */
    override fun isCacheable(): Boolean = false

    /** Whether a task may wait for this step's result instead of being blocked by it. */
    open fun isAsync(): Boolean = true

    /** Whether the step runs off the caller's thread when the fetch is async. */
    open fun runsInBackground(): Boolean = false

    /** Whether the step reads its input stream through. */
    open fun consumesStream(): Boolean = false

    abstract fun convert(
        inputData: DataSource<Input>,
        response: ResourceResponse,
        ongoingTypes: List<Class<*>>,
        callback: (DataSource<Output>?) -> Unit
    )

    override fun toString(): String {
        return "${getName()}, ${super.toString()}, returnType: ${returnType.name}"
    }
}
