// Stand-in for the ticket-guard SDK's request-content base: the request param and the headers to add.
package syviria

import android.util.Pair

open class CoroutineUtils<P>(val param: P, val headers: List<Pair<String, String>>)
