package co.belvirex.app.utils.pokos

/**
 * The running state of a home countdown block; no field of it is read yet.
 */
class CountdownTimerData
