/*
 * A ListNode that passes every onKitCreated call on to the ISparkInnerPIA service when the
 * registry returns one, and otherwise does nothing.
 */
package com.bytedance.hybrid.spark.page

import com.bytedance.hybrid.spark.autoservice.ISparkInnerPIA
import app.dispatch.ListNode
import app.hybrid.kit.KitView
import app.registry.ServiceRegistry
/**
 * kit 创建完成后通知 PIA 服务
 */
class PostKitCreatedForwarder internal constructor() : ListNode() {
    override fun onKitCreated(kitView: KitView) {
        ServiceRegistry.getService(ISparkInnerPIA::class.java)?.onPostKitCreated(kitView)
    }
}
