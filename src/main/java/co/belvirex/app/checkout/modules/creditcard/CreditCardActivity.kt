/*
 * Reads the three text fields, turns them into a library card object plus a validity flag, and
 * hands both to the view model. Observers close the loop: an error event opens a dialog, a
 * published card refills the fields, and the single finish event sets RESULT_OK and closes the
 * screen. The validity check is computed here, not in the view model.
 */
package co.belvirex.app.checkout.modules.creditcard

import android.app.Activity
import android.os.Bundle
import co.belvirex.app.R
import co.belvirex.app.checkout.databinding.ActivityCreditCardBinding
import co.belvirex.app.modules.base.BaseModalActivity
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.utils.pokos.CreditCard
import com.devmarvel.creditcardentry.library.CardType
import java.util.Calendar
import com.devmarvel.creditcardentry.library.CreditCard as EnteredCard

/**
 * The card form: number, expiry (MM/YY) and security code. A valid card is kept for the checkout
 * and the screen closes with RESULT_OK; an empty or invalid one shows why.
 */
class CreditCardActivity : BaseModalActivity() {

    private lateinit var binding: ActivityCreditCardBinding
    /**
     * Created on first access, which happens in the with block in onCreate.
     */
    private val viewModel by lazy { getViewModel<CreditCardViewModel>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreditCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupModalToolbar(binding.toolbar, R.string.payment)

        // Observers are registered after binding is assigned, since their handlers write to the
        // lateinit binding.
        with(viewModel) {
            setupObserver(errorLiveEvent to ::errorObserver)
            setupSingleEventObserver(finishLiveEvent to ::cardAdded)
            setupObserver(creditCardLiveData to ::creditCardObserver)
        }
        binding.continueButton.setSafeOnClickListener { saveCard() }
    }

    private fun saveCard() {
        // Keeps only digits, so spaces or dashes typed in the number are dropped before the length
        // and Luhn checks.
        val number = binding.cardNumberEditText.text.toString().filter { it.isDigit() }
        val expiry = binding.expiryEditText.text.toString().split("/").map { it.trim().toIntOrNull() }
        // Missing or unparseable parts become 0, which fails the checks. For input "12" there is
        // no part after the slash, so year is 0 and the expiry test fails.
        val month = expiry.getOrNull(0) ?: 0
        // A year under 100 is read as two digits and gets 2000 added; a larger year is kept as
        // typed.
        val year = expiry.getOrNull(1)?.let { if (it < 100) 2000 + it else it } ?: 0
        val securityCode = binding.securityCodeEditText.text.toString().trim()
        val card = EnteredCard(number, month, year, securityCode, CardType.forCardNumber(number))
        viewModel.addCreditCard(card, isValid(number, month, year, securityCode))
    }

    private fun isValid(number: String, month: Int, year: Int, securityCode: String): Boolean {
        val now = Calendar.getInstance()
        // Counts months from year zero. Calendar.MONTH is zero-based, so adding 1 lines it up with
        // the 1..12 month the user types.
        val thisMonth = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1
        // Expiry is compared in the same month count, so a card expiring in the current month
        // still passes. The security code must be 3 or 4 digits.
        return number.length in 12..19 && passesLuhn(number) && month in 1..12 &&
                year * 12 + month >= thisMonth && securityCode.length in 3..4 && securityCode.all { it.isDigit() }
    }

    /** The card number's check digit (Luhn). */
    private fun passesLuhn(number: String): Boolean =
        number.reversed().mapIndexed { index, c ->
            val digit = c - '0'
            // Every second digit from the right is doubled, and 9 is subtracted from results above
            // 9. For "59": 9, plus 5 doubled to 10 and reduced to 1, gives 10, which passes.
            if (index % 2 == 1) (digit * 2).let { if (it > 9) it - 9 else it } else digit
        }.sum() % 10 == 0

    private fun errorObserver(messageRes: Int) {
        DialogHelper.showErrorDialog(this, messageRes)
    }

    /**
     * Refills the form from the card the view model publishes, so editing starts from its values.
     */
    private fun creditCardObserver(card: CreditCard) {
        binding.cardNumberEditText.setText(card.cardNumber)
        binding.expiryEditText.setText(card.getExpiryDate())
        binding.securityCodeEditText.setText(card.cvv)
    }

    private fun cardAdded() {
        setResult(Activity.RESULT_OK)
        finish()
    }
}
