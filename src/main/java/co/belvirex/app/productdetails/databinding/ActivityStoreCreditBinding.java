/*
 * Exposes the toolbar and the store credit TextView of its layout as non-null fields. Creation
 * always runs through bind, either directly or via inflate. bind checks toolbar, then
 * storeCreditTextView, and throws NullPointerException naming the first one it does not find.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import co.belvirex.app.productdetails.R;

/**
 * Binds activity_store_credit.
 */
public final class ActivityStoreCreditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView storeCreditTextView;

  private ActivityStoreCreditBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView storeCreditTextView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.storeCreditTextView = storeCreditTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows ViewBinding's View return type to LinearLayout, the same object cast in bind, so
    // callers can use LinearLayout methods without casting.
    return rootView;
  }

  @NonNull
  public static ActivityStoreCreditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoreCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns this layout's root for bind. When attaching is
    // requested, addView does it separately, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_store_credit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoreCreditBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the code after the block can read which lookup
    // failed.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.storeCreditTextView;
      TextView storeCreditTextView = rootView.findViewById(id);
      if (storeCreditTextView == null) {
        break missingId;
      }

      return new ActivityStoreCreditBinding((LinearLayout) rootView, toolbar, storeCreditTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
