// Stand-in for the IM SDK's new-message notify body: the push message a receive buffer queues; the SDK's long connection fills it.
package protocol

class Logger2
