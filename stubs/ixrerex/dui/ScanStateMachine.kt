// Stand-in for the identity verification SDK's scan state machine (the scan page's hints from the camera's events): no camera scan runs here, so it only keeps the last event it was told.
package ixrerex.dui

import com.ixrerex.sdk.data.IxrerexTiltState

/** What the scan page tells its state about the scan. */
interface ScanStateInterface {
    fun a(event: ScanEvent)
}

/** An event of the scan. */
interface ScanEvent

open class ScanStateMachine : ScanStateInterface {
    /** The last event the state was told. */
    var lastEvent: ScanEvent? = null
        private set

    override fun a(event: ScanEvent) {
        lastEvent = event
    }

    /** An event of the document scan's own (tilt, next part, processing done). */
    fun c(event: ScanEvent) = a(event)
}

class DefaultScanState : ScanStateMachine()

/** The page a document scan shows. */
interface IdScanView

class HoldStillEvent(val duration: Long) : ScanEvent
class TiltEvent(val tilt: IxrerexTiltState) : ScanEvent
class ProcessingFinishedEvent(val success: Boolean) : ScanEvent
object CenterIdEvent : ScanEvent
object HoldStraightEvent : ScanEvent
object MoveCloserEvent : ScanEvent
object TooCloseEvent : ScanEvent
object NextPartEvent : ScanEvent

/** The user asked for the scan's help. */
object TooltipBundle : ScanEvent
