package app.network

import privacy2.BaseEvent

/** A network request or stack event that the network monitor handles, with its common event part. */
interface NetworkEvent {
    var baseEvent: BaseEvent
}
