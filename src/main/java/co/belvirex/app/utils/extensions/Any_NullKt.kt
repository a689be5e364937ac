package co.belvirex.app.utils.extensions

/** True when the value is not null (reads better than `!= null` at the end of a call chain). */
fun Any?.isNotNull(): Boolean = this != null
