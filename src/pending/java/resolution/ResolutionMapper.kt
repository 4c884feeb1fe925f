/*
 * Converts each Resolution value into the Resolution2 constant with the same name, and falls back
 * to Undefine for any value it does not list.
 */
package resolution

import com.ss.ttvideoengine.Resolution
import video.Resolution2

object ResolutionMapper {
    fun map(resolution: Resolution): Resolution2 {
        // Each branch keeps the exact name. Any Resolution value not listed here reaches else and
        // becomes Resolution2.Undefine.
        return when (resolution) {
            // Because Undefine also maps to Undefine, a Resolution2.Undefine result cannot tell an
            // unknown input apart from a real Undefine.
            Resolution.Undefine         -> Resolution2.Undefine
            Resolution.Standard         -> Resolution2.Standard
            Resolution.High             -> Resolution2.High
            Resolution.SuperHigh        -> Resolution2.SuperHigh
            Resolution.ExtremelyHigh    -> Resolution2.ExtremelyHigh
            Resolution.FourK            -> Resolution2.FourK
            Resolution.HDR              -> Resolution2.HDR
            Resolution.Auto             -> Resolution2.Auto
            Resolution.L_Standard       -> Resolution2.L_Standard
            Resolution.H_High           -> Resolution2.H_High
            Resolution.TwoK             -> Resolution2.TwoK
            // Suffixed variants keep their suffix. For example, ExtremelyHigh_50F maps to
            // ExtremelyHigh_50F, not to ExtremelyHigh.
            Resolution.ExtremelyHigh_50F-> Resolution2.ExtremelyHigh_50F
            Resolution.TwoK_50F         -> Resolution2.TwoK_50F
            Resolution.FourK_50F        -> Resolution2.FourK_50F
            Resolution.ExtremelyHigh_60F-> Resolution2.ExtremelyHigh_60F
            Resolution.TwoK_60F         -> Resolution2.TwoK_60F
            Resolution.FourK_60F        -> Resolution2.FourK_60F
            Resolution.ExtremelyHigh_120F-> Resolution2.ExtremelyHigh_120F
            Resolution.TwoK_120F        -> Resolution2.TwoK_120F
            // A new Resolution value needs its own branch above else. Without one it quietly maps
            // to Undefine and the code still compiles.
            Resolution.FourK_120F       -> Resolution2.FourK_120F
            else                        -> Resolution2.Undefine
        }
    }
}
