/*
 * Reference to LoginViewModelState.phoneNumber, passed to selectSubscribe to drive the phone
 * input.
 */
package com.selralin.seller.business.account.impl.business.info_input.phone

import loginstate.LoginViewModelState

internal val PhoneNumberProperty = LoginViewModelState::phoneNumber
