/*
 * Binds the views of the selected-store item layout to typed fields, either by inflating that
 * layout or by looking the views up under an existing root. Both inflate overloads end in bind,
 * which looks up the four required child ids in turn and builds the binding only if all are found.
 * If any id is missing, bind throws with that id's resource name.
 */
package co.belvirex.app.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.checkout.R;

public final class ItemSelectedStoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView editStore;

  @NonNull
  public final CardView inStoreLayout;

  @NonNull
  public final TextView shipToStoreTitle;

  @NonNull
  public final TextView storeName;

  private ItemSelectedStoreBinding(@NonNull final FrameLayout rootView,
      @NonNull final ImageView editStore, @NonNull final CardView inStoreLayout,
      @NonNull final TextView shipToStoreTitle, @NonNull final TextView storeName) {
    this.rootView = rootView;
    this.editStore = editStore;
    this.inStoreLayout = inStoreLayout;
    this.shipToStoreTitle = shipToStoreTitle;
    this.storeName = storeName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectedStoreBinding inflate(@NonNull final LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller must add getRoot() to a view tree
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectedStoreBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates with attaching off and adds the root by hand, so bind always gets the layout's own
    // root and not the parent. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    final View root = inflater.inflate(R.layout.item_selected_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectedStoreBinding bind(@NonNull final View rootView) {
    // id keeps the last id looked up, so the exception after the labeled block names the first
    // view that was not found.
    int id;
    missingId: {
      id = R.id.editStore;
      final ImageView editStore = (ImageView) rootView.findViewById(id);
      if (editStore == null) {
        break missingId;
      }

      id = R.id.inStoreLayout;
      final CardView inStoreLayout = (CardView) rootView.findViewById(id);
      if (inStoreLayout == null) {
        break missingId;
      }

      id = R.id.shipToStoreTitle;
      final TextView shipToStoreTitle = (TextView) rootView.findViewById(id);
      if (shipToStoreTitle == null) {
        break missingId;
      }

      id = R.id.storeName;
      final TextView storeName = (TextView) rootView.findViewById(id);
      if (storeName == null) {
        break missingId;
      }

      // The cast requires the layout's root view to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new ItemSelectedStoreBinding((FrameLayout) rootView, editStore, inStoreLayout,
          shipToStoreTitle, storeName);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
