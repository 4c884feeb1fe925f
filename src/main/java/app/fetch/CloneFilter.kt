/*
 * Decides, per response, whether a data source may be cloned for it.
 */
package app.fetch

import resource.fetch.ResourceResponse

interface CloneFilter {
    fun accepts(response: ResourceResponse): Boolean
}
