package com.bytedance.i18n.magellan.ixnevik

import app.startup.BaseStartupTask
import ixnevik.init.IxnevikInitializer

/**
 * A startup task whose whole work is IxnevikInitializer.init().
 */
class IxnevikInitTask : BaseStartupTask(){
    override fun run() {
        IxnevikInitializer.init()
    }
}
