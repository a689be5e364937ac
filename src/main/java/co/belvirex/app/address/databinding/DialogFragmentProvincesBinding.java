/*
 * Binds the provinces dialog layout. inflate turns the layout resource into views and passes the
 * root to bind. bind then looks up the search field and the list by id and wraps them with the
 * root. bind fails at once with the resource name of the first child id it cannot find, so a
 * renamed or removed view shows up at inflation rather than later.
 */
package co.belvirex.app.address.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.belvirex.app.address.R;

public final class DialogFragmentProvincesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView provincesRecyclerView;

  @NonNull
  public final EditText provincesSearch;

  private DialogFragmentProvincesBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView provincesRecyclerView, @NonNull EditText provincesSearch) {
    this.rootView = rootView;
    this.provincesRecyclerView = provincesRecyclerView;
    this.provincesSearch = provincesSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentProvincesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentProvincesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and then added by hand, so when attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_fragment_provinces, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentProvincesBinding bind(@NonNull View rootView) {
    // Holds the id looked up last, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.provincesRecyclerView;
      RecyclerView provincesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (provincesRecyclerView == null) {
        break missingId;
      }

      id = R.id.provincesSearch;
      EditText provincesSearch = ViewBindings.findChildViewById(rootView, id);
      if (provincesSearch == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new DialogFragmentProvincesBinding((LinearLayout) rootView, provincesRecyclerView, provincesSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
