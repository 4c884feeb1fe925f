/*
 * Plugin contract with a required version and optional hooks that default to usable, applicable,
 * and no-op preload and unload.
 */
package com.ixrerex.core.plugins

import com.ixrerex.core.Controller
import com.ixrerex.core.models.ScanPartModel

interface Plugin {
    fun getVersion(): String
    fun isUsable(controller: Controller) = true
    fun isApplicableFor(controller: Controller, scanPartModel: ScanPartModel) = true
    fun preload(controller: Controller) {}
    fun unload() {}
}
