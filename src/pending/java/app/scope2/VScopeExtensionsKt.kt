/*
 * Extension functions on VScope that forward to the scope's VProvider. bind and provide are timed
 * through TaskRunner, and a null tag falls back to one shared default key.
 */
package app.scope2

import assem.event.DurationSample
import assem.event.TaskRunner
import performance.vscope.ProvidePerformanceEvent
import performance.vscope.ProviderBindPerformanceEvent

fun VScope.attachVScope(vScope: VScope) {
  getProvider().attach(vScope)
}

fun VScope.attachParentProvider(reattach: Boolean, parentVScopeProvider: ScopeProvider) {
  getProvider().attachReattachable(reattach, parentVScopeProvider)
}

fun <T : VData> VScope.bindSource(
  data: T,
  clazz: Class<T>,
  tag: String?
) = TaskRunner.measure(
  ProviderBindPerformanceEvent,
  DurationSample()
) {
  getProvider().bind(tag ?: "source_default_key", data, clazz)
}

fun VScope.destroyVScope() {
  // Destroys this scope's own sources.
  getProvider().detach()
}

fun <T : VData> VScope.provideSource(
  tag: String?,
  clz: Class<T>,
  provideStrategy: ParentScopeCheck?
) = TaskRunner.measure(
  ProvidePerformanceEvent,
  DurationSample()
) {
  // Pass the same tag and class used when binding, since the key is built from both.
  getProvider().provide(tag ?: "source_default_key", clz, provideStrategy)
}

fun <T: VData> VScope.removeSource(clazz: Class<T>, tag: String?) {
  getProvider().remove(tag ?: "source_default_key", clazz)
}
