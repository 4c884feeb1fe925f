/*
 * Result of one key's request; code defaults to -1 here, unlike Response's 0, and toString
 * includes the value.
 */
package requester

data class SingleResponse<V>(
    val status: Status2,
    val value: V,
    val code: Int = -1,
    val rdErrorMsg: String = "",
    val useErrorMsg: String = ""
) {
    override fun toString(): String {
        return "SingleResponse(status=$status, value=$value, code=$code, rdErrorMsg=$rdErrorMsg, useErrorMsg=$useErrorMsg)"
    }
}
