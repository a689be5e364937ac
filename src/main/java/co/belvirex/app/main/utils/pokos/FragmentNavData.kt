package co.belvirex.app.main.utils.pokos

import co.belvirex.app.main.utils.enums.FragmentType

/**
 * What the toolbar shows for a screen of the home container: its kind and title.
 */
data class FragmentNavData(val fragmentType: FragmentType, val title: String? = null)
