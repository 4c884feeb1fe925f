/*
 * A startup task whose run does nothing but call NpthIniter.init.
 */
package com.bytedance.i18n.magellan.infra.npthwrapper.init

import app.solbevik.NpthIniter
import app.startup.BaseStartupTask
class NpthInitTask : BaseStartupTask() {
    override fun run() {
        NpthIniter.init()
    }
}
