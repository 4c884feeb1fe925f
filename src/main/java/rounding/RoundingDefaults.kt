package rounding

import com.facebook.drawee.generic.RoundingParams

/** The rounding an avatar gets when its caller names none: a circle. */
fun defaultRoundingParams(): RoundingParams = RoundingParams.asCircle()
