package permission.filter

import bridgecall.BridgeCall

class FilterChain : Filter {

    private val filters = mutableListOf<Filter>()

    /**
     * The first filter returning true ends the chain, so filters added later only run when earlier
     * ones did not allow.
     */
    init {
        filters.add(InitialFilter())
        filters.add(ComplaintSource())
        filters.add(StandardAuthFilter())
    }

    override fun allow(call: BridgeCall): Boolean? {
        // A null answer does not stop the chain; a later filter may still allow the call
        var result: Boolean? = false
        for (filter in filters) {
            val allow = filter.allow(call)
            if (allow == true)
                return true
            if (allow == null)
                result = null
        }
        // False only when every filter returned false; any null makes the result null.
        return result
    }

    fun addFilter(filter:Filter) {
        filters.add(filter)
    }
}
