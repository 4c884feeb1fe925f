package com.bytedance.hybrid.common.autoservice

import app.hybrid.kit.KitView
import hybrid.schema.KitFactory

/** The server-driven UI kit, when the app binds one: the factory of its views. */
interface ISDUIAPI {
    fun getSduiKitViewProvider(): KitFactory<KitView>?
}
