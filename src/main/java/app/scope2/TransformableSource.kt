/*
 * A data holder whose value is replaced through functions. destroy releases it.
 */
package app.scope2

interface TransformableSource<T: VData> {
  fun transform(transform: (T) -> T)
  fun destroy()

  fun getSource(): T
}
