/*
 * Base for typed resource payloads that can be handed to several responses. tryClone checks the
 * optional validator and then the optional clone filter, and then asks the subclass's resolve for
 * a copy, carrying both checks over to that copy. A rejected or failed clone returns null.
 * Validator and resolve failures are logged both globally and on the response, but a filter
 * rejection is not logged.
 */
package app.fetch

import utils.LogEvent
import logging.Logger2
import resource.fetch.ResourceResponse
import java.io.IOException

abstract class DataSource<Type : Any>(
    var data: Type,
    val type: Class<Type>,
    var validator: Validator? = null,
    var cloneFilter: CloneFilter? = null
) {

    /**
     * Resource size in bytes.
     */
    open fun getSize(): Int? {
        // Null means the size is unknown; subclasses override this when they can tell.
        return null
    }

    fun accepts(response: ResourceResponse): Boolean {
        // With no filter set, every response is accepted.
        return cloneFilter?.accepts(response) ?: true
    }

    protected abstract fun resolve(response: ResourceResponse): DataSource<Type>?

    fun isValid(): Boolean {
        return validator?.isValid() ?: true
    }

    fun tryClone(response: ResourceResponse, ignoreValidator: Boolean = false): DataSource<Type>? {
        if (!ignoreValidator) {
            // The field is copied to a local so that the null check and the isValid call see the
            // same object.
            val validator = validator

            if (validator != null && !validator.isValid()) {
                val log = LogEvent(
                    "Data",
                    "tryClone",
                    "data $type is invalid"
                )
                Logger2.record { log }
                response.addLogEvent(log)
                return null
            }
        }
        val filter = cloneFilter
        if (filter != null && !filter.accepts(response)) {
            return null
        }
        var theClone: DataSource<Type>? = null
        // Any exception from resolve is swallowed and treated like a null result.
        val clone = runCatching { resolve(response) }.getOrNull()
        if (clone != null) {
            // When resolve returns this, these assignments leave the fields unchanged.
            clone.validator = validator
            clone.cloneFilter = cloneFilter
            theClone = clone
        }
        if (theClone == null) {
            val log = LogEvent(
                "Data",
                "tryClone",
                "data $type, ${javaClass.name} is not cloned"
            )
            Logger2.record { log }
            response.addLogEvent(log)
        }
        return theClone
    }

    @Throws(IOException::class)
    public abstract fun close()
}
