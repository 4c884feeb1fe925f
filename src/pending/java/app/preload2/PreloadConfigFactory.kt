/*
 * Builds a new default PreloadConfig2 on every call and keeps no state.
 */
package app.preload2

import preloadconfig.PreloadConfig2

class PreloadConfigFactory {

  fun createConfig(): PreloadConfig2 {
    return PreloadConfig2()
  }
}
