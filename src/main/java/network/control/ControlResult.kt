/*
 * Holds a chosen SandboxAction with an optional result; equality and hashing use both fields.
 */
package network.control

class ControlResult<R>(
    val action: SandboxAction, private val result: R?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ControlResult<*>) return false

        if (action != other.action) return false
        if (result != other.result) return false

        return true
    }

    /**
     * Hashes as 31 times the action hash plus the result hash, counting a null result as 0.
     */
    override fun hashCode(): Int {
        var result1 = action.hashCode()
        result1 = 31 * result1 + (result?.hashCode() ?: 0)
        return result1
    }

    override fun toString(): String {
        return "IxnevikResult(action=$action, result=$result)"
    }
}
