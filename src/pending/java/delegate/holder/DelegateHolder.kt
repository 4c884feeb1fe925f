/*
 * Keeps a ByteSource in a private field, defaulting to ByteSource.empty() when none is given.
 */
package delegate.holder

import source.ByteSource

class DelegateHolder(private val delegate: ByteSource = ByteSource.empty())
