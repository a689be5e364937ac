/*
 * Binds the countdown row. inflate loads item_dashboard_countdown_timer, and bind looks up nine
 * TextViews: a title, plus a number and a unit label for each of days, hours, minutes and seconds.
 * All nine must exist. The lookups run in alphabetical id order, and the first missing id is named
 * in a NullPointerException. getRoot returns the LinearLayout root, and each field keeps the same
 * view for the binding's life.
 */
package co.belvirex.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.main.R;

/**
 * Holds the views of item_dashboard_countdown_timer: the title and, for days, hours, minutes and
 * seconds, a number and its unit.
 */
public final class ItemDashboardCountdownTimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This holds the day unit, and daysNumberTextView holds its count. Hours, minutes and seconds
   * follow the same pairing.
   */
  @NonNull
  public final TextView dayTextView;

  @NonNull
  public final TextView daysNumberTextView;

  /**
   * Unit label for hours; the count goes in hoursNumberTextView.
   */
  @NonNull
  public final TextView hourTextView;

  @NonNull
  public final TextView hoursNumberTextView;

  /**
   * Unit label for minutes; the count goes in minutesNumberTextView.
   */
  @NonNull
  public final TextView minuteTextView;

  @NonNull
  public final TextView minutesNumberTextView;

  /**
   * Unit label for seconds; the count goes in secondsNumberTextView.
   */
  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView secondsNumberTextView;

  /**
   * The row's title, which bind looks up last.
   */
  @NonNull
  public final TextView textViewTitle;

  /**
   * Private; bind passes the nine views in the same order as the fields.
   */
  private ItemDashboardCountdownTimerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dayTextView, @NonNull TextView daysNumberTextView,
      @NonNull TextView hourTextView, @NonNull TextView hoursNumberTextView,
      @NonNull TextView minuteTextView, @NonNull TextView minutesNumberTextView,
      @NonNull TextView secondTextView, @NonNull TextView secondsNumberTextView,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.dayTextView = dayTextView;
    this.daysNumberTextView = daysNumberTextView;
    this.hourTextView = hourTextView;
    this.hoursNumberTextView = hoursNumberTextView;
    this.minuteTextView = minuteTextView;
    this.minutesNumberTextView = minutesNumberTextView;
    this.secondTextView = secondTextView;
    this.secondsNumberTextView = secondsNumberTextView;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDashboardCountdownTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardCountdownTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned root is the layout's own root.
    View root = inflater.inflate(R.layout.item_dashboard_countdown_timer, parent, false);
    // With a null parent this throws NullPointerException.
    if (attachToParent) {
      // Attached only after inflation, so bind always receives the row's own root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardCountdownTimerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // The first absent view stops the lookups; later views are not checked.
    missingId: {
      id = R.id.dayTextView;
      // The order is alphabetical by id, not by screen position. If both dayTextView and
      // textViewTitle are absent, the error names dayTextView.
      TextView dayTextView = (TextView) rootView.findViewById(id);
      if (dayTextView == null) {
        break missingId;
      }

      id = R.id.daysNumberTextView;
      TextView daysNumberTextView = (TextView) rootView.findViewById(id);
      if (daysNumberTextView == null) {
        break missingId;
      }

      id = R.id.hourTextView;
      TextView hourTextView = (TextView) rootView.findViewById(id);
      if (hourTextView == null) {
        break missingId;
      }

      id = R.id.hoursNumberTextView;
      // Every lookup is cast to TextView, so each of the nine ids must sit on a TextView or a
      // subclass.
      TextView hoursNumberTextView = (TextView) rootView.findViewById(id);
      if (hoursNumberTextView == null) {
        break missingId;
      }

      id = R.id.minuteTextView;
      TextView minuteTextView = (TextView) rootView.findViewById(id);
      if (minuteTextView == null) {
        break missingId;
      }

      id = R.id.minutesNumberTextView;
      TextView minutesNumberTextView = (TextView) rootView.findViewById(id);
      if (minutesNumberTextView == null) {
        break missingId;
      }

      id = R.id.secondTextView;
      TextView secondTextView = (TextView) rootView.findViewById(id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.secondsNumberTextView;
      // secondsNumberTextView is checked before the title, so a layout missing only the title
      // passes eight lookups before failing.
      TextView secondsNumberTextView = (TextView) rootView.findViewById(id);
      if (secondsNumberTextView == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      // This is the last lookup; reaching the return means all nine views were found.
      TextView textViewTitle = (TextView) rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new ItemDashboardCountdownTimerBinding((LinearLayout) rootView, dayTextView,
          daysNumberTextView, hourTextView, hoursNumberTextView, minuteTextView,
          minutesNumberTextView, secondTextView, secondsNumberTextView, textViewTitle);
    }
    // Reached only through a break; id names the one view that failed, even when later ones are
    // also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
