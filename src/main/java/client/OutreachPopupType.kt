package client

/** The kinds of outreach popup message (PopupMessage.templateScene): sheets for policy, big sales and core features, and the functional dialog with buttons. */
enum class OutreachPopupType(val value: Long) {
    TYPE_POLICY(1L),
    TYPE_BIGSALES(2L),
    TYPE_COREFEATURE(3L),
    TYPE_FUNCTIONAL_DIALOG(4L)
}
