package com.zenlafen.tasm.service

/**
 * The experiment (trail) values that the canvas settings read by key (TrailSettings), looked up by
 * this interface's name; null for a key it doesn't hold.
 */
interface ILynxTrailService {
    fun objectValueForTrailKey(key: String): Any?
}
