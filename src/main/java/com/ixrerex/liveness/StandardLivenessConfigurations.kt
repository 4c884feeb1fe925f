/*
 * Carries liveness distance thresholds, face-width ratio bounds, a millisecond delay and
 * pose-check settings as read-only values, open for subclassing.
 */
package com.ixrerex.liveness

open class StandardLivenessConfigurations(
    val normalizedNearFarCutOffPoint: Float,
    val requiredDistanceMovementRatio: Float,
    val initialPoseCheckFaceWidthRatioMin: Float,
    val initialPoseCheckFaceWidthRatioMax: Float,
    val delayMillisecondsBetweenDistance: Int,
    val poseCheck: PoseCheckConfigurations
)
