/*
 * Gives typed access to the children of the item_store layout: a SparkButton, an image view, a
 * plain selected-marker view and seven text views under a ConstraintLayout root. Both inflate
 * overloads funnel into bind, which resolves every child by id in a fixed order and builds the
 * binding only when all ten are found, so a constructed instance never holds a null field. The
 * fields are final and set once, so the binding reflects the views present at bind time.
 */
package co.belvirex.app.storeLocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.storeLocator.R;

import com.varunest.sparkbutton.SparkButton;

public final class ItemStoreBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SparkButton favoriteButton;

    @NonNull
    public final TextView info1Label;

    @NonNull
    public final TextView info2Label;

    @NonNull
    public final TextView info3Label;

    @NonNull
    public final ImageView markerImageView;

    @NonNull
    public final TextView nameLabel;

    @NonNull
    public final TextView phoneNumberLabel;

    @NonNull
    public final View selectedMarker;

    @NonNull
    public final TextView storeHoursLabel;

    @NonNull
    public final TextView temporarilyClosedLabel;

    /**
     * Private so instances come only from bind, which has already checked every argument for null.
     */
    private ItemStoreBinding(@NonNull ConstraintLayout rootView, @NonNull SparkButton favoriteButton,
                             @NonNull TextView info1Label, @NonNull TextView info2Label, @NonNull TextView info3Label,
                             @NonNull ImageView markerImageView, @NonNull TextView nameLabel,
                             @NonNull TextView phoneNumberLabel, @NonNull View selectedMarker,
                             @NonNull TextView storeHoursLabel, @NonNull TextView temporarilyClosedLabel) {
        this.rootView = rootView;
        this.favoriteButton = favoriteButton;
        this.info1Label = info1Label;
        this.info2Label = info2Label;
        this.info3Label = info3Label;
        this.markerImageView = markerImageView;
        this.nameLabel = nameLabel;
        this.phoneNumberLabel = phoneNumberLabel;
        this.selectedMarker = selectedMarker;
        this.storeHoursLabel = storeHoursLabel;
        this.temporarilyClosedLabel = temporarilyClosedLabel;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent: the row gets no parent layout parameters and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // The third argument is always false so the inflater does not attach; attachment, when
        // requested, goes through parent.addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_store, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Returning bind(root) keeps the missing-view check in one place for both freshly inflated
        // rows and existing views.
        return bind(root);
    }

    @NonNull
    public static ItemStoreBinding bind(@NonNull View rootView) {
        // id is declared outside the labelled block so the message after it can name whichever
        // lookup failed.
        int id;
        missingId: {
            // Lookups run in this order and stop at the first null. Example: if favoriteButton and
            // info1Label resolve but info2Label does not, id holds R.id.info2Label when the block
            // exits, and the exception message ends with that resource name.
            id = R.id.favoriteButton;
            // The generic findViewById result is cast to SparkButton at this assignment, so a view
            // with this id of another type throws ClassCastException rather than being reported as
            // missing.
            SparkButton favoriteButton = rootView.findViewById(id);
            if (favoriteButton != null) {
                id = R.id.info1Label;
                TextView info1Label = rootView.findViewById(id);
                if (info1Label != null) {
                    id = R.id.info2Label;
                    TextView info2Label = rootView.findViewById(id);
                    if (info2Label != null) {
                        id = R.id.info3Label;
                        TextView info3Label = rootView.findViewById(id);
                        if (info3Label != null) {
                            id = R.id.markerImageView;
                            ImageView markerImageView = rootView.findViewById(id);
                            if (markerImageView != null) {
                                id = R.id.nameLabel;
                                TextView nameLabel = rootView.findViewById(id);
                                if (nameLabel != null) {
                                    id = R.id.phoneNumberLabel;
                                    TextView phoneNumberLabel = rootView.findViewById(id);
                                    if (phoneNumberLabel != null) {
                                        id = R.id.selectedMarker;
                                        View selectedMarker = rootView.findViewById(id);
                                        if (selectedMarker != null) {
                                            id = R.id.storeHoursLabel;
                                            TextView storeHoursLabel = rootView.findViewById(id);
                                            if (storeHoursLabel != null) {
                                                id = R.id.temporarilyClosedLabel;
                                                TextView temporarilyClosedLabel = rootView.findViewById(id);
                                                // For the last lookup, a null result skips the
                                                // return and falls out of the block without an
                                                // explicit break, with id still set to
                                                // R.id.temporarilyClosedLabel.
                                                if (temporarilyClosedLabel != null) {
                                                    // The root cast assumes the layout root is a
                                                    // ConstraintLayout; any other root type throws
                                                    // ClassCastException here.
                                                    return new ItemStoreBinding((ConstraintLayout) rootView,
                                                            favoriteButton, info1Label, info2Label, info3Label,
                                                            markerImageView, nameLabel, phoneNumberLabel,
                                                            selectedMarker, storeHoursLabel, temporarilyClosedLabel);
                                                }
                                            } else {
                                                break missingId;
                                            }
                                        } else {
                                            break missingId;
                                        }
                                    } else {
                                        break missingId;
                                    }
                                } else {
                                    break missingId;
                                }
                            } else {
                                break missingId;
                            }
                        } else {
                            break missingId;
                        }
                    } else {
                        break missingId;
                    }
                } else {
                    break missingId;
                }
            } else {
                break missingId;
            }
        }
        // getResourceName turns the id into its package:type/entry form so the message identifies
        // the absent view; it throws Resources.NotFoundException if the id is unknown to these
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
