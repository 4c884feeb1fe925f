/*
 * Exposes a read-only nested map from string keys to integer-keyed lists of values.
 */
package spark.security

interface TorreZaValueHolder {
    val value: Map<String, Map<Int, List<Any>>>
}
