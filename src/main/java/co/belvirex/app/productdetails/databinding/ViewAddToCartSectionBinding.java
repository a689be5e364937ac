/*
 * Binds the add-to-cart section layout, whose root is a FrameLayout, to typed references for its
 * buttons and notify views. inflate inflates the resource, can attach it to a parent, and then
 * hands the root to bind. bind looks up each child by ID in declaration order and throws with the
 * resource name of the first missing one. Only bind calls the private constructor, so a returned
 * instance has no null fields.
 */
package co.belvirex.app.productdetails.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.productdetails.R;
import co.belvirex.app.utils.customviews.ThemedBoundedButton;

public final class ViewAddToCartSectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ThemedBoundedButton addToCartButton;

  @NonNull
  public final LinearLayout addToCartLayout;

  /**
   * googlePayButton is held as a ConstraintLayout, not a Button, so any click listener goes on
   * this layout view itself.
   */
  @NonNull
  public final ConstraintLayout googlePayButton;

  @NonNull
  public final TextView notifyTextView;

  @NonNull
  public final FrameLayout notifyWhenAvailableButton;

  @NonNull
  public final ThemedBoundedButton soldOut;

  private ViewAddToCartSectionBinding(@NonNull FrameLayout rootView,
      @NonNull ThemedBoundedButton addToCartButton, @NonNull LinearLayout addToCartLayout,
      @NonNull ConstraintLayout googlePayButton, @NonNull TextView notifyTextView,
      @NonNull FrameLayout notifyWhenAvailableButton, @NonNull ThemedBoundedButton soldOut) {
    this.rootView = rootView;
    this.addToCartButton = addToCartButton;
    this.addToCartLayout = addToCartLayout;
    this.googlePayButton = googlePayButton;
    this.notifyTextView = notifyTextView;
    this.notifyWhenAvailableButton = notifyWhenAvailableButton;
    this.soldOut = soldOut;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddToCartSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressLint("ResourceType")
  public static ViewAddToCartSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root LayoutParams that suit the parent
    // without attaching it. addView below does the attaching and needs a non-null parent when the
    // flag is true.
    View root = inflater.inflate(R.layout.view_add_to_cart_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddToCartSectionBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // id is updated before every lookup so that, after a break, it still names the missing view.
      id = R.id.addToCartButton;
      ThemedBoundedButton addToCartButton = rootView.findViewById(id);
      if (addToCartButton == null) {
        break missingId;
      }

      id = R.id.addToCartLayout;
      LinearLayout addToCartLayout = rootView.findViewById(id);
      if (addToCartLayout == null) {
        break missingId;
      }

      id = R.id.googlePayButton;
      ConstraintLayout googlePayButton = rootView.findViewById(id);
      if (googlePayButton == null) {
        break missingId;
      }

      id = R.id.notifyTextView;
      TextView notifyTextView = rootView.findViewById(id);
      if (notifyTextView == null) {
        break missingId;
      }

      id = R.id.notifyWhenAvailableButton;
      FrameLayout notifyWhenAvailableButton = rootView.findViewById(id);
      if (notifyWhenAvailableButton == null) {
        break missingId;
      }

      id = R.id.soldOut;
      ThemedBoundedButton soldOut = rootView.findViewById(id);
      if (soldOut == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all six children are found, so a root of
      // another class throws ClassCastException here.
      return new ViewAddToCartSectionBinding((FrameLayout) rootView, addToCartButton,
          addToCartLayout, googlePayButton, notifyTextView, notifyWhenAvailableButton, soldOut);
    }
    // getResourceName returns a package:type/entry name; for example, a missing soldOut view is
    // reported with a name ending in ":id/soldOut".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
