package co.belvirex.app.utils.helpers

/**
 * The suspending form of [safeLet]: runs block with the three values when none is null;
 * otherwise block is skipped and null returned.
 */
suspend fun <T1 : Any, T2 : Any, T3 : Any, R : Any> suspendingSafeLet(
    p1: T1?, p2: T2?, p3: T3?, block: suspend (T1, T2, T3) -> R?
): R? = if (p1 != null && p2 != null && p3 != null) block(p1, p2, p3) else null

/**
 * Runs block with the four values when none is null; otherwise block is skipped and null
 * returned.
 */
suspend fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, R : Any> suspendingSafeLet(
    p1: T1?, p2: T2?, p3: T3?, p4: T4?, block: suspend (T1, T2, T3, T4) -> R?
): R? = if (p1 != null && p2 != null && p3 != null && p4 != null) block(p1, p2, p3, p4) else null
