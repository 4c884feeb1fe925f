package app.resource

interface Processor<Input, Output>  {
    val reusePolicy: ReusePolicy
    val isReusable: Boolean
    val isCacheable: Boolean
    val name: String

    object ProcessorDefaults {
        /**
         * Cache may be skipped when output is not cacheable, the processor is reusable, or callers
         * can register a callback for its result.
         */
        fun canSkipCache(processor: Processor<*, *>): Boolean {
            return !processor.isCacheable
                    || processor.isReusable
                    || processor.reusePolicy == ReusePolicy.REGISTER_CALLBACK
        }
        fun isAlwaysEnabled(processor: Processor<*, *>): Boolean {
            return true
        }
    }
}
