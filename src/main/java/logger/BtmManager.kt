/*
 * Callback contract that receives one EventModelV3 per onModel call.
 */
package logger

import btm.model.EventModelV3

interface BtmManager
{
    fun onModel(model: EventModelV3)
}
