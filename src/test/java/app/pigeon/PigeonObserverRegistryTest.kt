/*
 * Registers two proxy MessageListeners through PigeonObserverRegistry on a real ObserverUtils and
 * fires one new message. Each listener records only its onMessagesExtChanged calls, so the
 * expected list shows that a new message reaches both listeners through that method, in the order
 * they were registered.
 */
package app.pigeon

import app.message.listener.MessageListener
import chat3.Message2
import com.bytedance.im.core.internal.utils.ObserverUtils
import com.bytedance.im.core.model.MsgListParams
import com.bytedance.im.core.model.Message
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/** The chat kit's observers, registered through the Pigeon observer registry with the IM core. */
@RunWith(RobolectricTestRunner::class)
class PigeonObserverRegistryTest {

    @Test
    fun eachRegisteredMessageObserverIsToldOfNewMessages() {
        val core = ObserverUtils()
        val registry = PigeonObserverRegistry(core)
        val seen = mutableListOf<String>()
        registry.addMessageObserver(listener("first", seen))
        registry.addMessageObserver(listener("second", seen))

        // Message id 7001 and the value 3 come back in each entry as "7001 from 3".
        core.notifyNewMessages(listOf(Message().apply { setMsgId(7001L) }), 3, MsgListParams())

        assertEquals(listOf("first 7001 from 3", "second 7001 from 3"), seen)
    }

    @Suppress("UNCHECKED_CAST")
    private fun listener(name: String, seen: MutableList<String>): MessageListener =
        Proxy.newProxyInstance(MessageListener::class.java.classLoader, arrayOf(MessageListener::class.java)) { _, method, args ->
            if (method.name == "onMessagesExtChanged") {
                // Unchecked cast to chat3's Message2; single() fails if the batch does not hold
                // exactly one message.
                val messages = args[0] as List<Message2>
                seen += "$name ${messages.single().serverId} from ${args[1]}"
            }
            // Every call answers null, which suits listener methods that return nothing.
            null
        } as MessageListener
}
