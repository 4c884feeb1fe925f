/*
 * Gathers the details of one update check for statistics reporting: request identity, retry count,
 * status, error and the check parameters. Packages are tracked three separate ways: addPackage
 * builds a running count and channel string, setPackages keeps a live list that removePackage
 * prunes and the size and channel getters read, and updatePackages stores a fixed count and name
 * list. getParamsText flattens the parameter map into text, and the companion offers a
 * case-tolerant header lookup.
 */
package com.bytedance.lanvera.statistic.model

import android.text.TextUtils
import com.bytedance.lanvera.model.DeploymentModel
import com.bytedance.lanvera.model.DeploymentModelV4
import com.bytedance.lanvera.model.UpdatePackage
import java.util.Locale
import checkupdate.CheckRequestConfig
import checkupdate.CheckStatus
import checkupdate.UpdateStatistics

class CheckUpdateData {
  private var config: CheckRequestConfig? = null
  @JvmField
  var requestId: String? = null
  @JvmField
  var url: String? = null
  @JvmField
  var retryCount = 0
  private var statusCode = 0
  @JvmField
  var checkType = 1
  @JvmField
  var total = 0
  private var forceUpdate = false
  @JvmField
  var status = CheckStatus.SUCCEED
  @JvmField
  var count = 0
  @JvmField
  var errorMessage: String? = null
  private var params: Map<String, Any?>? = null
  private val stats = UpdateStatistics()
  private var groupName: String? = null
  private var errorCode: Int? = null
  private var packageCount = 0
  private var channelCount = 0
  private var channelNames: String? = null
  private var packages: MutableList<UpdatePackage>? = null
  private var channels: String? = null

  fun addPackage(updatePackage: UpdatePackage) {
    // Counter and joined string grow together with no duplicate check, so adding channels "a",
    // "b", "a" gives count 3 and "a,b,a".
    ++channelCount
    channels = if (channels == null) {
      updatePackage.channel
    } else {
      channels + "," + updatePackage.channel
    }
  }

  fun getChannelCount(): Int {
    return channelCount
  }

  fun getChannels(): String? {
    return channels
  }

  // Each entry becomes its key, or for a deployment model the "key-g-group" and "key-c-channel" items.
  fun getParamsText(): String? {
    // Null params give null and an empty map gives "". An entry "k" whose model has group "g1" and
    // target channel "c1" becomes "k-g-g1,k-c-c1"; an entry that is not a deployment model becomes
    // "k".
    return params?.entries?.joinToString(",") { entry ->
      val key = entry.key
      val model = entry.value as? DeploymentModel
      if (model == null) {
        key
      } else {
        val groupNames = model.groupName?.map {
          // A group name that is neither a GroupName nor a String maps to "", producing "key-g-".
          when (it) {
            is DeploymentModelV4.GroupName -> it.name
            is String -> it
            else -> ""
          }
        }?.joinToString(",") { "$key-g-$it"}
        val channels = model.targetChannels?.joinToString(",") { "$key-c-${it.channelName}" }
        // Drops null or empty parts, so a model with no groups and no channels contributes an
        // empty item to the outer join.
        listOf(groupNames, channels).filter {
          !it.isNullOrEmpty()
        }.joinToString(",")
      }
    }
  }

  fun getPackageSize(): Int {
    // Reads the live list from setPackages, so removals show here; unrelated to updatePackages and
    // addPackage.
    return packages?.size ?: 0
  }

  fun getPackageChannels(): String? {
    return packages?.joinToString(",") { it.channel }
  }

  fun getGroupName(): String? {
    return groupName
  }

  fun getPackageCount(): Int {
    return packageCount
  }

  fun getChannelNames(): String? {
    return channelNames
  }

  fun getStats(): UpdateStatistics {
    return stats
  }

  fun getConfig(): CheckRequestConfig? {
    return config
  }

  fun getStatusCode(): Int {
    return statusCode
  }

  fun getErrorCode(): Int? {
    return errorCode
  }

  fun getForceUpdate(): Boolean {
    return forceUpdate
  }

  fun removePackage(updatePackage: UpdatePackage) {
    // Removes every entry matching both channel and access key, in the list passed to setPackages
    // itself; nothing happens if no list was set.
    packages?.removeAll {
      it.channel == updatePackage.channel && it.accessKey == updatePackage.accessKey
    }
  }

  fun setParams(params: Map<String, Any?>?) {
    this.params = params
  }

  fun setPackages(packages: MutableList<UpdatePackage>) {
    this.packages = packages
  }

  fun setConfig(config: CheckRequestConfig?) {
    this.config = config
  }

  fun setStatusCode(statusCode: Int) {
    this.statusCode = statusCode
  }

  fun setForceUpdate(forceUpdate: Boolean) {
    this.forceUpdate = forceUpdate
  }

  fun setErrorCode(errorCode: Int?) {
    this.errorCode = errorCode
  }

  fun updatePackages(packages: List<UpdatePackage>) {
    // A snapshot: later changes to the packages list do not update this count or channelNames.
    this.packageCount = packages.size
    channelNames = packages.joinToString(",") { it.channel }
  }

  fun setGroupName(groupName: String?) {
    this.groupName = groupName
  }

  companion object {
    // Tries the header name as given, then in lower case, then in upper case.
    @JvmStatic
    @JvmOverloads
    fun getHeaderValue(map: Map<String, String>?, header: String, defaultValue: String? = null): String? {
      // A null or empty map returns defaultValue straight away.
      if (map != null && !map.isEmpty()) {
        // For "Content-Type" the lookups are "Content-Type", then "content-type", then
        // "CONTENT-TYPE".
        var value = map[header]

        // An empty value counts as missing, so the next spelling is tried.
        if (!TextUtils.isEmpty(value)) {
          return value
        }

        value = map[header.lowercase(Locale.ENGLISH)]

        if (!TextUtils.isEmpty(value)) {
          return value
        }

        value = map[header.lowercase(Locale.ENGLISH).uppercase(Locale.ENGLISH)]

        if (!TextUtils.isEmpty(value)) {
          return value
        }

      }
      return defaultValue
    }
  }
}
