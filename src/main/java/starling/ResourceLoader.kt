/*
 * Contract for resource sources, tried in ascending priority, each returning a ResourceResult.
 */
package starling

sealed interface ResourceLoader {
    val priority: Int
    suspend fun load(params: StarlingRequestParams): ResourceResult
}
