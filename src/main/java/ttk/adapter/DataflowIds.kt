/*
 * Holds the default dataflow ID and a fixed set of recognised IDs, which other code uses to test
 * an ID by exact string match.
 */
package ttk.adapter

internal object DataflowIds {

    internal const val DEFAULT_DATAFLOW_ID = "672137215"

    fun isDefaultDataflowId(dfid: String?): Boolean = dfid == DEFAULT_DATAFLOW_ID

    fun isKnownDataflowId(dfid: String?): Boolean {
        return dfid == DEFAULT_DATAFLOW_ID
                || dfid == "671088895"
                || dfid == "671088640"
                || dfid == "738197504"
                || dfid == "134217728"
    }
}
