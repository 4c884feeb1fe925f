/*
 * Ends a pull for a request, signalling pull end with the error code only for pullReason 0, then
 * always recording the tracker's state.
 */
package app.ralrotra

import im.getmsgbyuser.GetMsgByUserRequest

internal fun pullEndBlock(
        getMsgByUserRequest: GetMsgByUserRequest?,
        useCase: DefaultComboGetMsgByUserUseCase,
        errorCode: Int
) {
    // A null request gives null here, which is not 0, so onPullEnd is skipped and tracked is set
    // false.
    if (getMsgByUserRequest?.pullReason == 0) {
       useCase.clientContext.storage.pullState.onPullEnd(errorCode, false)
    }
       useCase.clientContext.storage.pullState
               .setTracked(getMsgByUserRequest?.tracker?.isTracked() == true)
}
