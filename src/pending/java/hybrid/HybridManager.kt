/*
 * Tracks hybrid containers by id and routes their lifecycle and events to per-engine
 * ComplaintSource factories. attachContext is the entry point: it records the id, View and engine
 * type in ViewRegistry, writes a small runtime snapshot into the SparkKey cache and reports it,
 * then notifies the engine's factory. Id-based lookups go from id to engine type to factory, and
 * from id to a weakly held View. An id that was never attached, or was released, therefore
 * resolves to UNKNOWN and to no View.
 */
package hybrid

import android.view.View
import app.monitor.view.MonitorViewSession
import core.MonitorCore
import device.DeviceInfo
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import model.MonitorEvent
import org.json.JSONObject
import report.MonitorFactoryHelper
import report.MonitorReporter

/**
 * 混合引擎管理器。
 *
 * 这里维护了两件事：
 * - 不同引擎类型对应的 [ComplaintSource]
 * - 容器 id 到 View 的双向映射
 */
internal object HybridManager {
    private val viewRegistry = ViewRegistry()
    /**
     * One factory per engine type; registering again for the same type replaces the earlier
     * factory.
     */
    private val sessionFactories: LinkedHashMap<ViewEngineType, ComplaintSource<*>> = LinkedHashMap()

    /**
     * 注册某种引擎类型对应的会话工厂。
     */
    @JvmStatic
    fun registerSessionFactory(engineType: ViewEngineType, sessionFactory: ComplaintSource<*>) {
        sessionFactories[engineType] = sessionFactory
    }


    /**
     * 为一个具体容器绑定：
     * - id 与 View 的映射
     * - 容器类型
     * - spark 设备运行时信息
     *
     * 同时把这些 hybrid spark 快照写入上下文缓存并上报，再通知对应的会话工厂。
     */
    fun attachContext(view: View, engineType: ViewEngineType, id: String) {
        // Registration comes first so that getContainerView(id) and
        // getSessionFactoryByContainer(id) already resolve when the factory is notified below.
        viewRegistry.register(view, engineType, id)
        MonitorReporter.trace(
            MonitorFactoryHelper.create(view),
            id,
            MonitorReporter.Mode.EXTEND,
        )
        val sparkData = mapOf(
            SparkKey.CONTAINER_TYPE.key to engineType.type,
            SparkKey.CONTEXT_APP_RUNTIME.key to DeviceInfo.appRuntime(),
            SparkKey.CONTEXT_IS_REINSTALL.key to DeviceInfo.isReinstall(),
        )
        // recordEntries keeps only number, string or boolean values whose keys are SparkKey keys,
        // while report receives the unfiltered map.
        SparkKey.recordEntries(id, sparkData)
        MonitorReporter.report(id, sparkData)
        getSessionFactory(engineType)?.onHybridContextAttached(id, view)
    }

    /**
     * 根据 View 反查它对应的容器 id。
     */
    fun getContainerIds(view: View): List<String> {
        // A View maps to at most one id, so the list holds zero or one element; attaching the same
        // View under a new id replaces the old one.
        return ArrayList<String>().apply {
            viewRegistry.findIdByView(view)?.let { add(it) }
        }
    }

    /**
     * 根据容器 id 反查原始 View。
     */
    fun getContainerView(id: String): View? {
        return viewRegistry.findView(id)
    }

    /**
     * 根据容器 id 反查对应的会话工厂。
     */
    fun getSessionFactoryByContainer(id: String): ComplaintSource<*>? {
        // An unknown or released id resolves to UNKNOWN, which finds a factory only if one was
        // registered for UNKNOWN.
        val engineType = viewRegistry.getEngineType(id)
        return sessionFactories[engineType]
    }

    /**
     * 根据引擎类型直接获取会话工厂。
     */
    fun getSessionFactory(engineType: ViewEngineType): ComplaintSource<*>? {
        return sessionFactories[engineType]
    }

    /**
     * 通过容器 id 取得对应 View 的会话。
     */
    fun getViewSession(id: String): MonitorViewSession<*>? {
        val view = getContainerView(id) ?: return null
        return getSessionFactoryByContainer(id)?.getViewSession(view)
    }

    /**
     * 通过 View 直接取得会话。
     */
    fun getViewSessionForView(view: View): MonitorViewSession<*>? {
        val id = getContainerIds(view)
        if (id.isNotEmpty()) {
            val monitorViewCollector = getSessionFactoryByContainer(id.first())
            return monitorViewCollector?.getViewSession(view)
        }
        return null
    }

    /**
     * 将 hybrid 自定义事件转发给对应容器的会话工厂；没有工厂时交给 [MonitorCore]。
     */
    fun sendCustomEvent(id: String, monitorEvent: MonitorEvent) {
        val sessionFactory = getSessionFactoryByContainer(id)
        val containerView = getContainerView(id)
        // The View may be null here when it was collected or released; it is passed on as is.
        if (sessionFactory != null) {
            sessionFactory.onReceivedCustomEvent(containerView, monitorEvent)
        } else {
            MonitorCore.getInstance().reportCustomEvent(monitorEvent)
        }
    }

    /**
     * 将 hybrid 事件派发给对应容器的会话工厂，保留自定义 data。
     */
    fun dispatchHybridEvent(id: String, view: View?, eventName: String, data: JSONObject) {
        // A caller-supplied View wins; otherwise the registry is consulted, and if neither yields
        // a View the event is dropped.
        val resolvedView = view ?: getContainerView(id) ?: return
        getSessionFactoryByContainer(id)?.onReceivedHybridEvent(resolvedView, eventName, data)
    }

    /**
     * 移除某个容器在 Manager 中的引用关系以及缓存的 spark 字段。
     */
    fun releaseHybridContext(id: String) {
        viewRegistry.remove(id)
        SparkKey.cachedEntries.remove(id)
    }

    /**
     * 维护 id、View、engineType 之间的双向映射。
     */
    private class ViewRegistry {
        private val idByView = WeakHashMap<View, String>()
        /**
         * Views are held weakly on both sides, so the registry never keeps a container View alive.
         */
        private val viewsById = LinkedHashMap<String, WeakReference<View>>()
        private val engineTypeByView = WeakHashMap<View, ViewEngineType>()
        private val engineTypeById = LinkedHashMap<String, ViewEngineType>()

        fun register(view: View, engineType: ViewEngineType, id: String) {
            viewsById[id] = WeakReference(view)
            engineTypeById[id] = engineType
            idByView[view] = id
            engineTypeByView[view] = engineType
        }

        fun findIdByView(view: View): String? = idByView[view]

        fun getEngineType(id: String): ViewEngineType {
            return engineTypeById[id] ?: ViewEngineType.UNKNOWN
        }

        fun findView(id: String): View? {
            return viewsById[id]?.get()
        }

        fun remove(id: String) {
            viewsById.remove(id)
            engineTypeById.remove(id)
        }
    }
}
