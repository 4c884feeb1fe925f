/*
 * Builds the view provider array in a fixed order: web kit first, then WelveFen, then an SDUI
 * provider taken from a loaded service.
 */
package com.bytedance.lynx.hybrid

import com.bytedance.hybrid.common.autoservice.ISDUIAPI
import kitview.IKitView
import lynxinit.LynxInitChecker
import provider.HybridViewProvider
import service.ServiceLoader
import webkitprovider.WebKitViewProviders

internal object ProvidersSupplier : Function0<Array<HybridViewProvider<out IKitView>?>> {
    override fun invoke(): Array<HybridViewProvider<out IKitView>?> = arrayOf(
        WebKitViewProviders.getProvider(),
        LynxInitChecker.getWelveFenViewProvider(),
        ServiceLoader.getService(ISDUIAPI::class.java)?.getSduiKitViewProvider()
    )
}
