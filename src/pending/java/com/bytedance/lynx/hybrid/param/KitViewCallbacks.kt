/*
 * Kit view lifecycle callbacks; only onKitViewCreated has a default body.
 */
package com.bytedance.lynx.hybrid.param

import kit.KitView

interface KitViewCallbacks {

    fun onKitViewCreated(kitView: KitView) {}

    fun onKitViewShown(kitView: KitView)

    fun onKitViewDestroyed(kitView: KitView)

}
