/*
 * Carries an optional text reason for a failed preload to PreloadListener callbacks.
 */
package hybrid.preload

class PreloadError constructor(val reason: String?)
