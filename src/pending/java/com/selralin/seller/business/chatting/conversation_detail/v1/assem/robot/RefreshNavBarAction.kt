/*
 * Defers navBar.refreshNavBar() as a Function0, so it runs only when invoked, once per call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

internal class RefreshNavBarAction(private val navBar: NavBarAssem) : Function0<Unit> {

    fun runRefresh() {
        navBar.refreshNavBar()
    }

    override fun invoke() {
        runRefresh()
    }
}
