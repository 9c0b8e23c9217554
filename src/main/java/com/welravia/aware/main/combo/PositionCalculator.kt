/*
 * Turns the first selected role into a spinner position: its index in roles plus one, or 0 when
 * nothing is selected.
 */
package com.welravia.aware.main.combo

import app.model.SolutionRoleData

object PositionCalculator {
    fun calculatePosition(roles: List<SolutionRoleData>, selectedRoles: List<SolutionRoleData>): Int {
        if (selectedRoles.isEmpty()) {
            return 0
        }

        // A first selected role that is not in roles gives indexOf -1, so the result is also 0.
        return 1 + roles.indexOf(selectedRoles.get(0))
    }
}
