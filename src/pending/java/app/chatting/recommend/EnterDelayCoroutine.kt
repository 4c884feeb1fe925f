/*
 * Waits IMSetting.config.delayMillis, then calls sync on the PigeonHolder client, always in that
 * order.
 */
package app.chatting.recommend

import com.selralin.seller.business.chatting.settings.IMSetting
import kotlinx.coroutines.delay
import pigeon.switchflow.PigeonHolder

class EnterDelayCoroutine {

    suspend operator fun invoke() {
        // If the coroutine is cancelled during this delay, sync is never called.
        delay(IMSetting.config.delayMillis)
        PigeonHolder.getPigeonIMClient().sync()
    }
}
