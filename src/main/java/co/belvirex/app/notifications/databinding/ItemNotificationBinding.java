/*
 * Caches the six views of one notification row, so a list holder can fill the logo, store name,
 * title, message, date and product image without repeated lookups. inflate creates the row and
 * hands it to bind, which checks each view in turn and builds the binding only when all six exist.
 */
package co.belvirex.app.notifications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.utils.customviews.CardImageView;
import co.belvirex.app.notifications.R;

/**
 * Binds the item_notification layout: the app's logo and name, the notification's title, message and date, and its product's image.
 */
public final class ItemNotificationBinding implements ViewBinding {
  /**
   * The row's top view. bind casts it to LinearLayout, so the layout must keep that root type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardImageView appLogoCardImageView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final CardImageView productCardImageView;

  @NonNull
  public final TextView storeNameTextView;

  @NonNull
  public final TextView titleTextView;

  private ItemNotificationBinding(@NonNull LinearLayout rootView, @NonNull CardImageView appLogoCardImageView, @NonNull TextView dateTextView, @NonNull TextView messageTextView, @NonNull CardImageView productCardImageView, @NonNull TextView storeNameTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.appLogoCardImageView = appLogoCardImageView;
    this.dateTextView = dateTextView;
    this.messageTextView = messageTextView;
    this.productCardImageView = productCardImageView;
    this.storeNameTextView = storeNameTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a row with no parent container; the result is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row itself rather than the parent. Adding it
    // by hand afterwards keeps that return value for bind.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block to the exception below. Lookups stop at the first
    // absence, so a missing dateTextView is reported even if titleTextView is also absent.
    missingId: {
      id = R.id.appLogoCardImageView;
      CardImageView appLogoCardImageView = rootView.findViewById(id);
      if (appLogoCardImageView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = rootView.findViewById(id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = rootView.findViewById(id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.productCardImageView;
      CardImageView productCardImageView = rootView.findViewById(id);
      if (productCardImageView == null) {
        break missingId;
      }

      id = R.id.storeNameTextView;
      TextView storeNameTextView = rootView.findViewById(id);
      if (storeNameTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ItemNotificationBinding((LinearLayout) rootView, appLogoCardImageView, dateTextView, messageTextView, productCardImageView, storeNameTextView, titleTextView);
    }
    // getResourceName gives the package-qualified form, such as package:id/entry, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
