package geckoservice

import java.io.FileNotFoundException
import java.io.InputStream

/**
 * The offline resource package service (registered as
 * "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoManager"): [init] sets it up at start;
 * [openStream] opens a file of a downloaded package by its path under the packages' root.
 */
interface IGeckoService {
    fun init()

    @Throws(FileNotFoundException::class)
    fun openStream(relativePath: String): InputStream?
}
