// Stand-in for the in-house HTTP SDK's request context: the connect, read and write timeouts (ms) a request asks for.
package sq0

class d_2 {
    var c: Long = 0L

    var d: Long = 0L

    var e: Long = 0L
}
