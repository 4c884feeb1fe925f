/*
 * Declares one processing step with reuse, cache and naming queries and a check of whether it
 * applies to a response, plus shared defaults that decide when a step may skip the cache.
 */
package app.resource

import resource.fetch.ResourceResponse

interface Processor<Input, Output>  {
    fun getReusePolicy(): ReusePolicy
    fun isReusable(): Boolean
    fun isCacheable(): Boolean
    fun getName(): String

    /** Whether this step takes part in fetching [response]. */
    fun shouldProcess(response: ResourceResponse): Boolean

    object ProcessorDefaults {
        /**
         * True when any one holds: the step is not cacheable, it is reusable, or its policy
         * registers a callback.
         */
        fun canSkipCache(processor: Processor<*, *>): Boolean {
            return !processor.isCacheable()
                    || processor.isReusable()
                    || processor.getReusePolicy() == ReusePolicy.REGISTER_CALLBACK
        }
        fun isAlwaysEnabled(processor: Processor<*, *>): Boolean {
            return true
        }
    }
}
