/*
 * Status values form a sealed hierarchy, so a when over them needs no else branch; Idle and Closed
 * are singletons.
 */
package pigeon.state

import com.bytedance.tts.pigeon.paas.detail_page.component.api.PigeonMessageListComponentApi

sealed class PigeonStatus {

    object Idle  : PigeonStatus()

    class Error(val errorReason: PigeonMessageListComponentApi.MessageListError) : PigeonStatus()

    class Handoff(
        val historyType: HistoryType,
        val reason: String ="",
    ) : PigeonStatus()

    object Closed : PigeonStatus()
}
