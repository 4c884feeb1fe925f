package com.bytedance.pitaya.cep_engine.port

/**
 * @brief
 *   CepKeeper, CepFunction, CepCallback 接口同属一组
 */
interface CepKeeper
