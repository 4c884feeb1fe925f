/*
 * In-progress AsyncResult; every instance equals every other and shares one fixed hash code.
 */
package assem.viewmodel

class LoadingState<out T> : AsyncResult<T>() {
    override fun equals(other: Any?): Boolean = other is LoadingState<*>
    override fun hashCode(): Int = 2001303836
}
