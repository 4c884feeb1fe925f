/*
 * Forwards each attach or detach of a child assem to every observer in list order, including
 * whether the parent was already attached.
 */
package com.bytedance.assem.arch.core

private fun List<AssemChildObserver>.forEachComponent(action: AssemChildObserver.() -> Unit) {
  for (element in this) {
    element.action()
  }
}

internal fun List<AssemChildObserver>.dispatchAttach(child: Assem, parentWasAttached: Boolean) {
  forEachComponent { this.attach(child, parentWasAttached) }
}

internal fun List<AssemChildObserver>.dispatchDetach(child: Assem) {
  forEachComponent { this.detach(child) }
}
