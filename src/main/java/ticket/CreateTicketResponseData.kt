package ticket

import java.io.Serializable

/** The answer of the create-ticket call; no caller reads a field of it. */
class CreateTicketResponseData : Serializable
