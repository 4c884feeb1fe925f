/*
 * Caches recent network stack events in a bounded queue keyed by uniquePairKey, so a later lookup
 * can take the event paired with a key. When the queue is full, the oldest 100 entries are
 * dropped. After each add, expired entries are removed from the head. takeCachedEvent removes the
 * matched event and logs what remains.
 */
package network.stack

import app.config.ValidationEngine
import app.logging.LogManager
import app.network.NetworkStackEvent
import com.bytedance.helios.network.NetworkComponent
import network.events.BoundedKeyedQueue
import network.events.QueueListener

object NetworkStackCacheManager {
    private val queue: BoundedKeyedQueue<NetworkStackEvent> = BoundedKeyedQueue(
        capacityGetter = { getNetworkConfig().capacity },
        // 空键统一用 Unit 代替
        uniqueKeyGetter = { it.uniquePairKey ?: Unit },
        onFixSizeMapQueueListener = object : QueueListener<NetworkStackEvent> {
            override fun onFull(queue: BoundedKeyedQueue<NetworkStackEvent>) {
                // 清理掉最前面的100个元素
                for (i in 0..99) {
                    queue.poll()
                }
            }

            override fun onAdded(queue: BoundedKeyedQueue<NetworkStackEvent>, element: NetworkStackEvent) {
                // 尝试清除过期的数据
                while (true) {
                    // 队列为空则停止
                    val first = queue.peek() ?: break
                    // 未过期则停止清理
                    if (System.currentTimeMillis() - first.baseEvent.timestamp <= getNetworkConfig().expireMillis) break

                    // 此时该元素已经过期，删除该元素
                    queue.poll()
                }
            }

            override fun onRemoved(queue: BoundedKeyedQueue<NetworkStackEvent>, element: NetworkStackEvent) {

            }
        }
    )

    /**
     * Falls back to a default ValidationEngine when any part of the settings chain is null.
     */
    fun getNetworkConfig() = NetworkComponent.settings?.networkConfig?.stackConfig?.validationEngine ?: ValidationEngine()

    fun takeCachedEvent(uniquePairKey: Any?): NetworkStackEvent? {
        var cached: NetworkStackEvent? = null
        // A null key maps to Unit, matching how keyless events were stored, so any keyless lookup
        // takes one of them.
        queue.getByKey(uniquePairKey ?: Unit).let { pair ->
            if (pair != null) {
                cached = pair
                queue.remove(pair)
            }
        }

        LogManager.log("Helios:Network-Stack", {
            "StackEventCacheManager pairCacheEvent id: ${cached?.baseEvent?.invokeContext?.hookId ?: -1} uniquePairKey:${uniquePairKey} rest:(${queue.size}, ${queue.keyCount()})"
        }, 2)

        return cached
    }

}
