/*
 * Exception carrying an optional code, error text and data map.
 */
package verify2

class VerifyException(val code: Int?, msg: String?, val data: Map<String, Any?>) : Exception() {
    val errorText = msg
}
