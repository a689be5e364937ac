/*
 * Gives typed, non-null access to the views of the item_summary layout: value and label texts,
 * several LinearLayout containers, a count, a notes text and a nested RecyclerView. Both inflate
 * overloads end in bind, which looks up all eighteen children by id under the root. It passes them
 * to the private constructor only when every one exists. Nothing here sets text, visibility or
 * adapters; it only finds the views, and whoever holds the binding fills them. A missing child
 * ends binding with a NullPointerException naming its id.
 */
package co.belvirex.app.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.belvirex.app.checkout.R;

public final class ItemSummaryBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout, and the same object getRoot returns. A layout
   * with another root type fails in bind with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView discountCode;

  /**
   * Each ...Layout container is looked up by its own id, apart from the value texts, so it is a
   * separate required view whose absence stops binding.
   */
  @NonNull
  public final LinearLayout discountLayout;

  @NonNull
  public final TextView discountValue;

  @NonNull
  public final LinearLayout dutiesLayout;

  @NonNull
  public final TextView dutiesValue;

  @NonNull
  public final LinearLayout giftCardLayout;

  @NonNull
  public final TextView giftCardValue;

  @NonNull
  public final TextView itemsCount;

  @NonNull
  public final LinearLayout notesLayout;

  @NonNull
  public final TextView orderNotes;

  /**
   * Bound like any other child. No adapter or layout manager is set here, so it shows nothing
   * until the holder of the binding supplies them.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView shippingLabel;

  @NonNull
  public final TextView shippingValue;

  @NonNull
  public final TextView subtotalLabel;

  @NonNull
  public final TextView subtotalValue;

  @NonNull
  public final TextView taxLabel;

  @NonNull
  public final TextView taxValue;

  @NonNull
  public final TextView totalValue;

  /**
   * Private, with parameters in the same alphabetical order in which bind finds the views. Callers
   * get instances only through bind or inflate.
   */
  private ItemSummaryBinding(@NonNull LinearLayout rootView, @NonNull TextView discountCode, @NonNull LinearLayout discountLayout, @NonNull TextView discountValue, @NonNull LinearLayout dutiesLayout, @NonNull TextView dutiesValue, @NonNull LinearLayout giftCardLayout, @NonNull TextView giftCardValue, @NonNull TextView itemsCount, @NonNull LinearLayout notesLayout, @NonNull TextView orderNotes, @NonNull RecyclerView recyclerView, @NonNull TextView shippingLabel, @NonNull TextView shippingValue, @NonNull TextView subtotalLabel, @NonNull TextView subtotalValue, @NonNull TextView taxLabel, @NonNull TextView taxValue, @NonNull TextView totalValue) {
    this.rootView = rootView;
    this.discountCode = discountCode;
    this.discountLayout = discountLayout;
    this.discountValue = discountValue;
    this.dutiesLayout = dutiesLayout;
    this.dutiesValue = dutiesValue;
    this.giftCardLayout = giftCardLayout;
    this.giftCardValue = giftCardValue;
    this.itemsCount = itemsCount;
    this.notesLayout = notesLayout;
    this.orderNotes = orderNotes;
    this.recyclerView = recyclerView;
    this.shippingLabel = shippingLabel;
    this.shippingValue = shippingValue;
    this.subtotalLabel = subtotalLabel;
    this.subtotalValue = subtotalValue;
    this.taxLabel = taxLabel;
    this.taxValue = taxValue;
    this.totalValue = totalValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: with no parent, the inflater drops the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attaching, because inflating with attach true would return
    // the parent, and bind needs this layout's root. The parent still provides layout parameters
    // during inflation.
    View root = inflater.inflate(R.layout.item_summary, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a view that is already this layout's root, and every lookup searches only below it.
   */
  @NonNull
  public static ItemSummaryBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup breaks out with id naming the missing view. The return at
    // the end runs only when all eighteen were found.
    missingId: {
      // Lookups go in alphabetical field order, so when several views are missing, the first in
      // this order is reported; discountValue, for example, is named before totalValue.
      id = R.id.discountCode;
      TextView discountCode = ViewBindings.findChildViewById(rootView, id);
      if (discountCode == null) {
        break missingId;
      }

      id = R.id.discountLayout;
      LinearLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = R.id.discountValue;
      TextView discountValue = ViewBindings.findChildViewById(rootView, id);
      if (discountValue == null) {
        break missingId;
      }

      id = R.id.dutiesLayout;
      LinearLayout dutiesLayout = ViewBindings.findChildViewById(rootView, id);
      if (dutiesLayout == null) {
        break missingId;
      }

      id = R.id.dutiesValue;
      TextView dutiesValue = ViewBindings.findChildViewById(rootView, id);
      if (dutiesValue == null) {
        break missingId;
      }

      id = R.id.giftCardLayout;
      LinearLayout giftCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftCardLayout == null) {
        break missingId;
      }

      id = R.id.giftCardValue;
      TextView giftCardValue = ViewBindings.findChildViewById(rootView, id);
      if (giftCardValue == null) {
        break missingId;
      }

      id = R.id.itemsCount;
      TextView itemsCount = ViewBindings.findChildViewById(rootView, id);
      if (itemsCount == null) {
        break missingId;
      }

      id = R.id.notesLayout;
      LinearLayout notesLayout = ViewBindings.findChildViewById(rootView, id);
      if (notesLayout == null) {
        break missingId;
      }

      id = R.id.orderNotes;
      TextView orderNotes = ViewBindings.findChildViewById(rootView, id);
      if (orderNotes == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The generic lookup takes its type from the variable, so a view with this id but of another
      // class fails here with ClassCastException.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shippingLabel;
      TextView shippingLabel = ViewBindings.findChildViewById(rootView, id);
      if (shippingLabel == null) {
        break missingId;
      }

      id = R.id.shippingValue;
      TextView shippingValue = ViewBindings.findChildViewById(rootView, id);
      if (shippingValue == null) {
        break missingId;
      }

      id = R.id.subtotalLabel;
      TextView subtotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtotalLabel == null) {
        break missingId;
      }

      id = R.id.subtotalValue;
      TextView subtotalValue = ViewBindings.findChildViewById(rootView, id);
      if (subtotalValue == null) {
        break missingId;
      }

      id = R.id.taxLabel;
      TextView taxLabel = ViewBindings.findChildViewById(rootView, id);
      if (taxLabel == null) {
        break missingId;
      }

      id = R.id.taxValue;
      TextView taxValue = ViewBindings.findChildViewById(rootView, id);
      if (taxValue == null) {
        break missingId;
      }

      id = R.id.totalValue;
      TextView totalValue = ViewBindings.findChildViewById(rootView, id);
      if (totalValue == null) {
        break missingId;
      }

      // Reached only when every lookup is non-null; the root is cast, not looked up.
      return new ItemSummaryBinding((LinearLayout) rootView, discountCode, discountLayout, discountValue, dutiesLayout, dutiesValue, giftCardLayout, giftCardValue, itemsCount, notesLayout, orderNotes, recyclerView, shippingLabel, shippingValue, subtotalLabel, subtotalValue, taxLabel, taxValue, totalValue);
    }
    // getResourceName resolves the numeric id to its package:type/name text, so the message shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
