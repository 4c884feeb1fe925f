/*
 * Binds an organization account with a code and an optional token, then picks the next status from
 * the response code and from the verify status of the returned creatorVerifyData. Whenever binding
 * is treated as finished, a null token gives BIND_SUCCESS and a non-null token gives BIND_AUTH. If
 * verification has not passed, the state moves to VERIFY_ORG_SUCCESS with a fresh VerifyOrgResult.
 * The two bonded codes lead to BONDED only when data is present. Every other outcome, including
 * exceptions, ends in FAIL.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page.vm

import account.binding.NewLinkAccountError
import account.binding.LinkStatus
import account.binding.NewOfficialAccountState
import account.binding.VerifyOrgResult
import app.compat.CompatHelper

internal suspend fun bindOrgAccountContinuation(
    model: NewOfficialAccountViewModel,
    token: String?,
    code: String?,
    originalState: NewOfficialAccountState,
) {
    try {
        // The bind-token slot is null here, unlike the after-create path, and a null code is sent
        // as an empty string.
        val response = model.apiProviderHolder.get().bindOrgAccount(null, code ?: "", token)
        val data = response.data
        when (response.code) {
            0 -> {
                data?.let { bindResult ->
                    model.Q { state ->
                        if (model.resolveVerifyStatus(bindResult.creatorVerifyData) == "verify_passed"
                        ) {
                            // This call sits inside the lambda given to Q, so it runs each time
                            // that lambda runs and before the copied state is returned.
                            model.resetShopCreator()
                            state.copy(
                                status = if (token == null) {
                                    LinkStatus.BIND_SUCCESS
                                } else {
                                    LinkStatus.BIND_AUTH
                                }
                            )
                        } else {
                            // userInfo comes from originalState, the state captured before the
                            // request, not from the state passed to the lambda.
                            state.copy(
                                status = LinkStatus.VERIFY_ORG_SUCCESS,
                                verifyOrgResult = VerifyOrgResult(
                                    verifyStatus = model.resolveVerifyStatus(bindResult.creatorVerifyData),
                                    userInfo = originalState.verifyOrgResult?.userInfo,
                                    verifyOrgAccountData = bindResult.creatorVerifyData
                                )
                            )
                        }
                    }
                } ?: run {
                    // A success with no data is treated as a finished bind and follows the same
                    // token rule as the verified case.
                    model.Q { state ->
                        state.copy(
                            status = if (token == null) {
                                LinkStatus.BIND_SUCCESS
                            } else {
                                LinkStatus.BIND_AUTH
                            }
                        )
                    }
                }
            }

            // Both codes mark the organization account as already bonded
            13005016, 13005015 -> {
                // The error here uses code 0 and carries the server message plus the exception
                // from creatorVerifyData, so the error holds details alongside the BONDED status.
                data?.let { successData ->
                    model.Q { state ->
                        state.copy(
                            status = LinkStatus.BONDED,
                            verifyOrgResult = VerifyOrgResult(
                                verifyStatus = model.resolveVerifyStatus(successData.creatorVerifyData),
                                userInfo = originalState.verifyOrgResult?.userInfo,
                                verifyOrgAccountData = successData.creatorVerifyData
                            ),
                            error = NewLinkAccountError(0, response.message ?: "", null,
                                successData.creatorVerifyData?.exception),
                        )
                    }
                } ?: run {
                    // Without data a bonded code is reported as FAIL with that code, for example
                    // 13005016, instead of BONDED.
                    model.Q { state ->
                        state.copy(
                            status = LinkStatus.FAIL,
                            error = NewLinkAccountError(response.code ?: -1, response.message ?: "")
                        )
                    }
                }
            }

            else -> {
                model.Q { state ->
                    state.copy(
                        status = LinkStatus.FAIL,
                        error = NewLinkAccountError(response.code ?: -1, response.message ?: "")
                    )
                }
            }
        }
    } catch (exception: Exception) {
        CompatHelper.logPlain("OfficialAccountViewModel", "exception $exception")
        model.Q { state ->
            state.copy(
                status = LinkStatus.FAIL,
                error = NewLinkAccountError(-1, "exception error"),
            )
        }
    }
}
