/*
 * Lists three configuration failure constants, none of which carries data.
 */
package app.sdk.core;

public enum ConfigFailure {
    failToRequestCloudConfig,
    failToDeserializeConfigJson,
    failToUpdateOrbucodeConfig;
}
