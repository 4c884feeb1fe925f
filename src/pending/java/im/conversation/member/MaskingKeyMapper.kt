/*
 * Maps every ImDao entry to the fixed placeholder "?", ignoring its fields.
 */
package im.conversation.member

import app.im.dao.ImDao

internal object MaskingKeyMapper : (ImDao.Entry) -> CharSequence {
    override fun invoke(p1: ImDao.Entry): CharSequence = "?"
}
