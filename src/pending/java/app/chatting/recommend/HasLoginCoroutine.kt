/*
 * Suspends on IMRouteHandler.awaitIMLoginEntry and returns its Boolean result.
 */
package app.chatting.recommend

class HasLoginCoroutine {

    suspend operator fun invoke(): Boolean {
        return IMRouteHandler.awaitIMLoginEntry()
    }
}
