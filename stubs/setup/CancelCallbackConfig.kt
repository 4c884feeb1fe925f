// Stand-in for the xbridge SDK's cancel-callback config: whether a page's pending calls are answered as cancelled when it goes.
package setup

class CancelCallbackConfig {
    var enabled: Boolean = true
}
