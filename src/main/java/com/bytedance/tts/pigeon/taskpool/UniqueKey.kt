/*
 * Declares a generic key class whose companion holds one atomic counter that all instances share.
 */
package com.bytedance.tts.pigeon.taskpool

import java.util.concurrent.atomic.AtomicInteger

class UniqueKey<K : Any> {
    companion object {
        var INDEX = AtomicInteger(0)
    }
}
