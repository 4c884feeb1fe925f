package app.resource

import app.fetch.DataSource
import app.process.ResourceProcessChain
import resource.fetch.ResourceResponse

/**
 * Converts a DataSource of inputType into one of returnType and reports the result through a
 * callback; a null result means the conversion produced nothing.
 */
abstract class BaseConverter<Input, Output>(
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
        response.errorRecorder().addError(name, errorMessage)
    }

    /**
     * Converters accept every response by default.
     */
    override fun shouldProcess(response: ResourceResponse): Boolean {
        return true
    }

    abstract fun convert(
        inputData: DataSource<Input>,
        response: ResourceResponse,
        ongoingTypes: List<Class<*>>,
        callback: (DataSource<Output>?) -> Unit
    )

    override fun toString(): String {
        return "$name, ${super.toString()}, returnType: ${returnType.name}"
    }
}
