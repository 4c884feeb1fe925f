package com.bytedance.i18n.magellan.spark_kit.pre

/**
 * The hybrid container preloader, looked up through ServiceRegistry under
 * "com/bytedance/i18n/magellan/spark_kit/pre/ContainerPreLoadOptimizedService": prepare readies the
 * container pool, preload warms the named page's container.
 */
interface ContainerPreLoadOptimizedService {

    fun prepare()

    fun preload(name: String)

    fun preloadPage(name: String) = preload(name)
}
