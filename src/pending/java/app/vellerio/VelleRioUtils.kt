/*
 * Works out where a channel's resources live under the configured root directory, in the layout
 * root/accessKey/channel/version/res, and which version is current. A version is either unpacked,
 * when a res directory exists, or packed, when its access record has isCompressState set, or when
 * no record exists and res is missing. getVersionAndCompressed is the shared lookup behind
 * checkExist, getChannelPath and getChannelVersionInfo, while getLatestChannelVersion and
 * getChannelPathWithVersion read AccessRecordCache and the directories themselves. Packed versions
 * go to Decompressor.decompress with decompressFrom set to 2, and callers that need a usable path
 * block on a CountDownLatch. The Opt variants touch the access record first and then delegate, and
 * results go to CacheReporter, on TaskExecutor when AppSettingsManager.k().u() is true and inline
 * otherwise.
 */
package app.vellerio

import app.accessrecord.AccessRecordCache
import android.text.TextUtils
import cachereport.CacheReporter
import com.bytedance.lanvera.AppSettingsManager
import com.bytedance.lanvera.GeckoEnvironment
import com.bytedance.lanvera.model.UpdatePackage
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import app.update2.CompressStatsReporter
import debuglog.DebugLogger
import decompress.Decompressor
import lanrovan.ResourceOperation
import java.io.File
import java.io.FileFilter
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * 资源加载工具类
 * 
 * 提供高效的资源加载功能，包括：
 * - 资源存在性检查
 * - 通道路径获取
 * - 版本管理
 * - 压缩包处理
 */
object VelleRioUtils {
    
    // 协程作用域
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    
    /**
     * 检查已加载或者加载中的资源是否有效
     * 如果数据存在且是压缩包形式，自动进行解压操作。但本函数任然不需要等待解压完成，即使获取的是压缩包路径，也不等待解压完成
     * 
     * @param accessKey 访问密钥
     * @param channel 通道名称
     * @return 资源是否有效
     */
    @JvmStatic
    fun checkExist(accessKey: String, channel: String): Boolean {
        // Blank inputs return false before any report or cache lookup, so nothing is recorded for
        // them.
        if (TextUtils.isEmpty(accessKey) || TextUtils.isEmpty(channel)) {
            return false
        }
        // The access report is sent only when AppSettingsManager.k().u() is false, the same
        // condition the other methods store as isSyncMode.
        if (!AppSettingsManager.k().u()) {
            CompressStatsReporter.reportAccess(accessKey, channel, "VelleRioUtils.checkExist")
        }
        
        // 使用统一的内部方法获取版本和压缩状态
        val (version, isCompressed) = getVersionAndCompressed(accessKey, channel) ?: (null to false)
        // exists depends only on whether a version was found, so a packed version counts as
        // existing even though its res directory is not there yet; a null lookup became (null,
        // false) above, which also skips decompression.
        val exists = version != null
        
        // 如果是压缩状态，异步进行解压
        if (isCompressed && version != null) {
            // Decompression is started with an empty callback and never awaited, so this method
            // returns before the files are unpacked; a missing access record skips it without any
            // log.
            try {
                val accessRecord = AccessRecordCache.getRecord(accessKey, channel)
                if (accessRecord != null) {
                    val updatePackage = UpdatePackage(accessRecord, version, accessKey, channel)
                    // Every decompression in this object sets decompressFrom to 2 before calling
                    // Decompressor.decompress.
                    updatePackage.decompressFrom = 2
                    Decompressor.decompress(updatePackage) { }
                }
            } catch (e: Throwable) {
                // A failure to start is only logged, so checkExist still reports and returns true
                // for a packed version.
                DebugLogger.e("gecko-debug-tag", "checkExist: failed to start async decompression for channel:$channel", e)
            }
        }
        
        // 报告操作结果
        CacheReporter.report(accessKey, channel, version ?: 0, ResourceOperation.CHECK_EXIST, exists, System.currentTimeMillis(), isCompressed)
        // The CHECK_EXIST report above carries version 0 when nothing was found, and the
        // isCompressed flag from the lookup.
        DebugLogger.i("gecko-debug-tag-res_load_new", "checkExist returning $exists for ak: $accessKey, channel: $channel")
        return exists
    }
    
    /**
     * 先更新访问记录，再调用 checkExist
     */
    @JvmStatic
    fun checkExistOpt(accessKey: String, channel: String): Boolean {
        // The access time is refreshed even when the channel turns out not to exist, because
        // updateRecord runs before checkExist.
        DebugLogger.i("gecko-debug-tag-res_load_new", "checkExistOpt called for ak: $accessKey, channel: $channel")
        
        // 更新访问记录
        AccessRecordCache.updateRecord(accessKey, channel) { record ->
            record.lastAccessTime = System.currentTimeMillis()
        }
        
        // 调用普通的 checkExist 方法
        return checkExist(accessKey, channel)
    }
    
    /**
     * 获取指定通道目录下本地实际存在的所有版本
     * 
     * @param channelDir 通道目录
     * @return 版本信息列表
     */
    @JvmStatic
    fun listChannelVersions(channelDir: File?): List<ChannelVersionInfo> {
        // A null directory gives an empty list rather than an error.
        if (channelDir == null) {
            return emptyList()
        }
        
        // listFiles returns null when the path cannot be listed, which also gives an empty list;
        // only subdirectories pass the filter, so plain files are ignored.
        val files = channelDir.listFiles(FileFilter { file -> file.isDirectory }) ?: return emptyList()
        val result = mutableListOf<ChannelVersionInfo>()
        
        // Each name is tried first as a plain version and then as '<version>--compress': '12'
        // gives (12, false), '12--compress' gives (12, true), and 'tmp' or 'x--compress' is
        // skipped. No sorting or de-duplication is done, so '12' and '12--compress' both appear,
        // in listFiles order.
        for (file in files) {
            val name = file.name
            var versionInfo: ChannelVersionInfo? = null
            
            // 尝试解析版本号
            try {
                // Any name that parses as a Long counts as an unpacked version, including a
                // negative one such as '-3'.
                val version = name.toLong()
                versionInfo = ChannelVersionInfo(version, false)
            } catch (e: Throwable) {
                // 版本号解析失败，继续处理
            }
            
            // 尝试解析压缩版本号
            if (versionInfo == null && name.contains("--compress")) {
                try {
                    // Only the text before the first '--compress' is parsed, so '7--compress--old'
                    // still yields version 7.
                    val version = name.split("--compress")[0].toLong()
                    versionInfo = ChannelVersionInfo(version, true)
                } catch (e: Throwable) {
                    // 压缩版本号解析失败，继续处理
                }
            }
            
            if (versionInfo != null) {
                result.add(versionInfo)
            }
        }
        
        return result
    }
    
    /**
     * 获取某个通道（业务方）的资源路径，同时也确保该资源路径已经解压。
     * 
     * @param accessKey 当前资源的accessKey
     * @param channelName 通道名称
     * @param maxWaitTime 如果获取路径的时候需要等待解压，最多会等待的时间（毫秒），为空时一直等待
     * @param statics 是否统计
     * @return 实际部署的路径
     */
    @JvmStatic
    fun getChannelPath(
        accessKey: String,
        channelName: String,
        maxWaitTime: Long?,
        statics: Boolean
    ): String? {
        DebugLogger.i(
            "gecko-debug-tag-res_load_new",
            "getChannelPath called for ak: $accessKey, channel: $channelName"
        )
        
        // Blank inputs return null before the root directory or any statistics are touched.
        if (TextUtils.isEmpty(accessKey) || TextUtils.isEmpty(channelName)) {
            return null
        }
        
        // channelName初级校验
        val normalizedChannelName = ChannelNameUtils.normalize(channelName)
        
        // 根目录校验
        val parentDir = GeckoEnvironment.inst().globalConfig.rootDirectory
        // Without a usable root directory nothing can be resolved, so null is returned with no
        // report.
        if (!parentDir.exists() || !parentDir.isDirectory) {
            return null
        }
        
        // isSyncMode decides whether the GET_PATH reports below run inline or on TaskExecutor; the
        // access report is sent only in sync mode and only when statics is true.
        val isSyncMode = !AppSettingsManager.k().u()
        if (statics && isSyncMode) {
            CompressStatsReporter.reportAccess(accessKey, normalizedChannelName, "VelleRioUtils.getChannelPath")
        }
        // Every error inside, including an interruption of the latch wait, is caught and logged,
        // and the method then falls through to null with no GET_PATH report.
        try {
            // 检查这个channel的版本号
            val (version, isCompressed) = getVersionAndCompressed(accessKey, normalizedChannelName) ?: (null to false)
            
            // 如果没有找到版本，立即返回失败
            if (version == null) {
                // A missing version is reported as a failed GET_PATH with version 0.
                if (statics) {
                    if (!isSyncMode) {
                        // 异步报告结果
                        TaskExecutor.get().execute {
                            // In async mode the report runs later on TaskExecutor, so its
                            // timestamp is taken when the task runs, not when the lookup failed.
                            CacheReporter.report(accessKey, normalizedChannelName, 0, ResourceOperation.GET_PATH, false,
                                System.currentTimeMillis(), isCompressed)
                        }
                    } else {
                        CacheReporter.report(accessKey, normalizedChannelName, 0, ResourceOperation.GET_PATH, false,
                            System.currentTimeMillis(), isCompressed)
                    }
                }
                return null
            }
            
            // 找到了版本号，判断它是否为压缩包
            if (isCompressed) {
                // 这里需要解压缩
                val accessRecord = AccessRecordCache.getRecord(accessKey, normalizedChannelName)
                // getVersionAndCompressed also reports packed when no record exists and res is
                // missing; that case, or a record removed since the lookup, ends here with null
                // and no report.
                if (accessRecord == null) {
                    DebugLogger.w("gecko-debug-tag", "getChannelPath: compressed state found but no access record for $normalizedChannelName")
                    return null
                }
                
                // The latch is released either by the decompress callback or by the catch below,
                // so a failure to start never leaves the wait blocked.
                val latch = CountDownLatch(1)
                var realPath: String? = null
                // 使用UpdatePackage进行解压
                try {
                    val updatePackage = UpdatePackage(accessRecord, version, accessKey, normalizedChannelName)
                    updatePackage.decompressFrom = 2
                    // realPath is written by the callback, possibly on another thread; the
                    // countDown after the write makes it visible here once await returns.
                    Decompressor.decompress(updatePackage) { path ->
                        realPath = path
                        latch.countDown()
                    }
                } catch (e: Throwable) {
                    DebugLogger.e("gecko-debug-tag", "getChannelPath: failed to decompress channel:$normalizedChannelName", e)
                    latch.countDown()
                }
                // With maxWaitTime the wait can end on timeout while decompression continues, and
                // a path delivered after that is not returned. Without it, this thread blocks
                // until the callback or the catch releases the latch.
                if (maxWaitTime != null) {
                    latch.await(maxWaitTime, TimeUnit.MILLISECONDS)
                } else {
                    latch.await()
                }
                // success is false whenever no path arrived before the wait ended, whether from a
                // timeout or a failed start.
                val success = realPath != null
                
                // 统计
                if (statics) {
                    if (!isSyncMode) {
                        // The values are copied into vals captured by the TaskExecutor task, which
                        // may report after this method has returned.
                        val reportVersion = version
                        val reportSuccess = success
                        TaskExecutor.get().execute {
                            CacheReporter.report(accessKey, normalizedChannelName, reportVersion, ResourceOperation.GET_PATH, reportSuccess, System.currentTimeMillis(), true)
                        }
                    } else {
                        // The final argument is true because this branch only runs for a packed
                        // version, whether or not unpacking succeeded.
                        CacheReporter.report(accessKey, normalizedChannelName, version, ResourceOperation.GET_PATH, success, System.currentTimeMillis(), true)
                    }
                }
                
                // 超时或解压失败时返回 null
                return realPath
            } else {
                // 直接从文件系统获取路径
                val channelPath = "${parentDir.absolutePath}${File.separator}$accessKey${File.separator}$normalizedChannelName${File.separator}$version${File.separator}res"
                
                // 统计
                if (statics) {
                    // The path above is assembled as a string without an exists check; an unpacked
                    // result from getVersionAndCompressed already means res existed. For example,
                    // root /data/r, key ak, channel ch and version 5 give /data/r/ak/ch/5/res.
                    // This branch always reports success with compressed false.
                    if (isSyncMode) {
                        CacheReporter.report(accessKey, normalizedChannelName, version, ResourceOperation.GET_PATH, true, System.currentTimeMillis(), false)
                    } else {
                        val reportVersion = version
                        TaskExecutor.get().execute {
                            CacheReporter.report(accessKey, normalizedChannelName, reportVersion, ResourceOperation.GET_PATH, true,
                                System.currentTimeMillis(), false)
                        }
                    }
                }
                
                DebugLogger.i("gecko-debug-tag-res_load_new", "getChannelPath returning path: $channelPath for ak: $accessKey, channel: $normalizedChannelName")
                return channelPath
            }
        } catch (t: Throwable) {
            DebugLogger.e("gecko-debug-tag", "getChannelPath:error:", t)
        }
        

        return null
    }
    
    /**
     * 先更新访问记录，再调用 getChannelPath
     * 
     * @param accessKey 访问密钥
     * @param channel 通道名称
     * @param maxWaitTime 最大等待时间（毫秒）
     * @param statics 是否进行统计，默认为true
     * @return 本地资源路径
     */
    @JvmStatic
    fun getChannelPathOpt(accessKey: String, channel: String, maxWaitTime: Long? = null, statics: Boolean = true): String? {
        // maxWaitTime defaults to null, so a Kotlin call that omits it waits as long as
        // decompression takes; statics defaults to true.
        DebugLogger.i("gecko-debug-tag-res_load_new", "getChannelPathOpt called for ak: $accessKey, channel: $channel")
        
        // 更新访问记录
        AccessRecordCache.updateRecord(accessKey, channel) { record ->
            record.lastAccessTime = System.currentTimeMillis()
        }
        
        // 调用普通的 getChannelPath 方法
        return getChannelPath(accessKey, channel, maxWaitTime, statics)
    }
    
    /**
     * 获取指定通道指定版本的资源路径，如果该版本处于压缩状态，先解压并等待解压完成。
     * 
     * @param accessKey 资源accessKey
     * @param channelName 通道名称
     * @param version 资源版本
     * @param statics 是否进行统计
     * @return 本地资源路径
     */
    @JvmStatic
    fun getChannelPathWithVersion(accessKey: String, channelName: String, version: Long, statics: Boolean): String? {
        DebugLogger.i("gecko-debug-tag-res_load_new", "getChannelPathWithVersion called for ak: $accessKey, channel: $channelName, version: $version")
        
        if (TextUtils.isEmpty(accessKey) || TextUtils.isEmpty(channelName)) {
            return null
        }
        // Version 0 is treated as no version, which matches getVersionAndCompressed, where 0 is
        // also rejected.
        if (version == 0L) {
            return null
        }
        
        val normalizedChannelName = ChannelNameUtils.normalize(channelName)
        
        val parentDir = GeckoEnvironment.inst().globalConfig.rootDirectory
        if (!parentDir.exists() || !parentDir.isDirectory) {
            return null
        }
        
        // Decompression is triggered only by a record whose version equals the requested one and
        // which is in packed state; a record for another version falls through to the directory
        // checks.
        try {
            // 检查访问记录，看是否需要特殊处理
            val accessRecord = AccessRecordCache.getRecord(accessKey, normalizedChannelName)
            if (accessRecord != null) {
                // toLong throws on a non-numeric version string, and the outer catch turns that
                // into null.
                val recordVersion = accessRecord.version.toLong()
                // 检查访问记录的版本与传入的版本是否一致
                val matchingRecord = if (recordVersion == version) accessRecord else null
                
                if (matchingRecord != null) {
                    // 访问记录为压缩状态时才需要解压
                    val isNeedDecompress = if(matchingRecord.isCompressState) matchingRecord else null
                    if (isNeedDecompress != null) {
                        // 版本是压缩状态，需要先解压
                        DebugLogger.i("gecko-debug-tag", "getChannelPath: version $version is compressed for $normalizedChannelName, should decompress it first")
                        
                        // 使用UpdatePackage进行解压
                        var realPath: String? = null
                        // This wait has no timeout, so the caller blocks until the callback fires
                        // or the start fails, and an interruption ends in the outer catch.
                        val latch = CountDownLatch(1)
                        try {
                            val updatePackage = UpdatePackage(matchingRecord,  version, accessKey, normalizedChannelName)
                            updatePackage.decompressFrom = 2
                            Decompressor.decompress(updatePackage) { path ->
                                realPath = path
                                latch.countDown()
                            }
                        } catch (e: Throwable) {
                            DebugLogger.e("gecko-debug-tag", "getChannelPath: failed to decompress channel:$normalizedChannelName, version is $version", e)
                            latch.countDown()
                        }
                        
                        // 等待解压完成
                        latch.await()
                        // The path the callback delivered is returned as is, or null if starting
                        // failed, without the directory checks below.
                        return realPath
                    }
                }
            }
            
            // 检查父目录 根目录/accessKey
            val parentDirFile = PolarisFileWrapper(parentDir, File.separator + accessKey)
            // Each level of root/accessKey/channel/version/res is checked in turn, and the first
            // missing one returns null; only the version and res levels are logged.
            if (!parentDirFile.exists()) {
                return null
            }
            
            // 检查通道目录 根目录/accessKey/channelName
            val parentDirFileWrapper = PolarisFileWrapper(parentDirFile.absolutePath, normalizedChannelName)
            if (!parentDirFileWrapper.exists()) {
                return null
            }
            
            // 检查版本目录 根目录/accessKey/channelName/version
            val versionDirFile = PolarisFileWrapper(parentDirFileWrapper, version.toString())
            if (!versionDirFile.exists()) {
                DebugLogger.w("gecko-debug-tag", "getChannelPath: version $version dir not found for $normalizedChannelName")
                return null
            }
            
            // 检查res目录
            val res = PolarisFileWrapper(versionDirFile, "res")
            if (!res.exists()) {
                DebugLogger.w("gecko-debug-tag", "getChannelPath: res dir not found for $normalizedChannelName, version is $version")
                return null
            }
            
            // Unlike getChannelPath, this path comes from the file's absolutePath after the res
            // directory was confirmed to exist.
            val channelPath = res.absolutePath
            DebugLogger.i("gecko-debug-tag-res_load_new", "getChannelPathWithVersion returning path: $channelPath for ak: $accessKey, channel: $channelName, version: $version")
            return channelPath
        } catch (t: Throwable) {
            DebugLogger.e("gecko-debug-tag", "getChannelPath:error:", t)
        }
        
        return null
    }
    
    /**
     * 先记录访问，再调用 getChannelPathWithVersion
     * 
     * @param accessKey 访问密钥
     * @param channelName 通道名称
     * @param version 版本号
     * @param statics 是否进行统计
     * @return 本地资源路径
     */
    @JvmStatic
    fun getChannelPathWithVersionOpt(accessKey: String, channelName: String, version: Long, statics: Boolean): String? {
        // recordAccess is given the requested version as well as the time, whereas the other Opt
        // methods only set lastAccessTime through updateRecord.
        DebugLogger.i("gecko-debug-tag-res_load_new", "getChannelPathWithVersionOpt called for ak: $accessKey, channel: $channelName, version: $version")
        
        // 更新访问记录
        AccessRecordCache.recordAccess(accessKey, channelName, System.currentTimeMillis(), version)
        
        // 调用普通的 getChannelPathWithVersion 方法
        return getChannelPathWithVersion(accessKey, channelName, version, statics)
    }
    
    /**
     * 获取最新channel的版本目录路径，不处理压缩包，也不等待解压
     * 
     * @param accessKey 访问密钥
     * @param channelName 通道名称
     * @return 最新版本目录的路径
     */
    @JvmStatic
    fun getLatestChannelPath(accessKey: String, channelName: String): String? {
        // The access record and packed state are never consulted here; the version comes only from
        // readVersion on the channel directory, and the result is the version directory itself,
        // not its res subdirectory.
        if (TextUtils.isEmpty(accessKey) || TextUtils.isEmpty(channelName)) return null
        
        val parentDir = GeckoEnvironment.inst().globalConfig.rootDirectory
        if (!parentDir.exists() || !parentDir.isDirectory) {
            return null
        }
        
        // channelName初级校验
        val normalizedChannelName = ChannelNameUtils.normalize(channelName)
        
        try {
            // 检查通道目录 根目录/accessKey
            val parentDirFile = PolarisFileWrapper(parentDir, File.separator + accessKey)
            if (parentDirFile.exists()) {
                // 检查通道目录 根目录/accessKey/channelName
                val parentDirFileWrapper = PolarisFileWrapper(parentDirFile, normalizedChannelName)
                // 最新版本
                if (parentDirFileWrapper.exists()) {
                    val latestVersion = readVersion(parentDirFileWrapper)
                    // A null version yields null; for example, root /data/r, key ak, channel ch
                    // and version 5 give /data/r/ak/ch/5.
                    if (latestVersion != null) {
                        // 版本目录 根目录/accessKey/channelName/version
                        return "${parentDirFile.absolutePath}${File.separator}$normalizedChannelName${File.separator}$latestVersion"
                    }
                }
            }
        } catch (t: Throwable) {
            DebugLogger.e("gecko-debug-tag", "getChannelPath:error:", t)
        }
        return null
    }
    
    /**
     * 获取最新关联的version，如果没有则直接返回空
     * 
     * @param accessKey 访问密钥
     * @param channel 通道名称
     * @return Pair<File, Long> 返回res目录和版本号，如果是压缩状态则第一个元素为空
     */
    @JvmStatic
    fun getLatestChannelVersionAndPath(accessKey: String, channel: String): Pair<File?, Long>? {
        // The File half of the result is null whenever the version is packed, so callers must
        // check it before use.
        if(TextUtils.isEmpty(accessKey) || TextUtils.isEmpty(channel)) return null
        DebugLogger.i("gecko-debug-tag-res_load_new", "getLatestChannelVersionAndPathInnerOnly called for ak: $accessKey, channel: $channel")
        
        // 首先尝试从缓存中获取压缩包形式的版本
        val record = AccessRecordCache.getRecord(accessKey, channel)
        // A packed record wins without touching the file system, and only its lastAccessTime is
        // refreshed.
        if (record != null && record.isCompressState) {
            AccessRecordCache.updateRecord(accessKey, channel) { accessRecord ->
                accessRecord.lastAccessTime = System.currentTimeMillis()
            }
            // The record's version string is converted on each call, and a non-numeric one throws
            // here because this point is outside the try.
            return null to record.version.toLong()
        }
        
        val parentDir = GeckoEnvironment.inst().globalConfig.rootDirectory
        if (!parentDir.exists() || !parentDir.isDirectory) {
            return null
        }
        
        try {
            // 检查通道目录 根目录/accessKey
            val parentDirFile = PolarisFileWrapper(parentDir, File.separator + accessKey)
            if (parentDirFile.exists()) {
                // The channel is used exactly as passed, since neither this method nor
                // getVersionAndCompressed normalizes it.
                val parentDirFileWrapper = PolarisFileWrapper(parentDirFile.absolutePath, channel)
                
                // 只获取内部存储的版本
                val localVersionResult = getVersionAndCompressed(accessKey, channel) ?: (null to false)
                val (localLatestVersion, localCompressed) = localVersionResult
                val availableVersion = localLatestVersion
                
                // A missing channel directory, no version, or version 0 all fall through to null;
                // a found version is also written back into the record as a string, together with
                // the access time.
                if (parentDirFileWrapper.exists() && availableVersion != null && availableVersion != 0L) {
                    // 更新访问缓存
                    AccessRecordCache.updateRecord(accessKey, channel) { record ->
                        record.lastAccessTime = System.currentTimeMillis()
                        record.version = availableVersion.toString()
                    }
                    
                    // For an unpacked version 5 under channel directory D the File is D/5/res,
                    // while a packed one gives (null, 5).
                    return (if (localCompressed) null else PolarisFileWrapper(parentDirFileWrapper.absolutePath, "$availableVersion${File.separator}res")) to availableVersion
                }
            }
        } catch (t: Throwable) {
            DebugLogger.e("gecko-debug-tag", "innerGetLatestChannelVersion:error:", t)
        }
        return null
    }
    
    /**
     * 获取最新版本
     *
     * 如果访问记录中是压缩状态的版本，会触发解压并返回该版本；否则从文件系统读取最新版本。
     *
     * @param accessKey 当前资源的accessKey
     * @param channelName 通道名称
     * @param async 为false时，在触发解压的调用返回后才继续
     * @param statics 是否进行统计
     * @return 部署的版本
     */
    @JvmStatic
    fun getLatestChannelVersion(
        accessKey: String,
        channelName: String,
        async: Boolean,
        statics: Boolean
    ): Long? {
        if (TextUtils.isEmpty(accessKey) || TextUtils.isEmpty(channelName)) {
            return null
        }
        // channelName is replaced by its slash-trimmed form, so '/ch/' and 'ch' reach the same
        // record and directory.
        var channelName = normalizeChannel(channelName)

        val isSyncMode = !AppSettingsManager.k().u()
        if (statics && isSyncMode) {
            CompressStatsReporter.reportAccess(accessKey, channelName, "VelleRioUtils.getLatestChannelVersion")
        }
        
        // 首先尝试从缓存中获取压缩包形式的版本
        val record = AccessRecordCache.getRecord(accessKey, channelName)
        // A packed record short-circuits: its version is returned and reported as a successful
        // GET_VERSION without any directory being checked.
        if (record != null && record.isCompressState) {
            val version = record.version.toLong()
            // When async is false, the latch is counted down as soon as decompress returns, not
            // when its callback fires, so the caller waits only for the call itself and not for
            // the unpacking.
            var latch: CountDownLatch? = null
            if (!async) {
                latch = CountDownLatch(1)
            }
            try {
                val updatePackage = UpdatePackage(record, version,  accessKey, channelName)
                updatePackage.decompressFrom = 2
                Decompressor.decompress(updatePackage) { }
                latch?.countDown()
            } catch (e: Throwable) {
                DebugLogger.e("gecko-debug-tag", "getLatestChannelVersion: failed to start async decompression for channel:$channelName", e)
                latch?.countDown()
            }
            // When async is true the latch is null and this is a no-op.
            latch?.await()
            if (statics) {
                if (!isSyncMode) {
                    TaskExecutor.get().execute {
                        CacheReporter.report(
                            accessKey,
                            channelName,
                            record.version.toLong(),
                            ResourceOperation.GET_VERSION,
                            true,
                            System.currentTimeMillis(),
                            true
                        )
                    }
                } else {
                    CacheReporter.report(
                        accessKey,
                        channelName,
                        record.version.toLong(),
                        ResourceOperation.GET_VERSION,
                        true,
                        System.currentTimeMillis(),
                        true
                    )
                }
            }
            // The cached version is returned even when decompression failed to start.
            return version
        }
        
        // 如果缓存中没有找到，或者缓存中的版本不是压缩状态，则检查文件系统
        val parentDir = GeckoEnvironment.inst().globalConfig.rootDirectory
        if (!parentDir.exists() || !parentDir.isDirectory) {
            return null
        }
        
        try {// 检查通道目录 根目录/accessKey
            val parentDirFile = PolarisFileWrapper(parentDir, File.separator + accessKey)
            if (parentDirFile.exists()) {
                // 检查通道目录 根目录/accessKey/channelName
                val parentDirFileWrapper = PolarisFileWrapper(parentDirFile, channelName)
                // With statics on, a missing channel directory is reported as a failed GET_VERSION
                // with version 0 and returns null.
                if (!parentDirFileWrapper.exists() && statics) {
                    if (!isSyncMode) {
                        TaskExecutor.get().execute {
                            CacheReporter.report(accessKey, channelName, 0, ResourceOperation.GET_VERSION, false,
                                System.currentTimeMillis(), false)
                        }
                    } else {
                        CacheReporter.report(accessKey, channelName, 0, ResourceOperation.GET_VERSION, false,
                            System.currentTimeMillis(), false)
                    }
                    return null
                }
                
                //版本
                val version = readVersion(parentDirFileWrapper)
                // A null version is reported as 0 in the GET_VERSION report, while the method
                // still returns null.
                val dir = version ?: 0L
                if (statics) {
                    if (!isSyncMode) {
                        TaskExecutor.get().execute {
                            CacheReporter.report(accessKey, channelName, dir.toLong(), ResourceOperation.GET_VERSION, true, System.currentTimeMillis(), false
                            )
                        }
                    } else {
                        CacheReporter.report(accessKey, channelName, dir.toLong(), ResourceOperation.GET_VERSION, true, System.currentTimeMillis(), false)
                    }
                }
                return version
            } else {
                // A missing accessKey directory returns null with no report.
                return null
            }
        } catch (t: Throwable) {
            DebugLogger.e("gecko-debug-tag", "getLatestChannelVersion:error:", t)
        }

        return null
    }
    
    /**
     * 先更新访问记录，再调用 getLatestChannelVersion
     * 
     * @param accessKey 访问密钥
     * @param channelName 通道名称
     * @param async 为false时，在触发解压的调用返回后才继续
     * @param statics 是否进行统计
     * @return 最新版本
     */
    @JvmStatic
    fun getLatestChannelVersionWithDecompressOpt(
        accessKey: String,
        channelName: String,
        async: Boolean = true,
        statics: Boolean = true
    ): Long? {
        // async and statics both default to true for Kotlin callers, so by default the
        // decompression call is not waited on.
        DebugLogger.i("gecko-debug-tag-res_load_new", "getLatestChannelVersionWithDecompressOpt called for ak: $accessKey, channel: $channelName, async: $async")
        
        // 更新访问记录
        AccessRecordCache.updateRecord(accessKey, channelName) { record ->
            record.lastAccessTime = System.currentTimeMillis()
        }
        
        // 调用普通的 getLatestChannelVersion 方法
        return getLatestChannelVersion(accessKey, channelName, async, statics)
    }

    /**
     * 统一获取版本和压缩状态的方法
     * 优先从访问缓存获取，如果没有则检查文件系统
     * 如果访问记录存在且不是压缩状态，但本地没有解压后的res目录，则删除本地的压缩包文件并返回null
     *
     * @param accessKey 当前资源的accessKey
     * @param channel 通道名称
     * @return Pair<Long, Boolean> 第一个元素为版本号，第二个元素为是否为压缩状态；找不到可用版本时返回null
     */
    @JvmStatic
    fun getVersionAndCompressed(accessKey: String, channel: String): Pair<Long, Boolean>? {
        if (TextUtils.isEmpty(accessKey) || TextUtils.isEmpty(channel)) {
            return null
        }
        
        // 首先尝试从缓存中获取压缩包形式的版本
        val record = AccessRecordCache.getRecord(accessKey, channel)
        // A packed record is returned as (version, true) without confirming that any file exists.
        if (record != null && record.isCompressState) {
            return record.version.toLong() to true
        }
        
        val parentDir = GeckoEnvironment.inst().globalConfig.rootDirectory
        if (!parentDir.exists() || !parentDir.isDirectory) {
            return null
        }
        
        try {
            // 检查通道目录 根目录/accessKey
            val parentDirFile = PolarisFileWrapper(parentDir, File.separator + accessKey)
            if (!parentDirFile.exists()) {
                return null
            }
            
            // 检查通道目录 根目录/accessKey/channelName 这里判断是否处理合法性是在调用者进行，这里不重复判断
            val parentDirFileWrapper = PolarisFileWrapper(parentDirFile.absolutePath, channel)
            
            // 最新版本
            val version = readVersion(parentDirFileWrapper)
            // A missing channel directory, no readable version, or version 0 each mean that no
            // version is usable.
            if (!parentDirFileWrapper.exists() || version == null || version == 0L) {
                return null
            }
            
            // 检查解压后的res目录是否存在
            val res = PolarisFileWrapper(
                parentDirFileWrapper.absolutePath,
                "$version" + File.separator + "res"
            )
            // res present gives (v, false); no record gives (v, true); a record that is not packed
            // but has no res is inconsistent, so '<v>--compress' is deleted and null is returned.
            // For example, an unpacked record for version 8 with no 8/res removes 8--compress.
            val result = if (res.exists()) {
                version to false  // 非压缩状态
            } else if (record == null || record.isCompressState) {
                version to true  // 压缩状态，需要先解压缩
            } else {
                // 存在异常数据，删除本地压缩包文件
                try {
                    DebugLogger.w("gecko-debug-tag", "Unexpected channel file exit local, delete it, channel:$channel, version:$version")
                    val compressedFile = PolarisFileWrapper(parentDirFileWrapper, "$version--compress")
                    // Deletion errors are swallowed so that the lookup still returns null instead
                    // of throwing.
                    DirectoryUtils.delete(compressedFile)
                } catch (e: Exception) {
                    // Ignore deletion errors
                }
                null  // 异常情况，返回null表示不可用
            }
            return result
        } catch (t: Throwable) {
            DebugLogger.e("gecko-debug-tag", "innerGetLatestChannelVersion:error:", t)
            return null
        }
    }
    
    /**
     * 获取指定渠道的版本信息（优先使用压缩包版本）
     * 
     * @param accessKey 当前资源的accessKey
     * @param channel 通道名称
     * @return 版本号和是否为压缩版本，如果不存在则返回null
     */
    @JvmStatic
    fun getChannelVersionInfo(accessKey: String, channel: String): ChannelVersionInfo? {
        // A typed wrapper over getVersionAndCompressed, so a null there gives null here.
        val result = getVersionAndCompressed(accessKey, channel)
        if (result != null) {
            val (version, isCompressed) = result
            return ChannelVersionInfo(version, isCompressed)
        }
        return null
    }
    
    /**
     * 版本信息数据类
     */
    data class ChannelVersionInfo(
        val version: Long,
        val compressed: Boolean
    )
    
    // 去掉通道名开头和结尾的 "/"
    private fun normalizeChannel(channel: String): String {
        /**
         * At most one leading and one trailing '/' are removed, the trailing check running on the
         * already shortened string: '/a/b/' becomes 'a/b' and '//a' becomes '/a'.
         */
        var channelName = channel
        if (channelName.indexOf("/") == 0) {
            channelName = channelName.substring(1)
        }
        if (channelName.lastIndexOf("/") == channelName.length - 1) {
            channelName = channelName.substring(0, channelName.lastIndexOf("/"))
        }
        return channelName
    }
}
