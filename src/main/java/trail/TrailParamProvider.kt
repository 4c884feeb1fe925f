/*
 * Resolves a trail key to a string value, which may be null.
 */
package trail

interface TrailParamProvider {
    fun stringValueForTrailKey(key: String): String?
}
