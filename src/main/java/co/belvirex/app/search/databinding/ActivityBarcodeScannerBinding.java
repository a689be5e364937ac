/*
 * Holds typed references to activity_barcode_scanner's views. inflate builds the layout and passes
 * it to bind. bind finds each required id under the root and returns the holder, or throws naming
 * the first id it could not find.
 */
package co.belvirex.app.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.search.R;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Binds activity_barcode_scanner: the camera's barcode view and the back button.
 */
public final class ActivityBarcodeScannerBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; the cast in bind requires it to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DecoratedBarcodeView barcodeView;

  @NonNull
  public final ImageView backImageView;

  private ActivityBarcodeScannerBinding(@NonNull FrameLayout rootView, @NonNull DecoratedBarcodeView barcodeView, @NonNull ImageView backImageView) {
    this.rootView = rootView;
    this.barcodeView = barcodeView;
    this.backImageView = backImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root even when a parent is given, and bind
    // needs that root. The parent still supplies its layout params.
    View root = inflater.inflate(R.layout.activity_barcode_scanner, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarcodeScannerBinding bind(@NonNull View rootView) {
    // The id being looked up, so that a missing view is reported by name.
    int id;
    // A failed lookup breaks out of this block with id still set to that view's id, skipping
    // construction.
    missingId: {
      id = R.id.barcodeView;
      DecoratedBarcodeView barcodeView = rootView.findViewById(id);
      if (barcodeView == null) {
        break missingId;
      }

      id = R.id.backImageView;
      ImageView backImageView = rootView.findViewById(id);
      if (backImageView == null) {
        break missingId;
      }

      return new ActivityBarcodeScannerBinding((FrameLayout) rootView, barcodeView, backImageView);
    }
    // The full resource name makes the message identify the view rather than give just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
