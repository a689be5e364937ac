/*
 * Wraps the inflated item_sort layout, a ConstraintLayout root holding a divider, a selected
 * marker view and a title text view, so callers reach those children through fields instead of
 * repeated lookups. Both inflate overloads and direct callers end in bind, which resolves each
 * child by id and fails fast when one is absent.
 */
package co.belvirex.app.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.search.R;

public final class ItemSortBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final View selectedMarker;

    @NonNull
    public final TextView title;

    private ItemSortBinding(@NonNull ConstraintLayout rootView, @NonNull View divider, @NonNull View selectedMarker,
                            @NonNull TextView title) {
        this.rootView = rootView;
        this.divider = divider;
        this.selectedMarker = selectedMarker;
        this.title = title;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSortBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSortBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // Inflation never attaches here, so the parent only supplies layout parameters; attaching
        // happens explicitly below, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_sort, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSortBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id first, so a missing child leaves the block with id naming it;
        // a missing title falls out without a break and reports R.id.title.
        missingId: {
            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider != null) {
                id = R.id.selectedMarker;
                View selectedMarker = rootView.findViewById(id);
                if (selectedMarker != null) {
                    id = R.id.title;
                    TextView title = rootView.findViewById(id);
                    if (title != null) {
                        return new ItemSortBinding((ConstraintLayout) rootView, divider, selectedMarker, title);
                    }
                } else {
                    break missingId;
                }
            } else {
                break missingId;
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
