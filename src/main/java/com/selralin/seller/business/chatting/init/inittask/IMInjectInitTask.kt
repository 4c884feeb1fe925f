/*
 * Initializes the pigeon runtime with a PigeonDependImpl, then hands the resulting gecPigeon
 * instance to PigeonHolder.
 */
package com.selralin.seller.business.chatting.init.inittask

import spark.pigeon.PigeonRuntime

import app.startup.BaseStartupTask
import app.chat.pigeon.PigeonDependImpl
import pigeon.switchflow.PigeonHolder

class IMInjectInitTask: BaseStartupTask() {
    override fun run() {
        PigeonRuntime.initPigeon(PigeonDependImpl())
        PigeonHolder.setPigeon(PigeonRuntime.gecPigeon)
    }
}
