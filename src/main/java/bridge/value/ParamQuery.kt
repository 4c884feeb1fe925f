/*
 * Looks up a FieldValue by key and returns a nullable result.
 */
package bridge.value

interface ParamQuery {
    fun query(key: String): FieldValue?
}
