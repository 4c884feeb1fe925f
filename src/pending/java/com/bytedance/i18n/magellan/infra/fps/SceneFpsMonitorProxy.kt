/*
 * Forwards FpsTracerHook calls to a SceneFpsMonitor for the scene until release stops it and drops
 * the reference; after that, every call does nothing.
 */
package com.bytedance.i18n.magellan.infra.fps

import fps.monitor2.FpsTracerHook

internal class SceneFpsMonitorProxy(scene: String) : FpsTracerHook {

    private var delegate: FpsTracerHook? = SceneFpsMonitor(scene)

    override fun putProperty(key: String, value: Any) {
        delegate?.putProperty(key, value)
    }

    fun release() {
        delegate?.stop()
        delegate = null
    }

    override fun start() {
        delegate?.start()
    }

    override fun stop() {
        delegate?.stop()
    }
}
