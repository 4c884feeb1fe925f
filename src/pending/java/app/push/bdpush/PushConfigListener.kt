/*
 * Starts push from AppLog callbacks. onStart and onResume each launch a coroutine on the IO
 * dispatcher that reads three ids and calls PushManager.startPush only when all three are
 * non-null. Config updates are ignored.
 */
package app.push.bdpush

import com.ss.android.common.applog.d0_2
import app.device.AppLogCallback
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class PushConfigListener : AppLogCallback {
    override fun onStart() = tryConfigPush()
    override fun onResume(changed: Boolean) = tryConfigPush()
    override fun onConfigUpdate(config: JSONObject?) {}
    private fun tryConfigPush(){
        // Each call makes a new CoroutineScope that nothing here cancels, so every resume can call
        // startPush again.
        CoroutineScope(ExecutorDispatchers.ioDispatcher).launch {
            val(did,iid,uDid) = Triple(d0_2.c(), d0_2.b(), d0_2.a())
            // If any id is null, nothing happens, and the next onStart or onResume tries again.
            if(did!=null&&iid!=null&&uDid!=null) PushManager.startPush(did,iid,uDid)
        }
    }
}
