/*
 * Completed AsyncResult holding a value that getValue returns; equality and hashing follow the
 * value, and a null value hashes to 0.
 */
package assem.viewmodel

class SuccessState<out T>(private val value: T): AsyncResult<T>() {
    override fun getValue() = this.value
    override fun equals(other: Any?): Boolean =
        if (this === other) true
        else if (other !is SuccessState<*>) false
        else if (value != other.value) false
        else true
    override fun hashCode() = value?.hashCode() ?: 0
    override fun toString() = "Success(value=$value)"
}
