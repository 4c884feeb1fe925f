package com.selralin.seller.business.linkaccount.viewmodel

import com.LogUtils
import com.bytedance.i18n.magellan.infra.utillib.collection.ListUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import seller.TTUserInfo

class VerifyOrgAccountContinuation constructor(
    private val model: NewOfficialAccountViewModel,
    private val orgAccount: String,
    private val info: TTUserInfo
) : suspend (CoroutineScope) -> Unit {
    /**
     * Code 0 with data reaches VERIFY_ORG_SUCCESS; code 0 without data only posts the result; any
     * other code posts the exception tips or the message.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response = NewOfficialAccountViewModel.storeOf(model).getLinkAccountService().verifyOrgAccount(orgAccount)
            val data = response.data
            // Only code 0 counts as success; a non-null data with another code still goes down the
            // failure branch.
            if (response.code == 0) {
                data?.also { NewOfficialAccountViewModel.applyState(model, VerifySuccessReducer(model, it, info)) }
                    ?: model.postResultAndSetState()
            } else {
                // Show the exception tips when there are any, otherwise the response message
                ListUtils.letIfValidList(data?.exceptionTips, ExceptionTipsHandler(model, response))
                    .elseIfInvalidList(ErrorMessageHandler(model, response))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other exception from the service call or a reducer ends here and sets the FAIL state
            // with a fixed error.
            LogUtils.log("OfficialAccountViewModel", "exception " + e)
            NewOfficialAccountViewModel.applyState(model, ExceptionStateReducer)
        }
    }
}
