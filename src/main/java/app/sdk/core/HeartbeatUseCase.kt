/*
 * Records a heartbeat when the campaign store reports that one is due. Users are grouped by region
 * status, and the request-info fields named in the general config are built from the first user
 * and both configs. A HeartbeatEvent is then handed to the event repository's remove, and migrated
 * users are saved back as US. The result is Allowed or Denied, and any throwable is mapped by its
 * cause to a ConfigValidation failure.
 */
package app.sdk.core

import config3.GeneralConfig
import config3.OrbuCodeConfig
import network.result.Result
import java.util.Date
import java.util.UUID

internal class HeartbeatUseCase(
    private val eventRepository: CampaignStore,
    private val userRepository: RecordStore,
    private val generalConfigRepository: ConfigRepository2,
    private val orbuCodeConfigRepository: ConfigRepository2,
) : AsyncFetcher<Outcome, ConfigValidation> {

    override suspend fun fetch(): Result<Outcome, ConfigValidation> = try {
        // The same timestamp goes to the due check and the event, so both carry one instant.
        val timestamp = Date()
        val authClient = HeartbeatMessage(timestamp)
        // contains decides whether a heartbeat is due; when it is false, nothing is read or
        // written and Denied is returned.
        val isAllowed = eventRepository.contains(authClient)
        if (isAllowed) {
            val users = userRepository.findAll()
            val us = mutableListOf<TtpUser>()
            val nonUs = mutableListOf<TtpUser>()
            val migrated = mutableListOf<TtpUser>()

            // Status names are lowercased before matching, so "US" or "Us" land in the us list. A
            // null status or any other name leaves the user out of all three lists.
            users.forEach { user ->
                when (user.regionStatus?.name?.lowercase()) {
                    "us" -> us.add(user)
                    "nonus" -> nonUs.add(user)
                    "migrated" -> migrated.add(user)
                    else -> {}
                }
            }

            // These casts are unchecked: a repository returning another config type throws
            // ClassCastException, whose cause is normally null, so the call ends as Disabled.
            val generalConfig = generalConfigRepository.get() as GeneralConfig
            val orbuCodeConfig = orbuCodeConfigRepository.get() as OrbuCodeConfig

            val requestInfoFields = RequestInfoField.valuesOf(
                generalConfig.heartbeatGenericData
            )

            // An empty store returns Pending before any event is built, although the grouping and
            // config reads have already run.
            val firstUser = userRepository.findFirst()
                ?: return Result.Failure(ConfigValidation.Pending)

            val genericData = RequestInfoField.buildParameters(
                requestInfoFields,
                firstUser,
                generalConfig,
                orbuCodeConfig
            )
            val event = HeartbeatEvent(
                id = UUID.randomUUID(),
                timestamp = timestamp,
                payload = HeartbeatEvent.HeartbeatMetadata(
                    userId = firstUser.userId,
                    deviceId = firstUser.deviceId,
                    region = firstUser.region,
                    usAccounts = us,
                    nonUsAccounts = nonUs,
                    migratedAccounts = migrated,
                    heartbeatGenericDataMap = genericData,
                    clientIdentifier = firstUser.clientIdentifier,
                )
            )
            eventRepository.remove(event)
            // Migrated users are stored as US users once reported
            migrated.forEach {
                // This mutates the same user objects that the migrated list, and so the event
                // payload, already references.
                it.regionStatus = RegionCode.us
                userRepository.insert(it)
            }
            Result.Success(Outcome.Allowed)
        } else {
            Result.Success(Outcome.Denied)
        }
    } catch (e: Throwable) {
        // The mapping looks at the cause, not the thrown exception itself, so repository failures
        // are recognised only when they arrive wrapped. A null cause or any unlisted type yields
        // Disabled.
        when (e.cause) {
            is CampaignStore.Failure.NetworkFailure,
            is CampaignStore.Failure.UnknownFailure -> Result.Failure(ConfigValidation.Ready)
            is RecordStore.RecordStoreException.OpenFailure -> Result.Failure(ConfigValidation.Missing)
            is RecordStore.RecordStoreException.DeleteFailure -> Result.Failure(ConfigValidation.Empty)
            is ConfigRepository2.RepositoryException.UnknownTypeException -> Result.Failure(
                ConfigValidation.InvalidConfiguration(
                    (e.cause as ConfigRepository2.RepositoryException.UnknownTypeException).type
                )
            )
            else -> Result.Failure(ConfigValidation.Disabled)
        }
    }

}
