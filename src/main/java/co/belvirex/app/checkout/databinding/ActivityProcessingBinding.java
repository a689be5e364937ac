/*
 * Holds typed references to the activity_processing layout: continue button, icon, title,
 * subtitle, product list and progress bar. Inflation goes through inflate, which passes the root
 * to bind. bind finds the six children in a fixed order, casts the root to LinearLayout and builds
 * the holder. A missing child ends the process with an exception that names its resource. The
 * class only locates views and sets no text, visibility or adapter on any of them.
 */
package co.belvirex.app.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.belvirex.app.checkout.R;

public final class ActivityProcessingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final ImageView processingIcon;

  @NonNull
  public final TextView processingSubtitle;

  @NonNull
  public final TextView processingTitle;

  /**
   * The binding stores only the RecyclerView reference. Nothing here sets an adapter or layout
   * manager, so the code using the binding must supply both before items can appear.
   */
  @NonNull
  public final RecyclerView productsRecyclerView;

  /**
   * The binding only references this ProgressBar and never starts, stops or hides it.
   */
  @NonNull
  public final ProgressBar progressBar;

  private ActivityProcessingBinding(@NonNull LinearLayout rootView, @NonNull Button continueButton, @NonNull ImageView processingIcon, @NonNull TextView processingSubtitle, @NonNull TextView processingTitle, @NonNull RecyclerView productsRecyclerView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.processingIcon = processingIcon;
    this.processingSubtitle = processingSubtitle;
    this.processingTitle = processingTitle;
    this.productsRecyclerView = productsRecyclerView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProcessingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's own layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProcessingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root. bind then searches that root,
    // not the parent.
    View root = inflater.inflate(R.layout.activity_processing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProcessingBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it always names the view that was not
    // found.
    missingId: {
      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.processingIcon;
      ImageView processingIcon = ViewBindings.findChildViewById(rootView, id);
      if (processingIcon == null) {
        break missingId;
      }

      id = R.id.processingSubtitle;
      TextView processingSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (processingSubtitle == null) {
        break missingId;
      }

      id = R.id.processingTitle;
      TextView processingTitle = ViewBindings.findChildViewById(rootView, id);
      if (processingTitle == null) {
        break missingId;
      }

      id = R.id.productsRecyclerView;
      RecyclerView productsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (productsRecyclerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // All six lookups have succeeded here. The cast fails with ClassCastException only if the
      // layout root is not a LinearLayout.
      return new ActivityProcessingBinding((LinearLayout) rootView, continueButton, processingIcon, processingSubtitle, processingTitle, productsRecyclerView, progressBar);
    }
    // Turns the numeric ID into a package:type/name string for the message. If
    // productsRecyclerView is missing, for example, the message ends in id/productsRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
