package assem.viewmodel

/**
 * The state of a request that has not started yet.
 */
object Uninitialized : AsyncResult<Nothing>() {
    override fun toString(): String = "Uninitialized"
}
