// Stand-in for the xbridge SDK's setup listener: told of a page's method registry's setup (nothing is told here).
package registry

interface BridgeSetupListener
