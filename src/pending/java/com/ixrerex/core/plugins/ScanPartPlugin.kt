/*
 * Plugin variant that builds a ScanPart for a scan part model, using the controller, credential
 * and result callback, on top of the base plugin contract.
 */
package com.ixrerex.core.plugins

import com.ixrerex.core.Controller
import com.ixrerex.core.models.ScanPartModel
import com.ixrerex.core.scanpart.ScanPart
import com.ixrerex.sdk.credentials.IxrerexCredential
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface

interface ScanPartPlugin : Plugin {
    fun <T: ScanPartModel> getScanPart(controller: Controller, credential: IxrerexCredential, scanPart: T, callback: IxrerexScanPartInterface): ScanPart<*>
}
