// Stand-in for the PNS decision engine's result: what the engine decided for one network event.
package pnscore

open class PnsResult
