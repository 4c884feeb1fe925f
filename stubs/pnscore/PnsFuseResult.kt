// Stand-in for the PNS decision engine's fuse result: the request is dropped, with the error code and message in data.
package pnscore

class PnsFuseResult(val data: Map<String, Any?>) : PnsResult()
