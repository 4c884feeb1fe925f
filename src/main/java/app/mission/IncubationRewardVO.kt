/*
 * Diffable Gson model of an incubation reward cell. IncubationRewardConverter parses it from item
 * JSON, then replaces title, button, background, key and trackParams from the cell, keeping
 * countdown, rewardEntrance and totalRewards as parsed.
 */
package app.mission

import diff.DiffableItem
import com.google.gson.annotations.SerializedName
import common.Button

data class IncubationRewardVO(
    @SerializedName("title")
    val title: String?,
    @SerializedName("button")
    val button: Button?,
    @SerializedName("background_color")
    val background: List<String>?,
    @SerializedName("key")
    val key: String,
    @SerializedName("track_params")
    val trackParams: Map<String, Any?>?,

    @SerializedName("countdown")
    val countDown: IncubationRewardCountDown?,
    @SerializedName("reward_entrance")
    val rewardEntrance: Button?,
    @SerializedName("total_rewards")
    val totalRewards: List<IncubationRewards>?,
): DiffableItem
