// Stand-in for the xbridge SDK's init listener: what the host attaches to hear of a bridge's setup.
package setup

interface InitListener
