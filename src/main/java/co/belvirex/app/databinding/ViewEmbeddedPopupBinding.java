/*
 * Wraps an inflated view_embedded_popup tree with typed, non-null references to both arrows, the
 * container and the content holder. inflate creates the tree and hands it to bind, which must find
 * all four by id before it builds the binding, else it throws.
 */
package co.belvirex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.R;

/**
 * Holds the views of view_embedded_popup: in container (a RelativeLayout, as EmbeddedPopup moves
 * the arrows by RelativeLayout margins), the content between an arrow above and one below.
 */
public final class ViewEmbeddedPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView arrowDown;

  @NonNull
  public final ImageView arrowTop;

  /**
   * bind casts the found view to RelativeLayout, so giving container another type in the layout
   * breaks binding with ClassCastException.
   */
  @NonNull
  public final RelativeLayout container;

  /**
   * A FrameLayout like the root, but a separate child found by its own id.
   */
  @NonNull
  public final FrameLayout contentContainer;

  /**
   * Private; bind calls it only after all four lookups returned views.
   */
  private ViewEmbeddedPopupBinding(@NonNull FrameLayout rootView, @NonNull ImageView arrowDown,
      @NonNull ImageView arrowTop, @NonNull RelativeLayout container,
      @NonNull FrameLayout contentContainer) {
    this.rootView = rootView;
    this.arrowDown = arrowDown;
    this.arrowTop = arrowTop;
    this.container = container;
    this.contentContainer = contentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmbeddedPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmbeddedPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned root is the layout's own root.
    View root = inflater.inflate(R.layout.view_embedded_popup, parent, false);
    // With a null parent this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmbeddedPopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // The first absent view stops the lookups; later views are not checked.
    missingId: {
      // Order is arrowDown, arrowTop, container, contentContainer, so a layout missing both arrows
      // reports only arrowDown.
      id = R.id.arrowDown;
      ImageView arrowDown = (ImageView) rootView.findViewById(id);
      if (arrowDown == null) {
        break missingId;
      }

      id = R.id.arrowTop;
      ImageView arrowTop = (ImageView) rootView.findViewById(id);
      if (arrowTop == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = (RelativeLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      // Like the other casts here, this throws ClassCastException if the view with this id has a
      // different type.
      FrameLayout contentContainer = (FrameLayout) rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws.
      return new ViewEmbeddedPopupBinding((FrameLayout) rootView, arrowDown, arrowTop, container,
          contentContainer);
    }
    // Only a break reaches this line, carrying the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
