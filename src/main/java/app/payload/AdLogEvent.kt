/*
 * Holds one ad log entry's label, tag, ids and extra parameters, unchanged.
 */
package app.payload

import dalnelio.IxdeNex

class AdLogEvent(val label: String, val tag: String, val refer: String?, val groupID: String?,
                      val creativeID: String?, val logExtra: String?, val extraParams: IxdeNex?,)
