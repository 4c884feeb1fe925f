package com.bytedance.i18n.magellan.spark_kit.pre

import app.hybrid.runtime.HybridKit

/**
 * The hybrid container preloader bound for [ContainerPreLoadOptimizedService]: the start's Spark
 * task and the pages that open hybrid containers next (onboarding, home, settings) call it, so the
 * first container they open finds the hybrid kit and its Lynx runtime already set up. Which
 * container each page name stands for is not in the app, so a page's preload readies the kit alone.
 */
class ContainerPreLoadOptimizedServiceImpl : ContainerPreLoadOptimizedService {

    override fun prepare() {
        HybridKit.prepareKit()
    }

    override fun preload(name: String) {
        prepare()
    }
}
