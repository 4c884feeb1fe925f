/*
 * Translates between the player API's Resolution2 values and the video engine's Resolution values,
 * matching them by name for the twenty names both functions list. The two functions mirror each
 * other, so a listed value survives a round trip unchanged, and any other value collapses to
 * Undefine.
 */
package app.player2

import com.ss.ttvideoengine.Resolution
import playerapi.Resolution2

object ResolutionMapper {
  /**
   * A null argument matches no listed case and falls to the else branch. So null and any
   * Resolution2 value not named here both yield Resolution.Undefine; for example,
   * toResolution(null) gives the same result as toResolution(Resolution2.Undefine).
   */
  fun toResolution(resolution: Resolution2?): Resolution {
    return when (resolution) {
      Resolution2.Undefine -> Resolution.Undefine
      Resolution2.Standard -> Resolution.Standard
      Resolution2.High -> Resolution.High
      Resolution2.SuperHigh -> Resolution.SuperHigh
      Resolution2.ExtremelyHigh -> Resolution.ExtremelyHigh
      Resolution2.FourK -> Resolution.FourK
      Resolution2.HDR -> Resolution.HDR
      Resolution2.Auto -> Resolution.Auto
      Resolution2.L_Standard -> Resolution.L_Standard
      Resolution2.H_High -> Resolution.H_High
      Resolution2.TwoK -> Resolution.TwoK
      Resolution2.ExtremelyHigh_50F -> Resolution.ExtremelyHigh_50F
      Resolution2.TwoK_50F -> Resolution.TwoK_50F
      Resolution2.FourK_50F -> Resolution.FourK_50F
      Resolution2.ExtremelyHigh_60F -> Resolution.ExtremelyHigh_60F
      Resolution2.TwoK_60F -> Resolution.TwoK_60F
      Resolution2.FourK_60F -> Resolution.FourK_60F
      Resolution2.ExtremelyHigh_120F -> Resolution.ExtremelyHigh_120F
      Resolution2.TwoK_120F -> Resolution.TwoK_120F
      Resolution2.FourK_120F -> Resolution.FourK_120F
      else -> Resolution.Undefine
    }
  }

  /**
   * Only the engine-side values listed here map back, and any other value yields
   * Resolution2.Undefine. A new resolution must be added to both functions to round-trip;
   * otherwise it silently becomes Undefine.
   */
  fun toResolutionType(resolution: Resolution): Resolution2 {
    return when (resolution) {
      Resolution.Undefine -> Resolution2.Undefine
      Resolution.Standard -> Resolution2.Standard
      Resolution.High -> Resolution2.High
      Resolution.SuperHigh -> Resolution2.SuperHigh
      Resolution.ExtremelyHigh -> Resolution2.ExtremelyHigh
      Resolution.FourK -> Resolution2.FourK
      Resolution.HDR -> Resolution2.HDR
      Resolution.Auto -> Resolution2.Auto
      Resolution.L_Standard -> Resolution2.L_Standard
      Resolution.H_High -> Resolution2.H_High
      Resolution.TwoK -> Resolution2.TwoK
      Resolution.ExtremelyHigh_50F -> Resolution2.ExtremelyHigh_50F
      Resolution.TwoK_50F -> Resolution2.TwoK_50F
      Resolution.FourK_50F -> Resolution2.FourK_50F
      Resolution.ExtremelyHigh_60F -> Resolution2.ExtremelyHigh_60F
      Resolution.TwoK_60F -> Resolution2.TwoK_60F
      Resolution.FourK_60F -> Resolution2.FourK_60F
      Resolution.ExtremelyHigh_120F -> Resolution2.ExtremelyHigh_120F
      Resolution.TwoK_120F -> Resolution2.TwoK_120F
      Resolution.FourK_120F -> Resolution2.FourK_120F
      else -> Resolution2.Undefine
    }
  }
}
