package app.im.usecase

/**
 * The center's check of prefetched conversation short ids that the prefetch cache let go of (a temp conversation
 * changed): a short id whose conversation is no longer in the conversation table drops its pending create request
 * from the retry store, so a deleted temp group is not created on the server later.
 */
internal suspend fun checkConversationShortIdsTask(convShortIds: List<Long>, useCaseCenter: DefaultIMUseCaseCenter) {
    val clientContext = useCaseCenter.clientContext
    val table = clientContext.storage.statsCollector.coreServices.transport
    val gone = convShortIds.filterNot { table.containsShortId(it) }
    clientContext.taskQueue.info("IMUseCaseCenter", "check conversation short ids $convShortIds, gone $gone")
    if (gone.isEmpty()) return
    val createUseCase = useCaseCenter.retryManager.readStatusStore
    useCaseCenter.retryScheduler.removeRequests(gone.map { createUseCase.buildConversationKey(it) })
}
