/*
 * Binds the sort_by layout, whose root view is itself the sort label, so the binding holds the
 * same TextView in both rootView and sortLabel.
 */
package co.belvirex.app.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.search.R;

public final class SortByBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView sortLabel;

    private SortByBinding(@NonNull TextView rootView, @NonNull TextView sortLabel) {
        this.rootView = rootView;
        this.sortLabel = sortLabel;
    }

    @NonNull
    @Override
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static SortByBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false means the view gets no parent layout parameters and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SortByBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                        boolean attachToParent) {
        View root = inflater.inflate(R.layout.sort_by, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SortByBinding bind(@NonNull View rootView) {
        // There is no child lookup by id; the only checks are this null test and the TextView cast
        // below, which throws ClassCastException if the root is another view type.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        TextView sortLabel = (TextView) rootView;
        return new SortByBinding((TextView) rootView, sortLabel);
    }
}
