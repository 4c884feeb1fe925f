// Stand-in for the network SDK's stack carrier: a hooked connection that hands back the stack event recorded when it was opened.
package uk

import app.network.NetworkStackEvent

interface NetworkStackCarrier {
    fun getStackEvent(): NetworkStackEvent?
}
