package dalnelio.route

import bridge4.OpenAction
import bridge4.OpenParams
import dalnelio.BridgeType
import dalnelio.result.StorageResult
import router.RouteNavigator

/** x.open: opens the call's schema through the app's router, from the page that called. */
class OpenSchemaMethod : OpenAction() {

    override fun open(params: OpenParams, callback: Callback2, type: BridgeType) {
        if (RouteNavigator.open(getActivity() ?: getContext(), params.schema)) {
            callback.onSuccess(StorageResult())
        } else {
            callback.onFailure(0, "no route for " + params.schema)
        }
    }
}
