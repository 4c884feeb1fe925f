// Stand-in for the effect platform's fetch callback (the model repository stand-in answers it).
package listener

import failure.FetchError

interface FetchCallback<T> {
    fun onSuccess(response: T)
    fun onFail(failedResult: T?, exception: FetchError)
}
