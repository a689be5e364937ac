package co.belvirex.app.models.settings

/**
 * A payment method offered at checkout, from the settings; no field of it is read yet.
 */
class PaymentMethod
