package co.belvirex.app.utils.exceptions

/**
 * Several requests of one operation failed.
 */
class MultipleExceptionsException : Exception("Several requests failed")
