// Stand-in for the privacy SDK's call token: the opaque token (and its extra) that a wrapped platform call carries; it is kept as given, never read.
package token

class CallToken(val token: String, val extra: Any?)
