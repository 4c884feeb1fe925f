/*
 * Declares three load levels; only STRESSFUL is compared against in the shown code.
 */
package net.pelrolix

enum class LoadLevel { STRESSFUL, NORMAL, LEISURE }
