/*
 * Creates a new copy-on-write list of page listeners per call, so listeners can change while
 * another pass iterates a snapshot.
 */
package com.bytedance.ies.powerlist

import java.util.concurrent.CopyOnWriteArrayList
import app.powerlist.PageListener

internal object ListenerListFactory : () -> CopyOnWriteArrayList<PageListener> {

  override fun invoke(): CopyOnWriteArrayList<PageListener> = CopyOnWriteArrayList<PageListener>()
}
