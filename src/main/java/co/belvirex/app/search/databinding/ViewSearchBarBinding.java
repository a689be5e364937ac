/*
 * Connects the merge layout view_search_bar to code. inflate merges its views into the given
 * parent, and bind looks up the layout's four views in turn, keeping them with that parent as the
 * root. Binding stops at the first id not found, and that id's resource name goes into the thrown
 * exception.
 */
package co.belvirex.app.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.search.R;

/**
 * Holds the views of view_search_bar, a merge layout: the root is the parent it was merged into.
 */
public final class ViewSearchBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView barcodeImageView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView photoSearchImageView;

  @NonNull
  public final ImageView searchIcon;

  private ViewSearchBarBinding(@NonNull View rootView, @NonNull ImageView barcodeImageView,
      @NonNull EditText editText, @NonNull ImageView photoSearchImageView,
      @NonNull ImageView searchIcon) {
    this.rootView = rootView;
    this.barcodeImageView = barcodeImageView;
    this.editText = editText;
    this.photoSearchImageView = photoSearchImageView;
    this.searchIcon = searchIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A merge layout needs its parent and is always attached to it.
    if (parent == null) {
      // The annotation is not checked at run time, so a null parent passed from Java is rejected
      // here by name.
      throw new NullPointerException("parent");
    }
    // Given a parent and no attach flag, inflate attaches, so the merged views become the parent's
    // own children.
    inflater.inflate(R.layout.view_search_bar, parent);
    // The parent is searched because the merged views have no root of their own, and it also
    // becomes the binding's root.
    return bind(parent);
  }

  @NonNull
  public static ViewSearchBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // The first absent view stops the lookups; later views are not checked.
    missingId: {
      id = R.id.barcodeImageView;
      ImageView barcodeImageView = (ImageView) rootView.findViewById(id);
      if (barcodeImageView == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = (EditText) rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.photoSearchImageView;
      ImageView photoSearchImageView = (ImageView) rootView.findViewById(id);
      if (photoSearchImageView == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = (ImageView) rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }

      // No cast is applied: the root is whatever view the layout was merged into.
      return new ViewSearchBarBinding(rootView, barcodeImageView, editText, photoSearchImageView,
          searchIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
