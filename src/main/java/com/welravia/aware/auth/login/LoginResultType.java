/*
 * Three login outcomes, matching the cases LoginActivity handles: token obtained, multi-auth, and
 * error.
 */
package com.welravia.aware.auth.login;

public enum LoginResultType {
    TOKEN_OBTAINED,
    MULTI_AUTH,
    ERROR
}
