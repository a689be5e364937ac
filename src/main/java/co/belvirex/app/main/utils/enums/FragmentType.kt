/*
 * Lists the fragment categories that ViewType.getFragmentType chooses from a menu destination.
 */
package co.belvirex.app.main.utils.enums

enum class FragmentType {
    DASHBOARD, DEFAULT, ACCOUNT, COLLECTIONS
}
