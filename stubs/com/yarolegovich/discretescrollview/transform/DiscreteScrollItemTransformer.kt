// Stand-in for DiscreteScrollView's item transformer: changes an item by its position from the centre.
package com.yarolegovich.discretescrollview.transform

import android.view.View

fun interface DiscreteScrollItemTransformer {
    fun transformItem(item: View, position: Float)
}
