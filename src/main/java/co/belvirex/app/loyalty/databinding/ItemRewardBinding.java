/*
 * Holds typed references to the name, description and lock views of one item_reward row. bind
 * looks the three up by id, in that order, beneath the given root and returns the holder only when
 * all exist. Otherwise it throws a NullPointerException naming the first missing id. Both inflate
 * overloads end in bind.
 */
package co.belvirex.app.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import co.belvirex.app.loyalty.R;

/**
 * Binds item_reward.
 */
public final class ItemRewardBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the row's top view must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView lockImageView;

  private ItemRewardBinding(@NonNull LinearLayout rootView, @NonNull TextView nameTextView, @NonNull TextView descriptionTextView, @NonNull ImageView lockImageView) {
    this.rootView = rootView;
    this.nameTextView = nameTextView;
    this.descriptionTextView = descriptionTextView;
    this.lockImageView = lockImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the row's own root rather than the parent, and the
    // parent only lends layout params. When attaching is requested, the parent must be non-null.
    View root = inflater.inflate(R.layout.item_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRewardBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the throw below names the missing view, for
    // example lockImageView when only it is absent.
    int id;
    missingId: {
      id = R.id.nameTextView;
      TextView nameTextView = rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.lockImageView;
      ImageView lockImageView = rootView.findViewById(id);
      if (lockImageView == null) {
        break missingId;
      }

      return new ItemRewardBinding((LinearLayout) rootView, nameTextView, descriptionTextView, lockImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
