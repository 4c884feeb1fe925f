/*
 * After a successful OTP check, records success and stores the creator's name together with the
 * verification ticket.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import com.selralin.seller.business.linkaccount.model.OtpVerifyResult
import seller.data.Creator

internal class LoadCreatorSuccess(
    private val creator: Creator?,
    private val result: OtpVerifyResult,
) : (NewOfficialAccountState) -> NewOfficialAccountState {
    override fun invoke(arg1: NewOfficialAccountState): NewOfficialAccountState {
        return arg1.copy(
            status = RequestStatus.SUCCESS,
            creatorInfo = CreatorInfo(creator?.name, result.ticket),
        )
    }
}
