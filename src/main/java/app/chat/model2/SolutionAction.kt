/*
 * Solution actions: respond is 1 and change solution is 2.
 */
package app.chat.model2

enum class SolutionAction(private val value: Int) {
    RESPOND(1),
    CHANGE_SOLUTION(2);
}
