/*
 * Supplies each role's name as its display text wherever an Rx Function from role to string is
 * expected.
 */
package com.welravia.aware.main.combo

import app.model.SolutionRoleData

object RoleNameMapper : io.reactivex.functions.Function<SolutionRoleData, String> {
   override fun apply(t: SolutionRoleData): String {
       return t.name
   }
}
