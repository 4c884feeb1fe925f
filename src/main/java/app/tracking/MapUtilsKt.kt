/*
 * Merges two nullable maps. If either is null, the other is returned; on shared keys the
 * receiver's value wins.
 */
package app.tracking

infix fun Map<String, Any>?.mergeMaps(value: Map<String, Any>?): Map<String, Any>? =
    when {
        this == null -> value
        value == null -> this
        else -> {
            val keys = this.keys union value.keys
            keys.associateWith { key -> this[key] ?: value[key] ?: "" }
        }
    }
