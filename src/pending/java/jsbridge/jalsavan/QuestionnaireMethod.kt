/*
 * Answers x.getQuestionnaire with the questionnaire held by JalsaVanManager, but only when its id
 * equals the questionnaireID parameter. In every other case it fails with code 1.
 */
package jsbridge.jalsavan

import dalnelio.base.BaseStorageMethod
import dalnelio.IxdeNex as BridgeParams
import dalnelio.BridgeType
import dalnelio.BridgeContext.BridgeCallback
import jalsavan.manager.JalsaVanManager

/**
 *  ClassName ：QuestionnaireMethod
 */
class QuestionnaireMethod : BaseStorageMethod() {

    override val name: String
        get() = "x.getQuestionnaire"

    override fun handle(
        params: BridgeParams,
        callback: BridgeCallback,
        type: BridgeType
    ) {
        JalsaVanManager.getQuestionnaire()?.let {
            // A missing questionnaire and an id mismatch both lead to the same failure below.
            if (JalsaVanManager.getQuestionnaireId() == params.getString("questionnaireID")) {
                it
            } else null
        }?.let {
            onSuccess(callback, it.toMap())
            // Returning here stops the failure call below from also running.
            return
        }

        onFailure(callback, 1, "JalsaVan Questionnaire content error")
    }

}
