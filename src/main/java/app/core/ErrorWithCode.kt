/*
 * Holds a throwable together with an integer code in one value.
 */
package app.core

class ErrorWithCode(val throwable: Throwable, val code: Int)
