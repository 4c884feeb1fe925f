/*
 * Holds one shared map from keys to listener lists; getListeners returns that live map itself, not
 * a copy.
 */
package listener

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 监听器注册中心，使用线程安全的容器存储
 */
object ListenerRegistry {
    private val listeners = ConcurrentHashMap<Any, CopyOnWriteArrayList<Any>>()
    
    /**
     * 获取监听器容器
     */
    fun getListeners(): ConcurrentHashMap<Any, CopyOnWriteArrayList<Any>> = listeners
}
