/*
 * Library-restricted RecyclerView adapter base whose view holders are PowerCells over any
 * DiffableItem subtype.
 */
package com.bytedance.ies.powerlist

import androidx.annotation.RestrictTo
import androidx.recyclerview.widget.RecyclerView
import diff.DiffableItem

@RestrictTo(RestrictTo.Scope.LIBRARY)
abstract class BasePowerAdapter : RecyclerView.Adapter<PowerCell<out DiffableItem>>()
