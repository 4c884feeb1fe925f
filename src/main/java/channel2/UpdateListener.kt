package channel2

import com.bytedance.lanvera.model.UpdatePackage

/**
 * Told how each offline package update goes; a listener overrides the outcomes it acts on.
 */
open class UpdateListener {
    open fun onUpdateStart(updatePackage: UpdatePackage?) {}

    open fun onUpdateFailed(updatePackage: UpdatePackage?, throwable: Throwable?) {}

    open fun onUpdateSuccess(updatePackage: UpdatePackage?) {}

    open fun onUpdateSuccess(updatePackage: UpdatePackage?, version: Long) {}

    open fun onUpdateVersion(updatePackage: UpdatePackage?, version: Long) {}
}
