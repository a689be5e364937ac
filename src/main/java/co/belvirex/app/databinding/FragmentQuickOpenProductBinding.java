/*
 * Wraps the fragment_quick_open_product layout, exposing nine of its child views as final fields
 * fixed at construction, plus the ConstraintLayout root returned by getRoot. Instances come only
 * from bind, reached directly or through the inflate overloads. bind checks the nine child ids in
 * a fixed order and either returns a complete binding or throws, so a constructed binding never
 * holds a missing view. The fields are assigned once in the private constructor, so a binding
 * keeps pointing at the same views for its whole life.
 */
package co.belvirex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.R;

public final class FragmentQuickOpenProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton baseDoneButton;

  @NonNull
  public final View dividerView;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView promoBannerLabelAboveTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView viewProduct;

  private FragmentQuickOpenProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton baseDoneButton, @NonNull View dividerView,
      @NonNull CardView imageCard, @NonNull TextView itemName, @NonNull TextView priceTextView,
      @NonNull ImageView productImage, @NonNull TextView promoBannerLabelAboveTitle,
      @NonNull RecyclerView recyclerView, @NonNull TextView viewProduct) {
    this.rootView = rootView;
    this.baseDoneButton = baseDoneButton;
    this.dividerView = dividerView;
    this.imageCard = imageCard;
    this.itemName = itemName;
    this.priceTextView = priceTextView;
    this.productImage = productImage;
    this.promoBannerLabelAboveTitle = promoBannerLabelAboveTitle;
    this.recyclerView = recyclerView;
    this.viewProduct = viewProduct;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuickOpenProductBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and no attachment, so the root gets no
    // layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickOpenProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; the view is attached
    // separately below so that bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_quick_open_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickOpenProductBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so when a view is absent, the break leaves id naming
    // exactly that view and no later one.
    int id;
    missingId: {
      id = R.id.baseDoneButton;
      AppCompatButton baseDoneButton = rootView.findViewById(id);
      if (baseDoneButton == null) {
        break missingId;
      }

      // dividerView is held as a plain View, so any view type under this id is accepted.
      id = R.id.dividerView;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.imageCard;
      CardView imageCard = rootView.findViewById(id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = rootView.findViewById(id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.productImage;
      ImageView productImage = rootView.findViewById(id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.promoBannerLabelAboveTitle;
      TextView promoBannerLabelAboveTitle = rootView.findViewById(id);
      if (promoBannerLabelAboveTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.viewProduct;
      TextView viewProduct = rootView.findViewById(id);
      if (viewProduct == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a layout whose root is another type fails
      // with a ClassCastException even when every child was found.
      return new FragmentQuickOpenProductBinding((ConstraintLayout) rootView, baseDoneButton,
          dividerView, imageCard, itemName, priceTextView, productImage, promoBannerLabelAboveTitle,
          recyclerView, viewProduct);
    }
    // getResourceName turns the numeric id into its full resource name for the message, and the
    // failure is raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
