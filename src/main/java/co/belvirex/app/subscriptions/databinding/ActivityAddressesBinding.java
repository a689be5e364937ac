/*
 * Wraps the inflated activity_addresses layout, giving the toolbar, address list, add and save
 * buttons, save card and progress indicator as fields. inflate creates the view tree and passes
 * its root to bind. bind looks up the six children in a fixed order and builds the binding only
 * when every one is found; otherwise it throws, naming the first missing ID.
 */
package co.belvirex.app.subscriptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.subscriptions.R;

/**
 * Binds activity_addresses: the toolbar, the list of addresses, the add button and the save button's card, with the progress indicator.
 */
public final class ActivityAddressesBinding implements ViewBinding {
  /**
   * The layout's root, kept private and returned by getRoot; bind requires it to be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addNewAddressButton;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final FrameLayout saveButtonCard;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAddressesBinding(@NonNull LinearLayout rootView, @NonNull Button addNewAddressButton, @NonNull ProgressBar progressIndicator, @NonNull RecyclerView recyclerView, @NonNull Button saveButton, @NonNull FrameLayout saveButtonCard, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addNewAddressButton = addNewAddressButton;
    this.progressIndicator = progressIndicator;
    this.recyclerView = recyclerView;
    this.saveButton = saveButton;
    this.saveButtonCard = saveButtonCard;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching afterwards by hand keeps root
    // pointing at the layout's own root, which bind needs, rather than at the parent.
    View root = inflater.inflate(R.layout.activity_addresses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressesBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id set to the child just searched, so the message below names
    // the first missing one. With progressIndicator and toolbar both gone, only progressIndicator
    // is reported.
    missingId: {
      id = R.id.addNewAddressButton;
      Button addNewAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (addNewAddressButton == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.saveButtonCard;
      FrameLayout saveButtonCard = ViewBindings.findChildViewById(rootView, id);
      if (saveButtonCard == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast happens after all lookups, so a root of another type fails with
      // ClassCastException rather than the missing-ID error.
      return new ActivityAddressesBinding((LinearLayout) rootView, addNewAddressButton, progressIndicator, recyclerView, saveButton, saveButtonCard, toolbar);
    }
    // getResourceName turns the int ID into its full resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
