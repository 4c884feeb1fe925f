// Stand-in for the Gecko SDK's check-update request body: the channels asked for under each access key.
package com.bytedance.lanvera.model

class CheckRequestBodyModel {
    data class TargetChannel(val channelName: String)
}
