/*
 * Wraps any value; a clone is a new wrapper of the same value when reusable is true, otherwise
 * cloning yields null.
 */
package app.fetch

import resource.fetch.ResourceResponse

class ReusableSource<Type : Any>(
    data: Type,
    type: Class<Type>,
    private val reusable: Boolean = false
) : DataSource<Type>(
    data,
    type
) {
    override fun resolve(response: ResourceResponse): DataSource<Type>? {
        return if (reusable) ReusableSource(data, type, true) else null
    }

    override fun close() {
    }
}
