/*
 * Holds the five text views of one order row: date, days, description, others and total. inflate
 * builds the row, and bind looks up each view by ID, returning a binding only when all five are
 * present and otherwise throwing with the missing view's name.
 */
package co.belvirex.app.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.order.R;

/**
 * Binds the item_order layout: an order's age, first item, total, date and count of other items.
 */
public final class ItemOrderBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the row's top view to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView orderDate;

  @NonNull
  public final TextView orderDays;

  @NonNull
  public final TextView orderDescription;

  @NonNull
  public final TextView orderOthers;

  @NonNull
  public final TextView orderTotal;

  /**
   * Private, so a binding exists only after bind has found every view.
   */
  private ItemOrderBinding(@NonNull LinearLayout rootView, @NonNull TextView orderDate, @NonNull TextView orderDays, @NonNull TextView orderDescription, @NonNull TextView orderOthers, @NonNull TextView orderTotal) {
    this.rootView = rootView;
    this.orderDate = orderDate;
    this.orderDays = orderDays;
    this.orderDescription = orderDescription;
    this.orderOthers = orderOthers;
    this.orderTotal = orderTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // A row without a container gets no parent layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the row root. When attachToParent is true, the
    // row is then added to parent by hand.
    View root = inflater.inflate(R.layout.item_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderBinding bind(@NonNull View rootView) {
    int id;
    // Checks run orderDate, orderDays, orderDescription, orderOthers, orderTotal. A null result
    // breaks to the throw below with id at the failed lookup, for example orderOthers when the
    // first three were found.
    missingId: {
      id = R.id.orderDate;
      TextView orderDate = rootView.findViewById(id);
      if (orderDate == null) {
        break missingId;
      }

      id = R.id.orderDays;
      TextView orderDays = rootView.findViewById(id);
      if (orderDays == null) {
        break missingId;
      }

      id = R.id.orderDescription;
      TextView orderDescription = rootView.findViewById(id);
      if (orderDescription == null) {
        break missingId;
      }

      id = R.id.orderOthers;
      TextView orderOthers = rootView.findViewById(id);
      if (orderOthers == null) {
        break missingId;
      }

      id = R.id.orderTotal;
      TextView orderTotal = rootView.findViewById(id);
      if (orderTotal == null) {
        break missingId;
      }

      return new ItemOrderBinding((LinearLayout) rootView, orderDate, orderDays, orderDescription, orderOthers, orderTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
