/*
 * Forwards start, triggerPreRender and init to the ContainerPreLoadOptimizer singleton, so all
 * proxies share its state.
 */
package app.preload2

import preloadconfig.PreloadOptimizer

class PreloadOptimizerProxy : PreloadOptimizer {
  private val optimizer: ContainerPreLoadOptimizer = ContainerPreLoadOptimizer

  override fun start() = optimizer.start()

  override fun triggerPreRender(scene: String) = optimizer.triggerPreRender(scene)

  override fun init() = optimizer.init()
}
