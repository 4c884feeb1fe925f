/*
 * Exposes a PiaResourceTask as a ResourceHandle by forwarding release to it.
 */
package pia.core

import provider.PiaResourceTask

class DefaultResourceHandle(
  private val task: PiaResourceTask
) : PiaCore.ResourceHandle {
  override fun release() {
    task.release()
  }
}
