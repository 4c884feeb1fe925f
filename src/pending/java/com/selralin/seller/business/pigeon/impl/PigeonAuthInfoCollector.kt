/*
 * Maps each auth-info emission to the service's status and, on success, its stored credentials. An
 * emission whose code, subCode and statusCode are all -1 changes nothing. Codes 10060 and 45101004
 * mean no IM permission, and the stored auth info is left untouched. Code 0 stores new credentials
 * with a normalised API URL. The status becomes SUCCESS only when the token is non-empty. Any
 * other code sets DATA_ERROR without clearing the previous credentials.
 */
package com.selralin.seller.business.pigeon.impl

import auth.AuthInfo
import auth.AuthStatus
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2
import pigeon.PigeonAuthInfo

class PigeonAuthInfoCollector(private val impl: IMAuthServiceImpl) : FlowCollector<PigeonAuthInfo> {
    override suspend fun emit(value: PigeonAuthInfo) {
        // Only the all -1 combination is skipped; a single field that differs from -1 is enough to
        // process the emission.
        if (value.code != -1 ||
            value.subCode != -1 ||
            value.statusCode != -1
        ) {
            when (value.code) {
                10060, 45101004 -> {
                    Logger2.warn("IMAuthService", "The seller has no im permission")
                    impl.statusState.value = AuthStatus.NO_PERMISSION
                }

                else -> {
                    Logger2.info("IMAuthService", "getImToken code = ${value.code}")
                    if (value.code == 0) {
                        // Credentials are stored before the status is set. A status observer
                        // reacting to SUCCESS therefore already sees the matching auth info, which
                        // refreshIdc needs.
                        impl.authInfoState.value = AuthInfo(
                            value.selfId,
                            value.imToken,
                            IMAuthServiceImpl.validApiUrl(value.apiUrl),
                            value.appId,
                            value.shopId,
                            value.deviceId
                        )
                        impl.statusState.value = if (value.imToken.isNotEmpty()) {
                            AuthStatus.SUCCESS
                        } else {
                            AuthStatus.DATA_ERROR
                        }
                    } else {
                        impl.statusState.value = AuthStatus.DATA_ERROR
                    }
                }
            }
        }
    }
}
