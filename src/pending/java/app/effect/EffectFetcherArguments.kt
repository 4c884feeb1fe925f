/*
 * Groups an effect with its download URLs, target directory, optional AbConfig, downloader flag
 * and executor; effectDir is private but still counts toward data-class equality.
 */
package app.effect

import cache.transform.AbConfig
import com.ss.ugc.effectplatform.model.Effect
import task.executor.TaskExecutor

data class EffectFetcherArguments(val effect: Effect, val downloadUrl: List<String>?,
                             private val effectDir: String?, val ab: AbConfig? = null, val isUseTTDownloader: Boolean? = false, val executor: TaskExecutor? = null) {

}
