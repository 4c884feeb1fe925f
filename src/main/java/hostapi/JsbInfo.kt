package hostapi

/** A bridge call's info event, as the bridge kit hands it to the host's log (IHostLogDepend.customReportJSBInfo). */
class JsbInfo
