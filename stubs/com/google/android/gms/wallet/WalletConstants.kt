// Stand-in for Google Pay's WalletConstants (com.google.android.gms.wallet, not served).
package com.google.android.gms.wallet

object WalletConstants {
    const val ENVIRONMENT_PRODUCTION = 1
    const val ENVIRONMENT_TEST = 3
    const val THEME_DARK = 0

    const val RESULT_ERROR = 1
    const val ERROR_CODE_SERVICE_UNAVAILABLE = 402

    const val EXTRA_ERROR_CODE = "com.google.android.gms.wallet.EXTRA_ERROR_CODE"
    const val EXTRA_MASKED_WALLET = "com.google.android.gms.wallet.EXTRA_MASKED_WALLET"
    const val EXTRA_FULL_WALLET = "com.google.android.gms.wallet.EXTRA_FULL_WALLET"
}
