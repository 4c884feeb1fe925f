package ticket

import java.io.Serializable

/** The answer of the arbitration ticket detail call; no caller reads a field of it. */
class GetArbitrationTicketResponseData : Serializable
