/*
 * Wraps navBar.updateNavBar() as a no-argument callback, and each invoke triggers one update.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

internal class UpdateNavBarAction(private val navBar: NavBarAssem) : Function0<Unit> {

    fun runUpdate() {
        navBar.updateNavBar()
    }

    override fun invoke() {
        runUpdate()
    }
}
