// Stand-in for the permission SDK's result: one requested permission and whether the user granted it.
package permissionstate

class PermissionResult(private val permission: String, private val status: Status) {
    enum class Status { GRANTED, DENIED }

    fun permission(): String = permission

    fun status(): Status = status

    fun isGranted(): Boolean = status == Status.GRANTED
}
