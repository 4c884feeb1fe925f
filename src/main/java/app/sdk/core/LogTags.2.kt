/*
 * Holds CampaignStore's simple class name, for use as a log tag.
 */
package app.sdk.core

val campaignStoreTag = CampaignStore::class.simpleName
