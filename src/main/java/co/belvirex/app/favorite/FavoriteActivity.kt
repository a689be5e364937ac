/*
 * Shows the favorites screen as a modal. After the base class setup, it inflates the view binding,
 * sets it as the content view and passes the toolbar to setupModalToolbar with the favorites
 * title.
 */
package co.belvirex.app.favorite

import android.os.Bundle

import co.belvirex.app.favorite.databinding.ActivityFavoriteBinding
import co.belvirex.app.modules.base.BaseModalActivity

class FavoriteActivity : BaseModalActivity() {

    private lateinit var binding: ActivityFavoriteBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFavoriteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupModalToolbar(binding.toolbar, co.belvirex.app.R.string.my_favorites)
    }
}
