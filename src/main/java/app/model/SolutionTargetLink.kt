/*
 * Pairs a solution type id with a target type id, both strings, and an enabled flag.
 */
package app.model

class SolutionTargetLink(val solutionTypeId: String, val targetTypeId: String, val enabled: Boolean)
