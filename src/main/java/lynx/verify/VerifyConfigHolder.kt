/*
 * Process-wide holder of verification settings: readable from outside, replaced only inside.
 */
package lynx.verify

object VerifyConfigHolder {
    var settings = LynxTemplateVerifySettings()
        private set
    private var dialogSettings = LynxTemplateVerifyDialogSettings()

}
