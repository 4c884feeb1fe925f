/*
 * Buffers a byte stream in a chain of in-memory pages and, unless the data provider already has a
 * file, copies each filled page into a temporary cache file, either synchronously or on a
 * background executor. Writes go into the current page through writeArray, writeByte or readFrom.
 * When that page fills, rotatePage appends a fresh page and passes the full one to writeToFile,
 * which only accepts data starting exactly at filePtr. trimToEndPos fixes the final length and
 * flushes the partial last page; commitFile then checks the file length, runs the checker and
 * renames the file. readInto copies from the pages backwards and fetches any uncovered prefix from
 * a stream, and failed file writes or stream reads set corrupted.
 */
package app.pagecache

import app.buffer.CacheMode
import app.buffer.DataProvider
import com.bytedance.forest.ForestLogger
import com.bytedance.forest.experiments.ForestExperiment
import forest.cache.SoftByteArrayChain
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import org.json.JSONObject
import stream.CachedMeta
import stream.PageStream
import util.CacheSettings
import util.CacheUtils
import logging.Logger2
import util.StreamProvider

/**
 * pointer is how many bytes of syncBytes are already filled. A null syncBytes means a blank first
 * page of pageSize, and estimatedSize becomes the initial capacity.
 */
class DiscretePageCache private constructor(
  cacheType: CacheMode, pointer: Int, syncBytes: ByteArray?,
  estimatedSize: Int, dataProvider: DataProvider, version: Int
) : CacheItem(dataProvider, version) {

  private val cacheName = "DiscreteMeta"

  private val pageSize = ForestExperiment.defaultPageSize
  constructor(cacheType: CacheMode, estimatedSize: Int, dataProvider: DataProvider, version: Int):
      this(cacheType, 0, null, estimatedSize, dataProvider, version)

  /**
   * The ContinuousMeta's bytes become the first page, already filled up to currentPtr, so the
   * first page keeps their size, which can differ from pageSize.
   */
  constructor(cacheType: CacheMode, continuousMeta: ContinuousMeta, currentPtr: Int,
              dataProvider: DataProvider, version: Int):
      this(cacheType, currentPtr, continuousMeta.getCachedBytes(), continuousMeta.getCapacity(), dataProvider, version)

  /**
   * Volatile because executor tasks and caller threads both read and set it.
   */
  @Volatile
  private var corrupted: Boolean = false
  private val writeBack = if (dataProvider.getFile() != null) null
  else cacheType == CacheMode.FORCE_WRITE_BACK // 数据源已有文件时为 null；true 同步写文件，false 异步写文件

  @Volatile
  private var currentPage = syncBytes ?: ByteArray(pageSize)
  @Volatile
  private var pagePtr: Int = pointer

  /**
   * Page 0 covers [0, firstPageSize) and page i ≥ 1 starts at firstPageSize + (i - 1) * pageSize;
   * readPages and commitFile rely on this mapping.
   */
  private val firstPageSize = currentPage.size
  private val pageArray = SoftByteArrayChain(currentPage)

  /**
   * Stays Int.MAX_VALUE until trimToEndPos sets the final length; writeToFile closes the file on
   * reaching it and throws past it.
   */
  @Volatile
  private var endPos =  Int.MAX_VALUE

  init {
    setCapacity(estimatedSize)
    setWrittenSize(pointer)
  }

  @Volatile
  private var cacheFile: File? = null
  /**
   * Bytes already persisted, which is also the file offset of the next accepted write.
   */
  @Volatile
  private var filePtr: Int = 0

  /**
   * This initializer assigns cacheFile and filePtr, so it has to stay declared after them; Kotlin
   * runs initializers in declaration order, and an earlier placement would let their own
   * initializers overwrite the values. Without a file of its own, filePtr becomes Int.MAX_VALUE,
   * so readInto's startPos > filePtr check always passes.
   */
  private val randomAccessFile = if (writeBack != null) {
    val file = CacheUtils.createCacheFile()
    cacheFile = file
    RandomAccessFile(file, "rw")
  } else {
    filePtr = Int.MAX_VALUE
    null
  }

  /**
   * Keeps file writes strictly sequential. A start beyond filePtr would leave a gap, so the cache
   * is marked corrupted and the exception thrown. A start below filePtr is already on disk, for
   * example a page that was flushed asynchronously and is offered again by commitFile, so it
   * returns false and is skipped.
   */
  private fun checkStartPos(startPos: Int): Boolean {
    if (corrupted) {
      throw IOException("cache corrupted, startPos $startPos")
    }
    return when {
      startPos > filePtr -> {
        val e = IllegalArgumentException("filePtr is illegal")
        ForestLogger.reportError(
              cacheName, cacheItem = this@DiscretePageCache,
              throwable = e, extra = JSONObject().apply {
            put("start_pos", startPos)
            put("file_ptr", filePtr)
          }
        )
        markCorrupted(true)
        throw e
      }
      startPos != filePtr -> {
        Logger2.warn(
          cacheName, "filePtr not match, startPos $startPos filePtr $filePtr", null, printToConsole = true
        )
        false
      }
      else -> true
    }
  }

  /**
   * The checks are repeated inside the lock because synchronous calls and executor tasks can
   * arrive together, and filePtr may advance between the first check and taking the lock.
   */
  private fun writeToFile(bytes: ByteArray, off: Int, len: Int, startPos: Int) {
    val raf = randomAccessFile ?: return
    if (writeBack == null || len == 0 || isFull() || !checkStartPos(startPos)) {
      return
    }
    if (corrupted) {
      throw IOException("cache corrupted")
    }
    synchronized(this) {
      if (isFull() || !checkStartPos(startPos)) {
        return@synchronized
      }
      if (corrupted) {
        throw IOException("cache corrupted")
      }
      try {
        raf.write(bytes, off, len)
        filePtr += len
        // Reaching endPos means the whole resource is on disk, so the file is closed at once and
        // close errors are ignored.
        if (filePtr == endPos) {
          Logger2.info(cacheName, "load to endPos $filePtr")
          kotlin.runCatching { raf.close() }
        }
        if (filePtr > endPos) {
          val e = IOException("unexpected length of file")
          ForestLogger.reportError(
            cacheName, cacheItem = this,
            throwable = e, extra = JSONObject().apply {
              put("start_pos", startPos)
              put("file_ptr", filePtr)
            }
          )
          throw e
        }
      } catch (t: Throwable) {
        // Any failure here, including the length check above, closes the file through
        // markCorrupted and is rethrown.
        ForestLogger.reportError(
              cacheName, cacheItem = this@DiscretePageCache,
              throwable = t, message = "write file failed"
        )
        markCorrupted(true)
        throw t
      }
    }
  }

  // 从末尾页向前拷贝，返回页缓存未覆盖部分的结束位置
  private fun readPages(index: Int, bytes: ByteArray, off: Int, len: Int): Int {
    var end = index + len
    // Finds the page holding byte end - 1. Example: firstPageSize 100, pageSize 50, index 120, len
    // 60 gives end 180 and startPage (180 - 100 - 1) / 50 + 1 = 2, the page covering [150, 200).
    val startPage = if (end > firstPageSize)
        ((end - firstPageSize - 1).coerceAtLeast(0)) / pageSize + 1
    else 0
    if (startPage >= pageArray.size()) {
      val e = IOException("read bytes failed since page not enough")
      ForestLogger.reportError(
        cacheName, cacheItem = this,
        throwable = e
      )
      throw e
    }
    // Offset of end inside startPage, here 180 - 1 * 50 - 100 = 30; every later page uses its full
    // size instead.
    var pageEnd: Int? = if (end <= firstPageSize) end else
      end - ((startPage - 1).coerceAtLeast(0)) * pageSize - firstPageSize
    pageArray.forEachFrom(startPage) { targetPage ->
      if (pageEnd == null) {
        pageEnd = targetPage.size
      }
      // In the example, 30 bytes of page 2 go to bytes[off + 30], then bytes [20, 50) of page 1 go
      // to bytes[off], leaving end = 120 = index. After that, readSize is 0 and the remaining
      // pages are skipped. The arithmetic assumes pages are visited from startPage downward.
      val readSize = (pageEnd!!).coerceAtMost(end - index)
      if (readSize <= 0) {
        return@forEachFrom
      }
      end -= readSize
      System.arraycopy(targetPage, pageEnd!! - readSize, bytes, off + end - index, readSize)
      pageEnd = null
    }
    // If the traversal stops before index, the result is above index and the caller reads [index,
    // end) from a stream.
    return end
  }

  /**
   * Closing the file makes any later write fail; clearing the flag does not reopen it.
   */
  private fun markCorrupted(value: Boolean) {
    if (value) {
      kotlin.runCatching { randomAccessFile?.close() }
    }
    corrupted = value
  }

  /**
   * writtenSize already includes the full page, so its file offset is writtenSize - fullPage.size;
   * with a 100-byte first page and 50-byte pages, filling page 1 gives 150 - 50 = 100.
   */
  private fun rotatePage() {
    if (pagePtr < currentPage.size) {
      return
    }
    val fullPage = currentPage
    val writtenSize = getWrittenSize()
    currentPage = pageArray.append(ByteArray(pageSize))
    pagePtr = 0
    if (writeBack == true) {
      writeToFile(fullPage, 0, fullPage.size, writtenSize - fullPage.size)
    } else if (writeBack == false) {
      CacheSettings.execute {
        kotlin.runCatching { writeToFile(fullPage, 0, fullPage.size, writtenSize - fullPage.size) }
      }
    }
  }

  /**
   * Only records capacity; rotatePage allocates pages as data arrives.
   */
  override fun ensureCapacity(minCapacity: Int) {
    setCapacity(minCapacity)
  }

  /**
   * Reads until written size reaches capacity and returns -1 only when the stream ends before this
   * call read any byte.
   */
  override fun readFrom(startPos: Int, inputStream: InputStream): Int {
    checkPosition(startPos)
    var readBytes = 0
    while (getWrittenSize() < getCapacity()) {
      // With 10 bytes free in the page and 4 left to capacity, at most 4 bytes are read.
      val readSize = (currentPage.size - pagePtr).coerceAtMost(getCapacity() - getWrittenSize())
      val n = inputStream.read(currentPage, pagePtr, readSize)
      if (n == -1) {
        return if (readBytes > 0) {
          readBytes
        } else {
          -1
        }
      }
      pagePtr += n
      setWrittenSize(getWrittenSize() + n)
      readBytes += n
      rotatePage()
    }
    return readBytes
  }

  /**
   * A single array comes back only while nothing has rotated, that is while written size equals
   * pagePtr: the page itself when exactly full, otherwise a copy cut to pagePtr. With several
   * pages the result is null.
   */
  override fun trimToEndPos(endPos: Int): ByteArray? {
    checkPosition(endPos)
    this.endPos = endPos
    val lastPage = when {
      getWrittenSize() != pagePtr -> null
      pagePtr == currentPage.size -> currentPage
      else -> currentPage.copyOf(pagePtr)
    }
    // Flushes the partial current page at offset written - pagePtr, which lets filePtr reach
    // endPos.
    if (writeBack == true) {
      writeToFile(currentPage, 0, pagePtr, getWrittenSize() - pagePtr)
    } else if (writeBack == false) {
      CacheSettings.execute {
        kotlin.runCatching { writeToFile(currentPage, 0, pagePtr, getWrittenSize() - pagePtr) }
      }
    }
    // Shrinking capacity to endPos stops readFrom there.
    setCapacity(endPos)
    return lastPage
  }

  override fun toJson(): JSONObject {
    val json = super.toJson()
    json.put("cache_file", cacheFile?.absolutePath)
    json.put("random_access_file", randomAccessFile?.toString())
    json.put("corrupted", corrupted)
    json.put("end_pos", endPos)
    json.put("fixed_size", pageSize)
    json.put("current_page_size", currentPage.size)
    json.put("current_page_ptr", pagePtr)
    json.put("write_strategy", writeBack)
    json.put("first_page_size", firstPageSize)
    json.put("file_ptr", filePtr)
    return json
  }

  override fun getCacheName(): String {
    return cacheName
  }

  /**
   * In async mode, queued flushes may not have run, so every page not wholly below filePtr is
   * offered again in order, and only pagePtr bytes of the last page count. In sync mode nothing is
   * flushed here, so the file must already hold every written byte.
   */
  override fun commitFile(file: File, fileChecker: (file: File) -> Boolean): Boolean {
    if (writeBack == null) {
      return false
    } else if (writeBack == false) {
      pageArray.forEachEntry { last, i, byteArray ->
        val filePos = if (i == 0)
          0
        else
          firstPageSize + (i - 1) * pageSize
        if (byteArray.size + filePos < filePtr) {
          return@forEachEntry
        }
        if (last) {
          writeToFile(byteArray, 0, pagePtr, filePos)
        } else {
          writeToFile(byteArray, 0, byteArray.size, filePos)
        }
      }
    }
    // A mismatch means bytes are missing from the file.
    if (filePtr != getWrittenSize()) {
      val e = IOException("flush finished with unexpected file length")
      ForestLogger.reportError(
        cacheName, cacheItem = this@DiscretePageCache,
        throwable = e
      )
      markCorrupted(true)
      throw e
    }
    kotlin.runCatching { randomAccessFile?.close() }
    val curFile = cacheFile
    // The checker sees the closed file before the rename, and cacheFile then follows the new path
    // that readInto may open.
    return when {
      curFile == null -> throw IOException("cache file not exists")
      !fileChecker(curFile) -> {
        markCorrupted(true)
        throw IOException("check file failed")
      }
      !curFile.renameTo(file) -> throw IOException("rename file failed")
      else -> {
        cacheFile = file
        true
      }
    }
  }

  override fun isValid(): Boolean {
    return !corrupted
  }

  override fun readInto(
    index: Int, bytes: ByteArray, off: Int, len: Int, cachedMeta: CachedMeta
  ) {
    // Only bytes already written can be served.
    if (index + len > getWrittenSize()) {
      val e = IndexOutOfBoundsException("expected size is larger than capacity")
      ForestLogger.reportError(
        cacheName, cacheItem = this,
        throwable = e
      )
      throw e
    }
    // startPos is the first byte the pages supplied; if it equals index, the pages covered
    // everything.
    val startPos = readPages(index, bytes, off, len)
    if (startPos == index) {
      return
    }
    if (corrupted) {
      throw IOException("cache corrupted")
    }
    // 不一致继续读文件，streams 为空时新建 streams
    if (startPos < index || startPos > filePtr) {
      throw IOException("check match failed, startPos: $startPos, index: $index")
    }
    var openedStream: PageStream? = null
    try {
      // Tries the stream cached in cachedMeta first, seeking only when its position differs from
      // index, then a new provider stream, then the cache file. Exceptions from each attempt are
      // swallowed so the next one is tried.
      val stream: PageStream =
        kotlin.runCatching {
          cachedMeta.getStream()?.also { if (cachedMeta.getStreamPosition() != index) it.seek(index) }
        }.getOrNull()
          ?: kotlin.runCatching {
            StreamProvider.openStream(getDataProvider())?.also { it.seek(index) }
          }.getOrNull()
          ?: kotlin.runCatching {
            StreamProvider.openFileStream(cacheFile)?.also { it.seek(index) }
          }.getOrNull()
          ?: kotlin.runCatching {
            StreamProvider.openFileStream(cacheFile)?.also { it.seek(index) }
          }.getOrNull()
          ?: throw IOException("can not get RandomAccessStream")
      openedStream = stream

      var readCount = 0
      // Fills the front of the destination with exactly startPos - index bytes, looping over short
      // reads.
      while (readCount < startPos - index) {
        val n = stream.read(bytes, off + readCount, startPos - index - readCount)
        if (n == -1) {
          val e = IOException("unexpected EOF meed")
          ForestLogger.reportError(
            cacheName, cacheItem = this,
            throwable = e
          )
          throw e
        }
        readCount += n
      }
      if (readCount == startPos - index) {
        // Storing the stream and version lets the next read reuse the open stream.
        cachedMeta.setStream(stream)
        cachedMeta.setVersion(getVersion())
      } else {
        val e = IOException("unexpected data length")
        ForestLogger.reportError(
          cacheName, cacheItem = this,
          throwable = e, extra = JSONObject().apply {
            put("read_length", readCount)
            put("expect_length", startPos - index)
          }
        )
        throw e
      }
    } catch (t: Throwable) {
      ForestLogger.reportError(
        cacheName, cacheItem = this@DiscretePageCache,
        throwable = t, message = "read from file failed"
      )
      openedStream?.let { kotlin.runCatching { cachedMeta.setStream(it) } }
      // Any failure here marks the whole cache corrupted, so later file writes and prefix reads
      // throw.
      markCorrupted(true)
      throw t
    }
  }

  /**
   * The file is kept only when isFull() returns true; otherwise it is deleted.
   */
  override fun release() {
    kotlin.runCatching { randomAccessFile?.close() }
    if (!isFull()) {
      kotlin.runCatching {
        cacheFile?.delete()
      }
    }
  }

  override fun getCachedBytes(): ByteArray? {
    return null
  }

  /**
   * The leading rotatePage handles a first page that arrived already full, such as a
   * ContinuousMeta page filled to its size.
   */
  override fun writeByte(startPos: Int, byteValue: Byte) {
    checkPosition(startPos)
    rotatePage()
    currentPage[pagePtr] = byteValue
    setWrittenSize(getWrittenSize() + 1)
    pagePtr++
    rotatePage()
  }

  override fun writeArray(startPos: Int, bytes: ByteArray, off: Int, length: Int) {
    checkPosition(startPos)
    // All bounds are checked before anything is copied, so a rejected call leaves the pages
    // untouched.
    if (startPos < 0 || off < 0 || off > bytes.size || length < 0 || off + length - bytes.size > 0) {
      throw IndexOutOfBoundsException("bounds check failed")
    }
    if (off + length > bytes.size) {
      throw java.lang.IllegalArgumentException(
        "can not copy bytes from $off to $length, input bytearray size is ${bytes.size}"
      )
    }
    var writeCount = 0
    // With 50-byte pages, pagePtr 40 and length 30, 10 bytes finish the page, rotatePage adds a
    // new one, and 20 go to its start. A zero allowance only means the page is full.
    while (writeCount < length) {
      val allowWriteSize = (length - writeCount).coerceAtMost(currentPage.size - pagePtr)
      if (allowWriteSize == 0) {
        rotatePage()
        continue
      }
      System.arraycopy(bytes, off + writeCount, currentPage, pagePtr, allowWriteSize)
      pagePtr += allowWriteSize
      setWrittenSize(getWrittenSize() + allowWriteSize)
      writeCount += allowWriteSize
      rotatePage()
    }
  }
}
