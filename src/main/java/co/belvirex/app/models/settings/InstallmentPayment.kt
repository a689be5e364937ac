package co.belvirex.app.models.settings

/**
 * The settings' installment payment config; no field of it is read yet.
 */
class InstallmentPayment
