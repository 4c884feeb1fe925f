/*
 * Builds the JSON body for a questionnaire submission: every field has a fixed default except
 * timeCost and data, and create wraps a single answer string into the data map under one fixed
 * question key.
 */
package com.selralin.seller.business.jalsavan.impl.model

import com.google.gson.annotations.SerializedName
import app.registry.ServiceRegistry as ServiceLocator
import remote.FeelGoodItem
import jalsavan.user.User
import popup2.PageSource as IFeelGoodBaseConfig

/**
 * Submit body. SerializedName gives the wire names, so appKey is sent as "token". The user default is
 * read on each construction.
 */
data class JalsaVanBody(
    @SerializedName("token")
    val appKey: String = defaultAppKey,
    @SerializedName("task_id")
    val taskId: String = "7071185623175921665"
    ,
    @SerializedName("task_version")
    val taskVersion: Int = 1,
    @SerializedName("survey_type")
    val surveyType: Int = 100,
    @SerializedName("user")
    val user: User = User.create(),
    @SerializedName("client_env")
    val clientEnv: Int = 2,
    @SerializedName("device")
    val device: String = "mobile",
    @SerializedName("time_cost")
    val timeCost: Long,
    @SerializedName("data")
    val data: Map<String, FeelGoodItem>
) {

    companion object {
        /**
         * Resolved once, when the class is first loaded, from the registered config's pageName;
         * later constructions reuse this value rather than looking it up again.
         */
        private val defaultAppKey = ServiceLocator.get(
            IFeelGoodBaseConfig::class.java,
            "com/selralin/seller/business/jalsavan/service/IFeelGoodBaseConfig"
        ).pageName

        /**
         * For example, create(1000, "x") yields a body whose data map holds exactly one entry,
         * FeelGoodItem(value = "x"), under the fixed question key, with all other fields at their
         * defaults.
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
