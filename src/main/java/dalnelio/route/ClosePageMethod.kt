package dalnelio.route

import bridge.command.BaseCommand
import commandparams.CommandParams
import dalnelio.BridgeType
import dalnelio.result.StorageResult

/** x.close: closes the page that called, by finishing its activity. */
class ClosePageMethod : BaseCommand() {

    override fun handle(params: CommandParams, callback: ResultCallback, type: BridgeType) {
        getActivity()?.finish()
        callback.onSuccess(StorageResult())
    }
}
