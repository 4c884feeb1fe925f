package com.selralin.seller.business.details

import com.bytedance.router.SmartRouter
import seller.data.livestream.GetHashtagDetailData

class OpenHashtagRouteAction(private val activity: HashtagDetailActivity) : () -> Unit {
    override fun invoke() {
        // With no loaded data the create-video schema passed to the router is null; the route still opens.
        getData()?.createVideoSchema.let {
            SmartRouter.buildRoute(activity, it).open()
        }
    }

    private fun getData(): GetHashtagDetailData? {
        // Only a loaded hashtag detail yields data; loading or error states give null.
        return activity.vm.currentState.data()
    }
}
