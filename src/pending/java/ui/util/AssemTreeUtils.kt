package ui.util

import androidx.annotation.MainThread
import app.viewproxy.ProxyRenderState
import com.bytedance.assem.arch.reused.ReusedAssem
import com.bytedance.assem.arch.reused.asReusedAssem

/**
 * Adds [assem] and all of its descendants to [children]. The host itself is skipped when [ignoreHost] is true.
 */
@MainThread
fun collectAssemTree(
  assem: ReusedAssem<out ProxyRenderState>?,
  children: MutableList<ReusedAssem<*>>,
  ignoreHost: Boolean = false
) {
  // A null root adds nothing.
  if (assem == null) return
  if (!ignoreHost) {
    children.add(assem)
  }
  // Descendants are always added, even when the host is skipped.
  assem.siblingAssems?.forEach {
    collectAssemTree(it.asReusedAssem(), children, ignoreHost = false)
  }
}

@MainThread
fun detachAssem(assem: ReusedAssem<*>) {
  // Binding is disabled before the item is reset.
  assem.setBindEnabled(false)
  assem.resetItem()
}
