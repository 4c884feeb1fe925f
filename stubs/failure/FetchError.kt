// Stand-in for the effect platform's fetch error (what a failed model fetch reports).
package failure

class FetchError(val errorCode: Int, message: String?) : Exception(message) {
    companion object {
        const val NO_MODEL_SERVER = -1
    }
}
