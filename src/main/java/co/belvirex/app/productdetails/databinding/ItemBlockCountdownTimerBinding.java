/*
 * Holds the countdown block's card, headline and four PDPCountdownUnitView units as final typed
 * fields. Every instance comes from bind, which inflate calls on the freshly inflated root. bind
 * looks up the six ids in alphabetical field order and throws on the first one that is missing. As
 * a result, the four unit views and the other fields are all present together.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.productdetails.R;
import co.belvirex.app.productdetails.utils.customviews.PDPCountdownUnitView;

/**
 * Typed references to the views of item_block_countdown_timer, whose root is a LinearLayout; all fields are non-null once
 * constructed.
 */
public final class ItemBlockCountdownTimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView countdownTimerCardView;

  /**
   * Typed as the custom PDPCountdownUnitView, so the view with this id must be of that class.
   * Because findViewById has a generic return type, a mismatch fails with ClassCastException at
   * the assignment in bind.
   */
  @NonNull
  public final PDPCountdownUnitView daysView;

  @NonNull
  public final TextView headlineTextView;

  @NonNull
  public final PDPCountdownUnitView hoursView;

  @NonNull
  public final PDPCountdownUnitView minutesView;

  @NonNull
  public final PDPCountdownUnitView secondsView;

  /**
   * Argument order mirrors the alphabetical lookups in bind, which places headlineTextView between
   * daysView and hoursView.
   */
  private ItemBlockCountdownTimerBinding(@NonNull LinearLayout rootView, @NonNull CardView countdownTimerCardView, @NonNull PDPCountdownUnitView daysView, @NonNull TextView headlineTextView, @NonNull PDPCountdownUnitView hoursView, @NonNull PDPCountdownUnitView minutesView, @NonNull PDPCountdownUnitView secondsView) {
    this.rootView = rootView;
    this.countdownTimerCardView = countdownTimerCardView;
    this.daysView = daysView;
    this.headlineTextView = headlineTextView;
    this.hoursView = hoursView;
    this.minutesView = minutesView;
    this.secondsView = secondsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout cast in bind, typed more narrowly than ViewBinding's View.
    return rootView;
  }

  @NonNull
  public static ItemBlockCountdownTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockCountdownTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached, so bind receives the layout's LinearLayout. addView then
    // attaches it when requested, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_block_countdown_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockCountdownTimerBinding bind(@NonNull View rootView) {
    int id;
    // Example: if secondsView is absent, five lookups succeed and id ends as R.id.secondsView, so
    // the error names that view. A binding with a null unit is never returned.
    missingId: {
      id = R.id.countdownTimerCardView;
      CardView countdownTimerCardView = rootView.findViewById(id);
      if (countdownTimerCardView == null) {
        break missingId;
      }

      id = R.id.daysView;
      PDPCountdownUnitView daysView = rootView.findViewById(id);
      if (daysView == null) {
        break missingId;
      }

      id = R.id.headlineTextView;
      TextView headlineTextView = rootView.findViewById(id);
      if (headlineTextView == null) {
        break missingId;
      }

      id = R.id.hoursView;
      PDPCountdownUnitView hoursView = rootView.findViewById(id);
      if (hoursView == null) {
        break missingId;
      }

      id = R.id.minutesView;
      PDPCountdownUnitView minutesView = rootView.findViewById(id);
      if (minutesView == null) {
        break missingId;
      }

      id = R.id.secondsView;
      PDPCountdownUnitView secondsView = rootView.findViewById(id);
      if (secondsView == null) {
        break missingId;
      }

      return new ItemBlockCountdownTimerBinding((LinearLayout) rootView, countdownTimerCardView, daysView, headlineTextView, hoursView, minutesView, secondsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
