package com.selralin.seller.business.jalsavan.impl.model

import com.google.gson.annotations.SerializedName as ConfigKey
import app.registry.ServiceRegistry as ServiceLocator
import remote.FeelGoodItem
import jalsavan.user.User
import popup2.PageSource as IFeelGoodBaseConfig

/**
 * Submit body. ConfigKey gives the wire names, so appKey is sent as "token". The user default is
 * read on each construction.
 */
data class JalsaVanBody(
    @ConfigKey("token")
    val appKey: String = defaultAppKey,
    @ConfigKey("task_id")
    val taskId: String = "7071185623175921665"
    ,
    @ConfigKey("task_version")
    val taskVersion: Int = 1,
    @ConfigKey("survey_type")
    val surveyType: Int = 100,
    @ConfigKey("user")
    val user: User = User.create(),
    @ConfigKey("client_env")
    val clientEnv: Int = 2,
    @ConfigKey("device")
    val device: String = "mobile",
    @ConfigKey("time_cost")
    val timeCost: Long,
    @ConfigKey("data")
    val data: Map<String, FeelGoodItem>
) {

    companion object {
        /**
         * Resolved once when the companion initializes, so later appKey changes are not picked up.
         */
        private val defaultAppKey = ServiceLocator.get(
            IFeelGoodBaseConfig::class.java,
            "com/selralin/seller/business/jalsavan/service/IFeelGoodBaseConfig"
        ).pageName

        /**
         * Wraps the single answer under one fixed item key; all other fields keep their defaults.
         */
        fun create(timeCost: Long, value: String): JalsaVanBody {
            return JalsaVanBody(
                timeCost = timeCost,
                data = mapOf(
                    "7071185624471961601" to FeelGoodItem(
                        value = value
                    )
                )
            )
        }
    }
}
