/*
 * Binds the shoppable block layout, a ConstraintLayout root holding a recycler view and two
 * labels, titleTextView and viewAllTextView. Instances come only from bind, reached directly or
 * through inflate, and bind requires all three children to exist. The fields are final, so a
 * binding stays tied to the one view tree it was built from.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.productdetails.R;

public final class ItemBlockShoppableInstagramBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView shoppableInstagramRecyclerView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView viewAllTextView;

  private ItemBlockShoppableInstagramBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView shoppableInstagramRecyclerView, @NonNull TextView titleTextView,
      @NonNull TextView viewAllTextView) {
    this.rootView = rootView;
    this.shoppableInstagramRecyclerView = shoppableInstagramRecyclerView;
    this.titleTextView = titleTextView;
    this.viewAllTextView = viewAllTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockShoppableInstagramBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params from the layout file are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockShoppableInstagramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false gives back the inflated root rather than the parent, so bind gets the
    // ConstraintLayout. A true attachToParent needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.item_block_shoppable_instagram, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockShoppableInstagramBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Only the first missing view in the order list, title, view-all is reported, because each
    // failed check breaks out before later lookups run.
    missingId: {
      id = R.id.shoppableInstagramRecyclerView;
      RecyclerView shoppableInstagramRecyclerView = rootView.findViewById(id);
      if (shoppableInstagramRecyclerView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.viewAllTextView;
      TextView viewAllTextView = rootView.findViewById(id);
      if (viewAllTextView == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. A root that is not a ConstraintLayout makes
      // this cast throw.
      return new ItemBlockShoppableInstagramBinding((ConstraintLayout) rootView,
          shoppableInstagramRecyclerView, titleTextView, viewAllTextView);
    }
    // id still holds the failed lookup's id, and its resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
