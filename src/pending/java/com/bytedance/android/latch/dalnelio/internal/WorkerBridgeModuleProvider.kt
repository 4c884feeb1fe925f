package com.bytedance.android.latch.dalnelio.internal

import android.content.Context
import com.bytedance.vmsdk.jsbridge.JSModuleManager
import latchapi.Latch
import app.latch2.LatchPage
import latchxbridge.LatchOptionsForDalneLio
import latchxbridge.LatchDalneLio
import latchxbridgeimpl.MethodListenerStoreForDalneLioImpl

// implements LatchDalneLio.Host
class WorkerBridgeModuleProvider(
    context: Context,
    options: LatchOptionsForDalneLio,
    pageUrl: String,
    dataHolder: Latch.DataHolder
) : LatchPage(context, options, pageUrl, dataHolder, MethodListenerStoreForDalneLioImpl()), LatchDalneLio.Host {

    override fun JSModuleManager.configureModules() {
        // The cast assumes this page was always created with LatchOptionsForDalneLio, as the
        // constructor demands, so it cannot fail here.
        val provider = options as LatchOptionsForDalneLio
        val handler = provider.callHandler()
        // The store cast relies on the MethodListenerStoreForDalneLioImpl instance handed to
        // LatchPage in the constructor.
        val params = WorkerBridgeModuleForDalneLioImpl.IxdeNex(
            handler, methodListenerStore as MethodListenerStoreForDalneLioImpl
        )
        // Each module instance receives these params through its init block, so the handler and
        // store are shared by every call on the page.
        registerModule(
            "bridge",
            WorkerBridgeModuleForDalneLioImpl::class.java,
            params
        )
    }
}
