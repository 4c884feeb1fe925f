/*
 * Holds one CommonDataWithAccountId in memory and mirrors it to a Keva repo as JSON. setCommonData
 * updates the cache at once and queues the disk write on the IO dispatcher; loadCommonDataFromDisk
 * reads it back synchronously and leaves the cache untouched.
 */
package app.launcher

import account.model2.CommonDataWithAccountId
import androidx.annotation.WorkerThread
import com.bytedance.keva.Keva
import executor.ExecutorDispatchers
import json.GsonProvider
import json.safeFromJson
import json.safeToJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal object CommonDataStore {
    @Volatile
    private var _cachedCommonData: CommonDataWithAccountId? = null
    
    val cachedCommonData: CommonDataWithAccountId?
        get() = _cachedCommonData
    
    /**
     * 设置 CommonData，更新内存缓存并异步写入磁盘
     */
    fun setCommonData(commonData: CommonDataWithAccountId?) {
        _cachedCommonData = commonData
        setCommonDataToDisk(commonData)
    }
    
    /**
     * 将 CommonData 保存到磁盘
     */
    private fun setCommonDataToDisk(commonData: CommonDataWithAccountId?) {
        CoroutineScope(ExecutorDispatchers.ioDispatcher).launch {
            synchronized(this@CommonDataStore) {
                // The job serializes whatever the cache holds when it runs, not its argument, so
                // after rapid calls the last job writes the latest value; a null serialization
                // result is stored as an empty string.
                Keva.getRepo("KEVA_DISK_CACHE").storeString(
                    "KEVA_DISK_CACHE",
                    GsonProvider.defaultGson.safeToJson(_cachedCommonData) ?: ""
                )
            }
        }
    }
    
    /**
     * 从磁盘加载 CommonData（同步方法）
     */
    @WorkerThread
    fun loadCommonDataFromDisk(): CommonDataWithAccountId? {
        return GsonProvider.defaultGson.safeFromJson(
            Keva.getRepo("KEVA_DISK_CACHE").getString("KEVA_DISK_CACHE", ""),
            CommonDataWithAccountId::class.java
        )
    }
}
