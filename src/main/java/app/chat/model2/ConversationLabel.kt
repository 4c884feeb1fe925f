/*
 * Conversation labels grouped by code range: 1 to 3 topics, 101 to 102 contact history, 201 to 203
 * sentiment, 1001 to 1008 customer segments; value is public.
 */
package app.chat.model2

enum class ConversationLabel(val value: Int) {
    AfterSale(1),
    Logistics(2),
    Presale(3),
    RecurringContact(101),
    ReportedUnresolved(102),
    Positive(201),
    Neutral(202),
    Negative(203),
    FrequentCustomer(1001),
    NewFollower(1002),
    RepeatCustomer(1003),
    RecentCustomer(1004),
    ExistingActiveFollower(1005),
    PotentialLIVECustomer(1006),
    PotentialNewCustomer(1007),
    LapsedCustomer(1008);
}
