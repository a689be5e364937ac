/*
 * Loads a title and the current note through the view model and lets the user edit the note.
 * Continue sends the edited text back. A success event closes the screen with RESULT_OK, and an
 * error opens a dialog.
 */
package co.belvirex.app.checkout.modules.notes

import android.app.Activity
import android.os.Bundle
import co.belvirex.app.R
import co.belvirex.app.checkout.databinding.ActivityNotesBinding
import co.belvirex.app.modules.base.BaseModalActivity
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.helpers.DialogHelper

/**
 * The order's note: the shop's message above the checkout's note, saved on the checkout.
 */
class NotesActivity : BaseModalActivity() {

    private lateinit var binding: ActivityNotesBinding
    private val viewModel by lazy { getViewModel<NotesViewModel>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupModalToolbar(binding.toolbar, R.string.notes)

        with(viewModel) {
            setupObserver(titleLiveData to { title: String -> binding.notesTitle.text = title })
            setupObserver(notesLiveData to { notes: String -> binding.notesEditText.setText(notes) })
            // this@NotesActivity is needed because, inside with(viewModel), plain this is the view
            // model.
            setupObserver(errorLiveData to { messageRes: Int -> DialogHelper.showErrorDialog(this@NotesActivity, messageRes) })
            setupSingleEventObserver(successLiveEvent to {
                setResult(Activity.RESULT_OK)
                finish()
            })
            // Called after the observers are set, so whatever init() publishes already has its
            // handlers.
            init()
        }
        binding.continueButton.setSafeOnClickListener {
            // The text is sent as typed, without trimming; the screen stays open until the success
            // event arrives.
            viewModel.updateNotes(binding.notesEditText.text.toString())
        }
    }
}
