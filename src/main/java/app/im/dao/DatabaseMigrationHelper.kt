/*
 * Sets up migration from IM options; callers must handle InterruptedException from initialize.
 */
package app.im.dao

import im.client.IMOptions

interface DatabaseMigrationHelper {
    @Throws(InterruptedException::class)
    fun initialize(imOptions: IMOptions)
}
