/*
 * Runs identity checks by email code, phone code, password, TOTP code or bound-contact request,
 * each in a launched coroutine on the IO dispatcher, and publishes the outcome into the data field
 * of the shared state. Every check first sets data to loading, then to either success or error.
 * Success carries a map of values: a ticket, a verify id and type, or the parsed response body.
 * Error carries an exception built from the response. Checks made through the account API also
 * report scene, method, error code and message to the logger, while the two V2 checks use the
 * seller client and report nothing. resetState returns data to uninitialized between attempts.
 */
package com.selralin.seller.business.account.impl.business.identity.vm

import app.login2.AccountApi as IAccountApi
import android.annotation.SuppressLint
import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import assem.viewmodel.AsyncDefaults
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.janus.mobile.BaseResponse
import executor.ExecutorDispatchers
import json.JsonUtils
import app.account.model.ApiResponse
import kotlinx.coroutines.launch
import account.login.AccountApi
import an0.CodeResult
import dn0.VerifyCodeResponse
import account.login.PinApiException
import network.await
import phonecode.PhoneCodeDataState
import seller.SellerApiClient
import app.registry.ServiceRegistry
import app.verify2.VerifyLogger

/**
 * Holds the state of one identity check in data, which moves from loading to success
 * or error for each attempt.
 */
class VerifyIdentifyVM : AssemViewModel<PhoneCodeDataState>() {

    private val apiClient = ApiClientFactory.create("https://" + ServiceRegistry.first(
        DomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").getDomain() + "/",
        SellerApiClient::class.java)

    override fun q(): PhoneCodeDataState = PhoneCodeDataState()

    /**
     * Only data is reset; other fields of the state keep their values.
     */
    private fun PhoneCodeDataState.toInitialState(): PhoneCodeDataState = copy(data = AsyncDefaults.uninitialized)

    /**
     * Clears the last attempt's success or error by returning data to uninitialized.
     */
    fun resetState() {
        setState { toInitialState() }
    }

    @SuppressLint("WrongConstant")
    fun verifyIdentityByEmail(code: String, scene: String="", headMap: Map<String, String>?=null) {
        r().launch(ExecutorDispatchers.ioDispatcher) {
            setState {
                copy(data = LoadingState())
            }

            // The code type differs depending on whether extra headers are supplied
            val result = if (headMap == null) {
                // Without headers, an empty map is sent with code type 6. A null response becomes
                // a default VerifyCodeResponse so the checks and logging below always have an
                // object to read.
                AccountApi.verifyValidateCode(
                    6,
                    code, emptyMap()
                ) ?: VerifyCodeResponse()
            } else{
                AccountApi.verifyValidateCode(
                    15,
                    code, headMap
                ) ?: VerifyCodeResponse()

            }
            // Success needs both the flag and a non-blank ticket, so a successful response with a
            // null or blank ticket goes to the error branch.
            if (result.success && !result.ticket.isNullOrBlank()) {
                setState {
                    copy(data = SuccessState(mapOf("ticket" to result.ticket)))
                }
            } else {
                // When the response yields no PinApiException, a plain Exception is stored so the
                // error state always holds an exception.
                setState {
                    copy(
                        data = ErrorState(
                            PinApiException.fromApiResponse(result) ?: Exception()
                        )
                    )
                }
            }

            // Reported after the state is set, for success and error alike, with the method tagged
            // as email.
            VerifyLogger.reportIdentityResult(scene, "email", result.errorCode, result.message)
        }
    }
    /**
     * Verifies a bound contact through the seller client instead of the account API, and nothing
     * is logged on this path.
     */
    fun verifyIdentityByEmailV2(request: SellerApiClient.VerifyBoundContactRequest) {
        r().launch(ExecutorDispatchers.ioDispatcher) {
            setState {
                copy(data = LoadingState())
            }
            // Any failure from the request or from awaiting it is caught and turned into null,
            // which then takes the error branch.
            val result: BaseResponse<*>? = runCatching {
                apiClient.verifyBoundContact(request).await()
            }.getOrElse {
                null
            }

            // Only a non-null response with code 0 counts as success.
            if (result != null && result.code == 0) {
                setState {
                    // The email verify id from the request is used, or an empty string when it is
                    // null.
                    copy(data = SuccessState(mapOf("origin_verify_id" to (request.emailVerifyId
                        ?: ""), "origin_verify_type" to "email")))
                }
            } else {
                setState {
                    // This covers both a null result and a response that yields no
                    // PinApiException, and in either case a plain Exception is the fallback.
                    copy(data = ErrorState(PinApiException.fromBaseResponse(result)
                        ?: Exception()))
                }
            }
        }
    }
    fun verifyIdentityByPassword(password: String, scene: String) {
        r().launch(ExecutorDispatchers.ioDispatcher) {
            setState { copy(data = LoadingState()) }

            // A null response is replaced by ApiResponse(false, 0) so the state update and logging
            // still have a response to read.
            val result = AccountApi.verifyPassword(password) ?: ApiResponse(false, 0)

            if (result.success) {
                // The response body, if present, is converted to a map, and a missing body gives
                // an empty map.
                setState { copy(data = SuccessState(result.jsonObject?.let { JsonUtils.toMap(it) }.orEmpty())) }
            } else {
                setState {
                    copy(
                        data = ErrorState(
                            PinApiException.fromApiResponse(result) ?: Exception()
                        )
                    )
                }
            }

            // The method is tagged as password.
            VerifyLogger.reportIdentityResult(scene, "password", result.errorCode, result.message)
        }
    }


    /**
     * Unlike the email check, headers are passed through as given, including null, and code type
     * 22 is always used.
     */
    fun verifyIdentityByPhone(code: String, scene: String="", headMap: Map<String, String>?=null) {
        r().launch(ExecutorDispatchers.ioDispatcher) {
            setState {
                copy(data = LoadingState())
            }

            // A null response becomes a default CodeResult so the checks and logging below always
            // have an object to read.
            val result = AccountApi.mobileValidateCode(code, 22, true, headMap) ?: CodeResult()

            // The same rule as for email applies: a success without a non-blank ticket is treated
            // as an error.
            if (result.success && !result.ticket.isNullOrBlank()) {
                setState {
                    copy(data = SuccessState(mapOf("ticket" to result.ticket)))
                }
            } else {
                setState {
                    copy(
                        data = ErrorState(
                            PinApiException.fromApiResponse(result) ?: Exception()
                        )
                    )
                }
            }

            // The method is tagged as phone.
            VerifyLogger.reportIdentityResult(scene, "phone", result.errorCode, result.message)
        }
    }
    /**
     * This follows the same flow as verifyIdentityByEmailV2, but the success map carries the
     * mobile verify id, or an empty string, with type phone.
     */
    fun verifyIdentityByPhoneV2(request: SellerApiClient.VerifyBoundContactRequest) {
        r().launch(ExecutorDispatchers.ioDispatcher) {
            setState {
                copy(data = LoadingState())
            }
            val result: BaseResponse<*>? = runCatching {
                apiClient.verifyBoundContact(request).await()
            }.getOrElse {
                null
            }

            if (result != null && result.code == 0) {
                setState {
                    copy(data = SuccessState(mapOf("origin_verify_id" to (request.mobileVerifyId
                        ?: ""), "origin_verify_type" to "phone")))
                }
            } else {
                setState {
                    copy(data = ErrorState(PinApiException.fromBaseResponse(result)
                        ?: Exception()))
                }
            }
        }
    }

    fun verifyIdentityByTotp(code: String, scene: String) {
        r().launch(ExecutorDispatchers.ioDispatcher) {
            setState { copy(data = LoadingState()) }

            // The account API and app context provider are looked up in the registry on every
            // call.
            val api = ServiceRegistry.first(IAccountApi::class.java,
                "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAccountApi")
            // The parameters are the app's aid and the entered code.
            val params = mapOf(
                "aid" to ServiceRegistry.first(AppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getAid(),
                "code" to code,
            )
            // The request goes to the TOTP verify path, and a null response becomes
            // ApiResponse(false, 0).
            val result = api.getRequest("/passport/totp/verify/", params) ?: ApiResponse(false, 0)

            if (result.success) {
                // As in the password check, the body becomes a map, or an empty map when it is
                // missing.
                setState { copy(data = SuccessState(result.jsonObject?.let { JsonUtils.toMap(it) }.orEmpty())) }
            } else {
                setState {
                    copy(data = ErrorState(
                            PinApiException.fromApiResponse(result) ?: Exception()
                        ))
                }
            }

            // The method is tagged as totp.
            VerifyLogger.reportIdentityResult(scene, "totp", result.errorCode, result.message)
        }
    }
}
