/*
 * Adds a map entry only when its value is non-null.
 */
package account.login2

fun <K : Any, V : Any> MutableMap<K, V>.putIfNotNull(key: K, value: V?) {
    value?.let {
        put(key, it)
    }
}
