// Stand-in for the IM SDK's protocol: the pull answer's status (the field its callers read).
package proto

class PullResponse(@JvmField val status_code: Int = 0)
