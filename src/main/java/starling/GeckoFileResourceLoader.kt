/*
 * Reads a channel's resource file through the registered Gecko service and caches its text. load
 * rejects a blank channel, resolves the file path, opens a stream, reads it as UTF-8, and stores
 * the string in ResourceCache under the lowercased channel. Failures while opening or reading,
 * including a null stream, come back as a FailureResult.
 */
package starling

import app.registry.ServiceRegistry
import geckopath.resolveGeckoPath
import java.io.IOException
import java.io.InputStream
import geckoservice.IGeckoService as IGeckoManager
import okio.buffer
import okio.source

class GeckoFileResourceLoader : ResourceLoader {

    override val priority: Int
        get() = 2

    private fun createInvalidParamsError() =
        ResourceResult.FailureResult(IllegalArgumentException("params channelName Must not be blank"))

    private fun createReadError() =
        ResourceResult.FailureResult(IOException("Gecko readFileByPath failed"))

    private fun readStream(inputStream: InputStream): StringBuilder {
        val stringBuilder = StringBuilder()
        // Reads the whole source as UTF-8, line breaks included; `use` closes the source even if appending throws.
        inputStream.source().buffer().use { bufferedSource ->
            stringBuilder.append(bufferedSource.readUtf8())
        }
        return stringBuilder
    }

    override suspend fun load(params: StarlingRequestParams): ResourceResult {

        // Blank covers both empty and whitespace-only names, so nothing is looked up for them.
        if (params.normalizedChannel.isBlank()) {
            return createInvalidParamsError()
        }
        val geckoPath = resolveGeckoPath(params = params)
        val input = try {
            ServiceRegistry.first(
                IGeckoManager::class.java,
                "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoManager"
            )
                .openStream(relativePath = geckoPath)
                ?: return createReadError()
        } catch (e: Exception) {
            // Any exception from the service lookup or openStream is returned here instead of
            // thrown.
            return ResourceResult.FailureResult(e = e)
        }

        return try {
            val outputStr = readStream(inputStream = input).toString()
            // The text is cached only after a full read, so the priority-1 cache loader can answer
            // later requests.
            ResourceCache.put(key = params.normalizedChannel, resource = outputStr)
            ResourceResult.FileResult(result = outputStr)
        } catch (e: Exception) {
            ResourceResult.FailureResult(e = e)
        }

    }
}
