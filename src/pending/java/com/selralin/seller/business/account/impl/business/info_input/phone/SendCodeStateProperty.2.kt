/*
 * Property reference to SendCodeState.sendCodeState, passed to buildBindDisposable alongside
 * logoutMode.
 */
package com.selralin.seller.business.account.impl.business.info_input.phone

import account.verify2.SendCodeState

internal val SendCodeStateProperty = SendCodeState::sendCodeState
