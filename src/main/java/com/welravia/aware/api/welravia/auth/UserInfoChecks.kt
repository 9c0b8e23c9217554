/*
 * Classifies a UserInfo by comparing its accountType, ignoring case, with a fixed code for each
 * check.
 */
package com.welravia.aware.api.welravia.auth

class UserInfoChecks(private val userInfo: UserInfo) {
    fun isManager(): Boolean = userInfo.accountType.equals("11", true)

    fun isResident(): Boolean = userInfo.accountType.equals("141", true)

    fun isVendor(): Boolean = userInfo.accountType.equals("17", true)
}
