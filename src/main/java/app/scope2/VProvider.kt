/*
 * Stores the data sources a scope has bound, keyed by tag and class, and resolves lookups by
 * climbing the parent chain. A parent is set either fixed through attach, or through a
 * reattachable scope provider whose listener moves this provider between parents. Both paths call
 * onAttachScope and then onCreate on any parent that is not GScope. provide starts a fresh visited
 * list, and find walks upward recursively until a provider holds the key, a provider repeats, or
 * the strategy stops the climb.
 */
package app.scope2

import androidx.annotation.CallSuper
import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import com.bytedance.provider.impl.GScope
import scopeprovider.DefaultScopeProvider
import scopeprovider.FixedScopeProvider
import scopeprovider.ParentScopeProvider
import scopeprovider.ReattachScopeProvider
import scopeprovider.ScopeChangeListener
import java.util.concurrent.ConcurrentHashMap

open class VProvider(private val vScope: VScope) : VScope.VScopeOwner {

  /**
   * Holds only the sources bound on this provider. Sources from ancestors are reached through
   * find, not copied here.
   */
  private val providers = ConcurrentHashMap<SourceKey<*>, TransformableSource<*>>()
  /**
   * parentScope comes from this default until attach runs, and onDetach resets it back here.
   */
  private var parentProvider: ParentScopeProvider = DefaultScopeProvider

  @get:RestrictTo(RestrictTo.Scope.LIBRARY)
  val parentScope: VScope
    get() = parentProvider.scope

  companion object {
    @JvmStatic
    fun getVScopeOf(provider: VProvider) = provider.vScope

    // 只有VLogger.debugEnabled开启时才会访问
    @JvmStatic
    fun getChildScopesOf(provider: VProvider) = provider.childScopes
  }

  /**
   * Returns the same map object, not a copy, typed as read-only.
   */
  @get:RestrictTo(RestrictTo.Scope.LIBRARY)
  val providersSelf: Map<SourceKey<*>, TransformableSource<*>>
    get() = providers

  // 只有VLogger.debugEnabled开启时才会访问
  private val childScopes = mutableListOf<VScope>()
  private val childScopesSelf: List<VScope> = childScopes

  /**
   * Lists scope and host from this scope upward for the overflow error. depth starts at 1 and
   * stops before 21, so there are at most 20 entries, fewer if GScope is reached.
   */
  private fun describeChain(): String {
    var current: VScope = vScope
    val records = mutableListOf<String>()
    var depth = 1
    // 最多记录20层
    while (depth < 21 && current != GScope) {
      records.add("scope: $current, host: ${current.getHost()}")
      current = current.getProvider().parentScope
      depth++
    }
    return records.toString()
  }

  open fun attach(parentScope: VScope) {
    // Attaching to the current parent again returns early, so onCreate is not called twice.
    val oldScope = this.parentScope
    // 已经存在，不进行添加
    if (oldScope == parentScope) {
      return
    }
    VLogger.log(tag = "vprovider_provide", msgProvider = { "${getVScopeOf(this).getHost()} attach to ${parentScope.getHost()}" })

    // Leave the old parent first. detachParent resets parentProvider, which the next line then
    // replaces.
    if (oldScope != GScope) {
      detachParent()
    }

    parentProvider = FixedScopeProvider(parentScope)

    // Child lists are filled only while debug logging is on, so scopes attached while it was off
    // are not listed.
    if (VLogger.debugEnabled) {
      getChildScopesOf(parentScope.getProvider()).add(getVScopeOf(this))
    }
    onAttachScope(parentScope)
    // GScope gets no onCreate call. Any other parent is notified after onAttachScope.
    if (parentScope != GScope) {
      parentScope.getProvider().onCreate()
    }
  }

  open fun attachReattachable(
    reattach: Boolean,
    parentVScopeProvider: ScopeProvider
  ) {
    parentProvider = ReattachScopeProvider(
      parentVScopeProvider,
      reattach,
      object : ScopeChangeListener {
        override fun onScopeChanged(
          newParent: VScope,
          oldParent: VScope
        ) {
          VLogger.log(
            tag = "vprovider_provide",
            msgProvider = {
              "${getVScopeOf(this@VProvider).getHost()} attach to ${newParent.getHost()}"
            }
          )

          // onDetach resets parentProvider to the default, so the reattachable provider is saved
          // and restored to keep handling later parent changes.
          if (oldParent != GScope) {
            val current = parentProvider
            if (VLogger.debugEnabled) {
              oldParent.getProvider().childScopes.remove(vScope)
            }
            onDetach(oldParent)
            parentProvider = current
          }
          if (VLogger.debugEnabled) {
            getChildScopesOf(newParent.getProvider()).add(getVScopeOf(this@VProvider))
          }
          onAttachScope(newParent)
          if (newParent != GScope) {
            newParent.getProvider().onCreate()
          }
        }
      }
    )
  }

  fun <T : VData> bind(
    tag: String,
    data: T,
    clz: Class<T>
  ) {
    // The key pairs tag and class, so one tag can hold different types side by side. The cast
    // below checks only the raw interface, which holds because the class is part of the key.
    val key = createKey(tag, clz)
    // 存在已有的source，更新信息
    @Suppress("UNCHECKED_CAST")
    val behaviorData = (providers[key] as? TransformableSource<T>)
    if (behaviorData != null) {
      // An existing source keeps its object and only has its value replaced, so current holders
      // see the new data.
      behaviorData.transform(ConstantFunction(data))
    } else {
      VLogger.log(
        tag = "vprovider_bind",
        msgProvider = {
          "start bind source: $this, key: $key, data: $data, clz: $clz"
        }
      )
      val behaviorSource = BehaviorSource<T>(data)
      providers[key] = behaviorSource
      // The new source already starts with data; this pushes the same value through the transform
      // path once more.
      behaviorSource.transform(ConstantFunctionSecond(data))
    }
  }

  @CallSuper
  open fun onAttachScope(vScope: VScope) {}

  @CallSuper
  open fun onDestroy() {
    // Destroy every source before clearing, since an entry dropped from the map can no longer be
    // reached to release it.
    providers.values.forEach {
      it.destroy()
    }

    providers.clear()
  }

  @CallSuper
  open fun onDetach(vScope: VScope) {
    parentProvider = DefaultScopeProvider
  }

  /**
   * Tears down this provider's own sources; the parent link is left unchanged here.
   */
  open fun detach() {
    if (VLogger.debugEnabled) {
      parentScope.getProvider().childScopes.remove(vScope)
    }
    onDestroy()
  }

  /**
   * Returns the former parent. After onDetach, parentScope comes from the default provider.
   */
  open fun detachParent(): VScope {
    val scope = parentScope
    if (VLogger.debugEnabled) {
      scope.getProvider().childScopes.remove(vScope)
    }
    onDetach(scope)
    return scope
  }

  // 返回空，即parent没有提供该source
  fun <T : VData> provide(
    tag: String,
    clz: Class<T>,
    provideStrategy: ParentScopeCheck?
  ): TransformableSource<T>? {
    val key = createKey(tag, clz)

    // 读取logSink，结果未使用
    VLogger.logSink
    VLogger.log(tag = "vprovider_provide", msgProvider = {"start find source key, this: $this key: $key, contain key: ${providersSelf.containsKey(key)}, scope: ${getVScopeOf(this)}, source: ${providersSelf}, tree: $this， host: ${getVScopeOf(this).getHost()}"})
    // One visited list per lookup, passed down the recursive find calls to catch parent cycles.
    val checkTrees = mutableListOf<VProvider>()

    // Each parent level adds one recursive call, so a very long chain can overflow. It is rethrown
    // with up to 20 chain entries.
    return try {
      find(key, checkTrees, provideStrategy)
    } catch (oom: StackOverflowError) {
      throw IllegalStateException("vProvider: stack over flow when provide: ${describeChain()}")
    }
  }

  fun <T : VData> remove(
    tag: String,
    clz: Class<T>
  ) {
    val key = createKey(tag, clz)
    // A removed source is also destroyed; an unknown key does nothing.
    providers.remove(key)?.destroy()
  }

  private fun <T : VData> createKey(
    tag: String,
    clz: Class<T>
  ): SourceKey<T> {
    return SourceKey(tag, clz)
  }

  /**
   * Example: child C misses, is added to the list and asks parent P, and P holds the key and
   * returns its source. If A and B are each other's parents and neither holds the key, the walk
   * returns to A, finds it listed and returns null.
   */
  @VisibleForTesting
  fun <T : VData> find(
    key: SourceKey<T>,
    findedTrees: MutableList<VProvider>,
    provideStrategy: ParentScopeCheck?
  ): TransformableSource<T>? {
    // parent scope attach到自身
    if (findedTrees.contains(this)) {
      VLogger.log(
        tag = "vprovider_provide",
        msgProvider = { "${this}, already existed in tree find provider key: $key" }
      )
      return null
    }

    // Climb only when the key is missing and this is not GScope.UnsupportedScope. Otherwise the
    // search ends here, found or not.
    if (!providers.containsKey(key) && this != GScope.UnsupportedScope) {
      VLogger.log(
        tag = "vprovider_provide",
        msgProvider = { "continue find source key: $key, contain key: ${providersSelf.containsKey(key)}, scope: ${getVScopeOf(this)}, source: ${providersSelf}, ${this}, host: ${getVScopeOf(this).getHost()}" }
      )
      findedTrees.add(this)
      // The strategy sees the parent provider and can stop the climb, giving null even if an
      // ancestor holds the key.
      if (provideStrategy?.accepts(parentProvider) == true) {
        return null
      }
      return parentScope.getProvider().find(key, findedTrees, provideStrategy)
    }

    @Suppress("UNCHECKED_CAST")
    val find = providers[key] as? TransformableSource<T>
    if (find != null) {
      VLogger.log(
        tag = "vprovider_provide",
        msgProvider = { "$this, find provider key: $key, provider: ${providersSelf[key] as? TransformableSource<T>}" }
      )
      // 读取logSink，结果未使用
      VLogger.logSink
    }
    // Null when absent, which also ends the search.
    return find
  }
}
