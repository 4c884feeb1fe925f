/*
 * Empty marker interface; HybridConfig optionally holds one, defaulting to null.
 */
package hybrid.config

interface HybridAbility
