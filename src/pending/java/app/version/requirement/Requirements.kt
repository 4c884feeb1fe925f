/*
 * Wraps a requirement list built from a RequirementTable; a table with zero requirements maps to
 * one shared empty instance.
 */
package app.version.requirement

import x12.Requirement
import x12.RequirementTable

class Requirements private constructor(private val requirements: List<Requirement>) {


    companion object {
        private val EMPTY = Requirements(emptyList())

        fun fromTable(table: RequirementTable): Requirements {
            // The requirement count, not the list, decides whether the shared empty instance is
            // returned.
            return if (table.requirementCount == 0) empty() else Requirements(table.requirementList)
        }

        fun empty(): Requirements {
            return EMPTY
        }
    }
}
