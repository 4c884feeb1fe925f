/*
 * Holds one shared no-op Interactor that getEmptyInteractor returns on every call.
 */
@file:JvmName("InteractorKt")

package com.bytedance.assem.arch.core

private val EMPTY_INTERACTOR: Interactor = object: Interactor() {}

fun getEmptyInteractor(): Interactor = EMPTY_INTERACTOR
