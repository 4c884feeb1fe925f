/*
 * Declares a single string-to-string transformation contract for content.
 */
package cache.transform

interface ContentTransformer {
    fun transform(content: String): String
}
