/*
 * Creates a new copy-on-write observer list per call, so observers can change while another pass
 * iterates a snapshot.
 */
package com.bytedance.ies.powerlist

import java.util.concurrent.CopyOnWriteArrayList

internal object DataObserverListFactory : () -> CopyOnWriteArrayList<PowerAdapterDataObserver> {

  override fun invoke(): CopyOnWriteArrayList<PowerAdapterDataObserver> =
    CopyOnWriteArrayList<PowerAdapterDataObserver>()
}
