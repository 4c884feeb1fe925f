/*
 * Results are split into error outcomes carrying an exception and content outcomes carrying text.
 * toString prints the exception or the raw text, which the manager logs.
 */
package starling

sealed class ResourceResult {
    open class ExceptionResult(val e: Exception) : ResourceResult() {
        override fun toString(): String {
            return e.toString()
        }
    }

    class FailureResult(e: Exception) : ExceptionResult(e = e)
    class CacheMissError(e: Exception) : ExceptionResult(e = e)

    open class ContentResult(val result: String) : ResourceResult() {
        override fun toString(): String {
            return result
        }
    }

    class CachedResult(result: String) : ContentResult(result = result)
    class FileResult(result: String) : ContentResult(result = result)
}
