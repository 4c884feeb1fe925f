package app.latch2

import io.reactivex.Observable
import org.json.JSONObject

/**
 * A latch page's script state as a JS call reads it: the nodes of its bridge calls, and the stream
 * of its results (or of the error that ends it).
 */
interface StateHolder {
    /** The bridge call nodes of the state, the leaves of its JSON tree. */
    fun leaves(): Set<StateNode>

    fun observable(): Observable<JSONObject>

    /** A node of the state's JSON tree. */
    interface StateNode {
        fun key(): String

        /** This node and then each ancestor up to (not including) the root. */
        fun ancestors(): Sequence<StateNode>
    }
}
