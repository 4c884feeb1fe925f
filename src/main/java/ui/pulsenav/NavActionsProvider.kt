/*
 * Declares one method that builds a PulseNavBar.NavActions page configuration.
 */
package ui.pulsenav

interface NavActionsProvider{

    fun createPageConfig(): PulseNavBar.NavActions

}
