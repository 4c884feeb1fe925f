package app.sdk.core

import config3.GeneralConfig
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException
import network.result.Result

/**
 * ActivationUseCase is responsible for handling user activation logic.
 * It utilizes various repositories to fetch user information, manage activation state,
 * and send events related to user activation.
 *
 * @property eventRepository The repository for handling campaign events.
 * @property userRepository The repository for user data storage and retrieval.
 * @property contextRepository The repository for fetching user context information.
 * @property activationStateRepository The repository for fetching the activation state.
 * @property configRepository The repository for fetching configuration settings.
 */
internal class ActivationUseCase(
    private val eventRepository: CampaignStore,
    private val userRepository: RecordStore,
    private val contextRepository: UserContextFetcher,
    private val activationStateRepository: Fetcher,
    private val configRepository: ConfigRepository2
) : AsyncFetcher<TtpUser, ConfigState> {

    /**
     * Loads the user context, stores the resulting user and sends events for a changed
     * device id or region. Any thrown error is mapped to a failure state.
     */
    override suspend fun fetch(): Result<TtpUser, ConfigState> = try {
        val userContext = contextRepository.fetch()
        val existingUser = userRepository.findById(userContext.userId)
        val updatedUser = setUser(existingUser, userContext)

        // With no stored user the left side is null, so this differs from any deviceId, including
        // the empty string used for a missing one.
        if (existingUser?.deviceId != updatedUser.deviceId) {
            sendEvent(userContext, ErrorReason.deviceIdChanged)
        }

        // This is true when no user was stored, or when the same userId now has a different
        // region; a changed userId alone gives false.
        if (isUserRegionChanged(existingUser, updatedUser)) {
            sendEvent(userContext, ErrorReason.userRegionChanged)
        }

        Result.Success(updatedUser)
    } catch (error: Throwable) {
        // Cancellation is rethrown; each known failure type maps to its own state; any other
        // Throwable, including one from sendEvent, becomes TimedOut.
        if (error is CancellationException) throw error
        val errorState = when (error) {
            is CampaignStore.Failure.UnknownFailure, is CampaignStore.Failure.NetworkFailure -> ConfigState.Empty

            is Fetcher.FetchError.FetchFailure -> ConfigState.Cancelled

            is ConfigRepository2.RepositoryException.UnknownTypeException -> ConfigState.Succeeded

            is RecordStore.RecordStoreException.QueryFailure -> ConfigState.Loading

            is RecordStore.RecordStoreException.ReadFailure -> ConfigState.Idle

            is RecordStore.RecordStoreException.WriteFailure -> ConfigState.Ready

            is UserContextFetcher.CleanUpException.CleanUpFailure -> ConfigState.Failed

            else -> ConfigState.TimedOut
        }
        Result.Failure(errorState)
    }

    /**
     * Sets the user information based on the provided existing user and current context.
     * Handles user region changes and determines the region status before storing the user.
     *
     * @param existingUser The existing user fetched from the data store, if any.
     * @param userContext The current context containing user data.
     * @return The updated TtpUser object with the correct region status and user information.
     */
    private suspend fun setUser(existingUser: TtpUser?, userContext: UserContext): TtpUser {
        val state = activationStateRepository.fetch()
        // Both Active and PreActive count as activated; any other state stores isActivated as
        // false.
        val isActive =
            state == ActivationState.Active || state == ActivationState.PreActive

        // The cast throws ClassCastException for any other config type, which the catch maps to
        // TimedOut.
        val usRegions = (configRepository.get() as GeneralConfig).usRegions

        // An existing user whose region is not in usRegions carries that region into exRegions; a
        // new user or one already in a US region starts with an empty list.
        val exRegions: MutableList<String> = when {
            existingUser == null || isUsRegion(existingUser, usRegions) -> mutableListOf()

            else -> mutableListOf(existingUser.region)
        }

        // Missing context fields become empty strings, and the clientIdentifier of a stored user
        // is kept, so a new random UUID appears only when no user was found.
        val user = TtpUser(
            userId = userContext.userId ?: "",
            deviceId = userContext.deviceId ?: "",
            region = userContext.region ?: "",
            lastUpdateTime = System.currentTimeMillis(),
            clientIdentifier = existingUser?.clientIdentifier ?: UUID.randomUUID().toString(),
            exRegions = exRegions,
            activated = isActive
        )

        // regionStatus is resolved on the freshly built user, so the check inside resolveRegion
        // compares against that copy's own regionStatus, not the stored user's.
        val finalUser = user.copy(regionStatus = resolveRegion(user, usRegions))

        // A user already found by id is inserted again with the new values; when none was found,
        // delete is called with the built user, which the repository stores as a new row.
        if (existingUser != null) {
            userRepository.insert(finalUser)
        } else {
            userRepository.delete(finalUser)
        }

        return finalUser
    }

    /**
     * Builds an activation event and hands it to the event repository when the
     * repository's check for it passes.
     *
     * @param userContext The user context containing region, user ID, device ID, and user action.
     * @param errorReason The reason sent with the event.
     */
    private suspend fun sendEvent(userContext: UserContext, errorReason: ErrorReason) {
        val event = ActivationEvent(
            metadata = ActivationEvent.ActivationMetadata(
                region = userContext.region,
                userId = userContext.userId,
                deviceId = userContext.deviceId,
                userAction = userContext.userAction,
                activationType = errorReason
            )
        )

        // The built event is only handed to remove when contains reports it, so nothing happens
        // for an event the repository does not hold.
        if (eventRepository.contains(event)) {
            eventRepository.remove(event)
        }
    }

    /**
     * Resolves the region code based on the current user and the list of US regions.
     *
     * @param user The user for whom the region code is being resolved.
     * @param usRegions The list of US regions to check against.
     * @return The resolved RegionCode.
     */
    private fun resolveRegion(user: TtpUser, usRegions: List<String>): RegionCode {
        return when {
            isUsRegion(user, usRegions) -> when {
                // A US region with a recorded earlier non-US region yields migrated; an empty
                // exRegions yields us.
                user.exRegions.isNotEmpty() && user.regionStatus != RegionCode.us -> RegionCode.migrated

                else -> RegionCode.us
            }

            else -> RegionCode.nonUs
        }
    }

    /**
     * Checks if the user region has changed by comparing the existing and current user.
     *
     * @param existingUser The existing user fetched from the local database, if any.
     * @param currentUser The current user retrieved during activation logic.
     * @return `true` if there is no existing user, or if the same user now has a different
     * region; `false` otherwise.
     */
    private fun isUserRegionChanged(
        existingUser: TtpUser?,
        currentUser: TtpUser
    ): Boolean = !(existingUser != null
            && (existingUser.userId != currentUser.userId
            || existingUser.region == currentUser.region))

    /**
     * Checks if the specified user's region is within the list of US regions, ignoring case.
     *
     * @param user The user whose region is to be checked.
     * @param usRegions The list of US regions to check against.
     * @return `true` if the user's region is a US region, `false` otherwise.
     */
    private fun isUsRegion(user: TtpUser, usRegions: List<String>): Boolean =
        usRegions.any { it.equals(user.region, true) }
}
