/*
 * Feeds a vertical template video list from a shared data fetcher looked up by the key in the
 * enter parameters. enter must run first: it stores the params, resolves the fetcher, shows its
 * current templates and starts a fetch when there are none. fetchVideos asks the same fetcher for
 * more on the main dispatcher and rebuilds the whole display list from the result. Each template
 * becomes one VideoPlayArgs, and only the last one is marked as the end and carries hasMore.
 */
package com.selralin.seller.vm

import androidx.lifecycle.viewModelScope
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.selralin.seller.view.WelroVelEnterParams
import com.selralin.seller.view.VideoPlayArgs
import app.livestream.feed.DataFetcher
import app.livestream.feed.DataFetcherStoreFactory
import app.livestream.feed.FetchResult
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import seller.data.livestream.TemplateBrief
import seller.data.livestream.Video
import app.state2.WelroVelState
import seller.repo.template.TemplatesDataWrapper

class WelroVelViewModel : AssemViewModel<WelroVelState>() {

    /**
     * Set by the caller; invoked only after fetches that were given an onComplete callback.
     */
    private var onFetchComplete: (() -> Unit)? = null

    fun setOnFetchComplete(block: (() -> Unit)?) {
        onFetchComplete = block
    }

    fun fetchVideos(onComplete: ((FetchResult<TemplatesDataWrapper>) -> Unit)? = null) {
        viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
            // Reads enterParams, so enter must have run before any fetch.
            val result = DataFetcherStoreFactory.requireFetcher<TemplatesDataWrapper>(enterParams.dataFetcherKey).fetch()

            // The list is rebuilt from result.data as a whole, not appended to.
            setState { copy(displayList = mapTemplates(result.data)) }
            onComplete?.invoke(result)
            // The hook runs only for a fetch whose caller waits on the result (the pull at the end
            // of the feed), not for the prefetches from enter and from the end page.
            if (onComplete != null) {
                onFetchComplete?.invoke()
            }
        }
    }

    fun enter(enterParams: WelroVelEnterParams): Boolean {
        this.enterParams = enterParams

        // If no fetcher is registered for the key, the exception is caught and enter returns
        // false; enterParams is still stored.
        return runCatching {
            fetcher = DataFetcherStoreFactory.requireFetcher(enterParams.dataFetcherKey)
        }.map {
            val currentData = fetcher.get()

            setState { copy(displayList = mapTemplates(currentData)) }

            val currentList = currentData.templateList
            // This fetch passes no callback, so onFetchComplete does not fire for it.
            if (currentList.isEmpty()) {
                fetchVideos()
            }
        }.isSuccess
    }

    override fun initialState() = WelroVelState()

    private lateinit var fetcher: DataFetcher<TemplatesDataWrapper>
    lateinit var enterParams: WelroVelEnterParams

    /**
     * Example: three templates with hasMore true give indices 0 and 1 hasMore false and isEnd
     * false, and index 2 hasMore true and isEnd true; an empty list gives an empty result.
     */
    private fun mapTemplates(templates: TemplatesDataWrapper): List<VideoPlayArgs> =
        templates.templateList.mapIndexed { index, brief ->
            VideoPlayArgs(
                isTemplateDetail = true,
                templateId = brief.templateId.orEmpty(),
                video = brief.toVideo(),
                // 只有最后一项带上 hasMore
                hasMore = templates.hasMore
                    .takeIf { index == templates.templateList.size - 1 }
                    ?: false,
                isEnd = index == templates.templateList.size - 1,
            )
        }

    /**
     * A null duration stays null instead of becoming text.
     */
    private fun TemplateBrief.toVideo(): Video =
        Video(
            coverUrl = this.coverUrl,
            playUrl = this.videoUrl,
            durationSec = this.duration?.toString(),
        )
}
