/*
 * Stores cache entries in a key-value storage reached through PigeonService, turning keys and
 * values into JSON strings with the shared Gson instance. Each operation rebuilds the namespace
 * from the cache name and the current user id, so entries of different users stay apart and a user
 * change takes effect on the next call. A key or value that fails to serialize or parse is skipped
 * without raising.
 */
package com.bytedance.tts.pigeon.taskpool.disk

import cache.Cache
import json.GsonUtils
import reflection.TypeHolder
import service.PigeonService

/**
 * 使用 Keva 进行硬盘缓存
 *
 * 注意默认对 value 做 JSON 的序列化处理
 */
class KevaDiskCache<K : Any, V>(name: String, keyToken: TypeHolder<K>, valueToken: TypeHolder<V>, getUserId: () -> String) :
  Cache<K, V> {

  companion object {

    /**
     * The holders are built as anonymous subclasses so that the reified K and V are captured for
     * later parsing.
     */
    inline fun <reified K : Any, reified V> create(
      name: String,
      noinline getUserId: () -> String = { "" }
    ): KevaDiskCache<K, V> {
      return KevaDiskCache<K, V>(
        name,
        object : TypeHolder<K>() {},
        object : TypeHolder<V>() {},
        getUserId
      )
    }
  }

  private val cacheName = name

  private val userIdProvider = getUserId

  private val keyType = keyToken.getType()

  private val valueType = valueToken.getType()

  /**
   * For a cache named feeds and user id 42 the namespace is feeds_42; the provider is called on
   * every operation, not once.
   */
  private fun buildNamespace(): String {
    val userId = userIdProvider.invoke()
    return "${cacheName}_${userId}"
  }

  /**
   * Each pair is written on its own, so a pair whose key or value yields null JSON is dropped
   * while the others are still stored.
   */
  override fun putAll(map: Map<K, V>) {
    map.forEach { (keyObject, valueObject) ->
      val key = serializeKey(keyObject) ?: return@forEach
      val value = serializeValue(valueObject) ?: return@forEach
      PigeonService.getInstance().pigeonDepend.getKvStorage().putString(buildNamespace(), key, value)
    }
  }

  override fun removeAll(keys: Collection<K>) {
    keys.forEach { keyObject ->
      val key = serializeKey(keyObject) ?: return@forEach
      PigeonService.getInstance().pigeonDepend.getKvStorage().remove(buildNamespace(), key)

    }
  }

  override fun getAll(keys: Collection<K>): Map<K, V> {
    val result = hashMapOf<K, V>()
    keys.forEach { keyObject ->
      val key = serializeKey(keyObject) ?: return@forEach
      // The read default is empty, so a key with nothing stored is left out of the result.
      val value = PigeonService.getInstance().pigeonDepend.getKvStorage().getString(buildNamespace(), key, "")
      if (value.isEmpty()) {
        return@forEach
      }
      val valueObject = deserializeValue(value) ?: return@forEach
      result[keyObject] = valueObject
    }
    return result
  }

  override fun clear() {
    PigeonService.getInstance().pigeonDepend.getKvStorage().clear(buildNamespace())
  }

  /**
   * Only entries stored as strings are returned; each stored key is parsed back into K, and
   * entries whose key or value fails to parse are skipped.
   */
  override fun getAllEntries(): Map<K, V> {
    val result = hashMapOf<K, V>()
    PigeonService.getInstance().pigeonDepend.getKvStorage().getAll(buildNamespace()).forEach {
      val value = it.value
      when (value) {
        is String -> {
          val key = deserializeKey(it.key) ?: return@forEach
          val valueObject = deserializeValue(value) ?: return@forEach
          result[key] = valueObject
        }
        else -> {} // 不处理
      }
    }
    return result
  }

  /**
   * The stored key is the JSON form of the key, which deserializeKey reverses when listing all
   * entries, so lookups and writes must encode keys the same way to match.
   */
  fun serializeKey(key: K): String? {
    return GsonUtils.toJsonOrNull(
      PigeonService
        .getInstance().pigeonDepend.gson.get(),
      key
    )
  }

  fun serializeValue(value: V): String? {
    return GsonUtils.toJsonOrNull(
      PigeonService
        .getInstance().pigeonDepend.gson.get(),
      value
    )
  }

  fun deserializeKey(key: String): K? {
    return GsonUtils.fromJsonOrNull(
      PigeonService
        .getInstance().pigeonDepend.gson.get(), key, keyType
    )
  }

  fun deserializeValue(value: String): V? {
    return GsonUtils.fromJsonOrNull(
      PigeonService
        .getInstance().pigeonDepend.gson.get(), value, valueType
    )
  }
}
