/*
 * Finds the add-favourite-to-cart screen's views by id once and keeps them in final fields, so
 * callers reach them without further lookups. inflate builds the layout and hands its root to
 * bind. bind looks up each required view and either returns a binding or throws, naming the first
 * id it could not find. The constructor is private, so these static methods are the only way to
 * get a binding.
 */
package co.belvirex.app.cart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.cart.R;

/**
 * Binds the activity_add_favorite_to_cart layout: a LinearLayout holding the toolbar, the
 * progress indicator, the favourites list and the add-to-cart button's layout.
 */
public final class ActivityAddFavoriteToCartBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to LinearLayout, so the layout's root
   * must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton addToCartButton;

  @NonNull
  public final FrameLayout addToCartLayout;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAddFavoriteToCartBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton addToCartButton, @NonNull FrameLayout addToCartLayout,
      @NonNull ProgressBar progressIndicator, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addToCartButton = addToCartButton;
    this.addToCartLayout = addToCartLayout;
    this.progressIndicator = progressIndicator;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddFavoriteToCartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddFavoriteToCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so a parent only supplies layout params and the
    // returned view is the layout's root rather than the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_add_favorite_to_cart, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddFavoriteToCartBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the view that was missing.
    int id;
    // Each null lookup breaks out of this labelled block; the block returns a binding only when
    // all five views have been found.
    missingId: {
      id = R.id.addToCartButton;
      AppCompatButton addToCartButton = rootView.findViewById(id);
      if (addToCartButton == null) {
        break missingId;
      }

      id = R.id.addToCartLayout;
      FrameLayout addToCartLayout = rootView.findViewById(id);
      if (addToCartLayout == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      ProgressBar progressIndicator = rootView.findViewById(id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new ActivityAddFavoriteToCartBinding((LinearLayout) rootView, addToCartButton,
          addToCartLayout, progressIndicator, recyclerView, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
