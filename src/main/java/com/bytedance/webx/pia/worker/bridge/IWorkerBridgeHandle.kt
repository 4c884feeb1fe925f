/*
 * Exposes one shared default instance, backed by a private implementing class with no members.
 */
package com.bytedance.webx.pia.worker.bridge

interface IWorkerBridgeHandle {

    companion object {
        val defaultInstance: IWorkerBridgeHandle = NoOpWorkerBridgeHandle()

        private class NoOpWorkerBridgeHandle : IWorkerBridgeHandle
    }
}
