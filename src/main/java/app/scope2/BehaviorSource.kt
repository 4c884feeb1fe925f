package app.scope2

class BehaviorSource<T: VData>(initialSource: T):
  TransformableSource<T> {
  // 内部维护一个事件发射型的source
  private val source: a02.a_2<T> = a02.a_2.A(initialSource)
  private val sourceChanges: jz1.f_2<T> = source.j()
  override fun transform(transform: (T) -> T) {
    // The new value is computed from the current one, then pushed as the next value.
    source.f(transform(getSource()))
  }

  private val disposables = mutableListOf<kz1.b_2>()
  override fun destroy() {
    // Nothing adds to disposables here, so destroy disposes nothing.
    disposables.forEach {
      it.dispose()
    }
  }
  override fun getSource(): T {
    return source.B()!!
  }
}
