package app.accountdelete.reason

import android.view.View
import app.seller.enums.ReasonType
import seller.GlobalSellerWithdrawReasonConfig

// The free-text reason starts without input; every other reason uses its text as input.
fun GlobalSellerWithdrawReasonConfig.toReasonItem() = if (reasonType == ReasonType.OTHER) {
  // A fresh view id per call, so converting the same config twice gives items whose ids differ.
  ReasonItem(
    View.generateViewId(),
    reasonType,
    reasonText,
    null
  )
} else {
  ReasonItem(
    View.generateViewId(),
    reasonType,
    reasonText,
    reasonText
  )
}
