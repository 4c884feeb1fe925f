/*
 * Callback in the CepKeeper group that receives a CepResult through onResult.
 */
package com.bytedance.pitaya.cep_engine.port

import com.bytedance.pitaya.cep_engine.CepResult

interface CepCallback : CepKeeper {
    fun onResult(result: CepResult)
}
