package sdkinit

import app.bcm2.BcmFacade

/** The BCM service's init state as the chain debug info reports it: its prerequisite flags and its status. */
object SdkInitState {
    fun prerequisites(): Int = BcmFacade.getService().initPrerequisites

    fun result(): Int = BcmFacade.getService().initStatus
}
