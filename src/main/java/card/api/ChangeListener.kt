/*
 * Callback that receives the previous value, which may be null, and the new value.
 */
package card.api

/**
 * vm变更的监听
 */
interface ChangeListener<T> {
  fun onChanged(oldData: T?, newData: T)
}
