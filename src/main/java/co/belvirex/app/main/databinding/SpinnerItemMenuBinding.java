/*
 * Gives typed access to spinner_item_menu, a FrameLayout root holding one Spinner. MainMenuAdapter
 * uses one such binding per spinner row, for both the app switcher and the currency rows. Every
 * time a row is bound, it gives menuItemSpinner a new option adapter. inflate passes the tree to
 * bind, which finds the spinner, casts the root and wraps both, throwing if either is wrong.
 */
package co.belvirex.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.main.R;

/**
 * Holds the views of spinner_item_menu: the drawer menu's spinner (app switcher or currency).
 */
public final class SpinnerItemMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Spinner menuItemSpinner;

  private SpinnerItemMenuBinding(@NonNull FrameLayout rootView, @NonNull Spinner menuItemSpinner) {
    this.rootView = rootView;
    this.menuItemSpinner = menuItemSpinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // MainMenuAdapter instead passes the RecyclerView as parent with attach false, so the row gets
    // layout params without being added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned root is the layout's own root.
    View root = inflater.inflate(R.layout.spinner_item_menu, parent, false);
    // With a null parent this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // The first absent view stops the lookups; later views are not checked.
    missingId: {
      id = R.id.menuItemSpinner;
      Spinner menuItemSpinner = (Spinner) rootView.findViewById(id);
      if (menuItemSpinner == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws.
      return new SpinnerItemMenuBinding((FrameLayout) rootView, menuItemSpinner);
    }
    // Reached only through the break, with id still R.id.menuItemSpinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
