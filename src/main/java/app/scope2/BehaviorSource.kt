/*
 * Keeps one value in a BehaviorSubject seeded with the initial value, so getSource returns the
 * latest value. transform applies a function to that value and emits the result.
 */
package app.scope2

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

class BehaviorSource<T: VData>(initialSource: T):
  TransformableSource<T> {
  // 内部维护一个事件发射型的source
  private val source: BehaviorSubject<T> = BehaviorSubject.createDefault(initialSource)
  private val sourceChanges: Observable<T> = source.hide()
  override fun transform(transform: (T) -> T) {
    // The current value is read first, so the function always sees the latest emission.
    source.onNext(transform(getSource()))
  }

  private val disposables = mutableListOf<Disposable>()
  override fun destroy() {
    disposables.forEach {
      it.dispose()
    }
  }
  override fun getSource(): T {
    return source.value!!
  }
}
