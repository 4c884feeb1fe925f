/*
 * Combines a value holder typed to itself with the activity-result callback contract, and is left
 * abstract.
 */
package bridge6

import callbacks.BaseValueHolder

abstract class MultiActivityResultService : BaseValueHolder<MultiActivityResultService>(), ImageOptions
