/*
 * Selects an ImDao entry's key as its character sequence.
 */
package im.conversation.member

import app.im.dao.ImDao

internal object KeySelector : (ImDao.Entry) -> CharSequence {
    override fun invoke(it: ImDao.Entry): CharSequence = it.key
}
