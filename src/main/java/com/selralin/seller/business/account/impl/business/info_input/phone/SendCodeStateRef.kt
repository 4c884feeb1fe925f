/*
 * Holds SendCodeState::sendCodeState as a reusable property reference value.
 */
package com.selralin.seller.business.account.impl.business.info_input.phone

import account.verify2.SendCodeState

internal val SendCodeStateRef = SendCodeState::sendCodeState
