/*
 * Batch result: overall status, the values of keys that succeeded, and one error code with
 * messages; toString leaves out the map.
 */
package requester

data class Response<K, V>(
    val status: Status2,
    val successMap: Map<K, V>,
    val code: Int = 0,
    val rdErrorMsg: String = "",
    val useErrorMsg: String = ""
) {
    override fun toString(): String {
        return "Response(status=$status, code=$code, rdErrorMsg=$rdErrorMsg, useErrorMsg=$useErrorMsg)"
    }
}
