// Stand-in for the verification SDK's init step: the app's step runs once when the SDK starts.
package initialization

import android.content.Context

interface InitTask {
    fun init(context: Context?): Boolean
}
