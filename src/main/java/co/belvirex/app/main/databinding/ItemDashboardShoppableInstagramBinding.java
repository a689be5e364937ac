/*
 * Binds a ConstraintLayout-rooted layout holding a title TextView, a RecyclerView, a nested
 * ConstraintLayout named header and a view-all TextView. The inflate overloads create the tree and
 * defer to bind, which resolves the four children in declaration order and builds the holder only
 * when every one is present. Fields are final and set once, so a holder stays tied to the views it
 * was bound against.
 */
package co.belvirex.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.main.R;

public final class ItemDashboardShoppableInstagramBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView collectionTitle;

  @NonNull
  public final RecyclerView fourSixtyRecyclerView;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final TextView viewAll;

  private ItemDashboardShoppableInstagramBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView collectionTitle, @NonNull RecyclerView fourSixtyRecyclerView,
      @NonNull ConstraintLayout header, @NonNull TextView viewAll) {
    this.rootView = rootView;
    this.collectionTitle = collectionTitle;
    this.fourSixtyRecyclerView = fourSixtyRecyclerView;
    this.header = header;
    this.viewAll = viewAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDashboardShoppableInstagramBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build LayoutParams from, so the root's
    // layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardShoppableInstagramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dashboard_shoppable_instagram, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardShoppableInstagramBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // Each child is found and null-checked before the next is sought. A layout lacking both header
    // and viewAll reports header, because header is checked first and the break leaves id at
    // R.id.header.
    missingId: {
      id = R.id.collectionTitle;
      TextView collectionTitle = (TextView) rootView.findViewById(id);
      if (collectionTitle == null) {
        break missingId;
      }

      id = R.id.fourSixtyRecyclerView;
      RecyclerView fourSixtyRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (fourSixtyRecyclerView == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = (ConstraintLayout) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.viewAll;
      TextView viewAll = (TextView) rootView.findViewById(id);
      if (viewAll == null) {
        break missingId;
      }

      return new ItemDashboardShoppableInstagramBinding((ConstraintLayout) rootView,
          collectionTitle, fourSixtyRecyclerView, header, viewAll);
    }
    // getResourceName resolves the recorded id against the root's resources. If the id is unknown
    // there, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
