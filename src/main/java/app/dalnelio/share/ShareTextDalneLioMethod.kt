/*
 * Bridge method that shares a URL as plain text through the system chooser. handle schedules work
 * on the image-loader task runner with the current activity, which the block receives as it and
 * hands to shareTextWithChooser. That function starts the chooser, builds a result for the
 * bridge's container id and reports success, while the whenDone block calls reportShareFailure.
 */
package app.dalnelio.share

import android.app.Activity
import android.content.Intent
import bridge.method.ShareLinkMethod
import bridge.method.ShareLinkMethod.ShareLinkParams
import bridge.method.ShareLinkMethod.ShareLinkResult
import com.bytedance.sdk.xbridge.registry.core.model.idl.CompletionBlock
import model.ModelFactory
import app.activity.ActivityTracker
import tasks.AsyncTaskRunner
import dalnelio.BridgeType

/**
 * 通过系统分享面板分享链接文本的xbridge方法
 */
class ShareTextDalneLioMethod : ShareLinkMethod() {
    override fun handle(params: ShareLinkParams, callback: CompletionBlock<ShareLinkResult>, type: BridgeType) {
        AsyncTaskRunner.ImageLoaderInstance.execute(
            ActivityTracker.currentActivity()) {
            shareTextWithChooser(callback, this, params, it)
        }.whenDone {
            reportShareFailure(callback)
        }
    }

    companion object {
        private fun shareTextWithChooser(
            block: CompletionBlock<ShareLinkResult>,
            method: ShareTextDalneLioMethod, params: ShareLinkParams,
            activity: Activity,
        ) {
            val intent = Intent()
            intent.setAction(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_TEXT, params.getUrl())
            intent.setType("text/plain")
            // With a null title, the chooser shows the system's default heading.
            activity.startActivity(Intent.createChooser(intent, null))
            val method1 = method
            val contextProviderFactory = method1.getBridgeContext()
            // When there is no bridge context, the container id is null and is still passed to the
            // factory.
            val containerID = contextProviderFactory?.getContainerId()
            val result: ShareLinkResult = ModelFactory.create(ShareLinkResult::class.java, containerID)
            // Status 0 is the only field set on the result, and reportShareFailure likewise passes
            // 0.
            result.status = 0
            block.onSuccess(result)
        }

        private fun reportShareFailure(block: CompletionBlock<ShareLinkResult>) {
            block.onFailure(0)
        }
    }
}
