/*
 * Maps a liveness step name to a DistanceValue by case-insensitive matching.
 */
package com.ixrerex.liveness.data

import ixrerex.liveness.DistanceValue

class Distance {

    companion object {

        fun fromStepName(stepName: String): DistanceValue {
            // Case is ignored, so "NEAR" or "Near_Photinus" gives NEAR, and any unrecognised name
            // falls back to INITIAL.
            return when (stepName.lowercase()) {
                "near", "near_photinus" -> DistanceValue.NEAR
                "far" -> DistanceValue.FAR
                else -> DistanceValue.INITIAL
            }
        }
    }

}
