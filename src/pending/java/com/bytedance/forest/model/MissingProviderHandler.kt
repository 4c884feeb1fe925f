/*
 * Validation callback that stops the task's fetch timer and then demotes a successful result to
 * failure in two stages. The first stage applies when the result has no data provider and reports
 * the fetcher name, or the source name, with the URL. The second applies when FetchValidator
 * rejects the result.
 */
package com.bytedance.forest.model

import com.bytedance.forest.ForestLogger
import foresttype.ProviderType
import forestutil.FetchValidator

internal class MissingProviderHandler(
    private val task: ResourceTask
) : (ResourceTask) -> Unit {
    override fun invoke(result: ResourceTask) {
        task.getPerformanceRecorder().markEnd("fetch")
        if (result.isSucceed()) {
            if (result.getDataProvider() === null) {
                val providerInfo = task.getRequest().monitorContext
                val fetcher = task.getFetcher()
                val fetcherName = fetcher?.getFetcherName() ?: task.getSourceName()
                ForestLogger.report("ForestFacade",
                    providerInfo, fetcherName, task.getRequest().providerType == ProviderType.DEFAULT,
                    "load succeeds with no dataProvider", task.getRequest().url)
                result.setSucceed(false)
            }
        }
        // Skipped when the provider check has already failed the result, so only results that have
        // a provider are validated.
        if (result.isSucceed()) {
            if (!FetchValidator.isValid(result)) {
                result.setSucceed(false)
            }
        }
    }
}
