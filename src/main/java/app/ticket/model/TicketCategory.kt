/*
 * Maps each ticket category to a private integer code, 1 to 7.
 */
package app.ticket.model

enum class TicketCategory(private val value: Int) {
    QUESTION(1),
    COMPLAINT(2),
    ARBITRATION(3),
    APPEAL(4),
    AFTERSALE(5),
    PROBLEM(6),
    SUB_TICKET(7)
}
