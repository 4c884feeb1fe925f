// Stand-in for the network SDK's stack holder: a hooked connection object that keeps the stack event recorded when it was opened.
package uk

import app.network.NetworkStackEvent

interface NetworkStackHolder {
    val stackEvent: NetworkStackEvent?
}
