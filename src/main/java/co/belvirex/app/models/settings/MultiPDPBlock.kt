package co.belvirex.app.models.settings

/**
 * A set of product page blocks in the settings; no field of it is read yet.
 */
class MultiPDPBlock
