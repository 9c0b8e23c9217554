package com.welravia.aware.api.welravia.auth

class UserInfoChecks(private val userInfo: UserInfo) {
    /**
     * Only an exact string matches. Extra whitespace or leading zeros give false.
     */
    fun isAccountType11(): Boolean = userInfo.accountType.equals("11", true)

    fun isAccountType141(): Boolean = userInfo.accountType.equals("141", true)

    fun isAccountType17(): Boolean = userInfo.accountType.equals("17", true)
}
