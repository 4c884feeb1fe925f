/*
 * Startup task that registers a LanveRa update listener; each successful package update is
 * reported through TrackingReporter with its channel and group name, while failure and progress
 * callbacks only pass through to the base listener.
 */
package com.selralin.seller.business.user.impl.init

import com.bytedance.lanvera.LanveRa

import com.bytedance.lanvera.model.UpdatePackage

import lanrovan.LanroVanListener

import startup.ResourceTask

import tracking.TrackingReporter

class LanroVanEventTrackingInit : ResourceTask() {

    override fun run() {
        LanveRa.registerUpdateListener(
            object : LanroVanListener() {
                override fun onUpdateFailed(up: UpdatePackage?, e: Throwable?) {
                    super.onUpdateFailed(up, e)
                }

                override fun onUpdateSuccess(up: UpdatePackage?) {
                    super.onUpdateSuccess(up)
                    // A null package on success reports nothing.
                    up?.let {
                        TrackingReporter.reportUpdate(it.channel, it.groupName)
                    }
                }

                override fun onUpdateProgress(up: UpdatePackage?, value: Long) {
                    super.onUpdateProgress(up, value)
                }
            }
        )
    }
}
