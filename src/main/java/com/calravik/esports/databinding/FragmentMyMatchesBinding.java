/*
 * Holds the views of the my-matches fragment layout in final fields so code can reach them by
 * name. inflate creates the tree from R.layout.fragment_my_matches, optionally attaches it to a
 * parent, and then calls bind. bind checks nine required children in turn and builds the instance
 * only when all of them are present. Otherwise it throws and names the first missing id. getRoot
 * exposes the ConstraintLayout root that bind was given.
 */
package com.calravik.esports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calravik.esports.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class FragmentMyMatchesBinding implements ViewBinding {
  /**
   * Stored only through the constructor. bind's cast fixes its type at ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutMatchTabs;

  @NonNull
  public final LinearLayout layoutMyMatchesEmpty;

  @NonNull
  public final RecyclerView rvMyMatches;

  @NonNull
  public final ShimmerFrameLayout shimmerMyMatches;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshMyMatches;

  @NonNull
  public final TextView tabCompletedMatches;

  @NonNull
  public final TextView tabLiveMatches;

  @NonNull
  public final TextView tvMyMatchesEmptyBody;

  @NonNull
  public final TextView tvMyMatchesEmptyTitle;

  /**
   * Unreachable from outside the class. Every argument has already passed bind's null checks, so
   * the fields can be trusted to be non-null as annotated.
   */
  private FragmentMyMatchesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutMatchTabs, @NonNull LinearLayout layoutMyMatchesEmpty,
      @NonNull RecyclerView rvMyMatches, @NonNull ShimmerFrameLayout shimmerMyMatches,
      @NonNull SwipeRefreshLayout swipeRefreshMyMatches, @NonNull TextView tabCompletedMatches,
      @NonNull TextView tabLiveMatches, @NonNull TextView tvMyMatchesEmptyBody,
      @NonNull TextView tvMyMatchesEmptyTitle) {
    this.rootView = rootView;
    this.layoutMatchTabs = layoutMatchTabs;
    this.layoutMyMatchesEmpty = layoutMyMatchesEmpty;
    this.rvMyMatches = rvMyMatches;
    this.shimmerMyMatches = shimmerMyMatches;
    this.swipeRefreshMyMatches = swipeRefreshMyMatches;
    this.tabCompletedMatches = tabCompletedMatches;
    this.tabLiveMatches = tabLiveMatches;
    this.tvMyMatchesEmptyBody = tvMyMatchesEmptyBody;
    this.tvMyMatchesEmptyTitle = tvMyMatchesEmptyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root unchanged, which is the view passed to bind or the one inflate
    // produced.
    return rootView;
  }

  @NonNull
  public static FragmentMyMatchesBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyMatchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to size layout params here. Attaching, if requested, happens in the
    // next step.
    View root = inflater.inflate(R.layout.fragment_my_matches, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails at addView with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyMatchesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in field order and stop at the first null. For example, if shimmerMyMatches is
    // missing, the three lookups before it succeed and id ends on that view's id.
    missingId: {
      id = R.id.layoutMatchTabs;
      LinearLayout layoutMatchTabs = ViewBindings.findChildViewById(rootView, id);
      if (layoutMatchTabs == null) {
        break missingId;
      }

      id = R.id.layoutMyMatchesEmpty;
      LinearLayout layoutMyMatchesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyMatchesEmpty == null) {
        break missingId;
      }

      id = R.id.rvMyMatches;
      RecyclerView rvMyMatches = ViewBindings.findChildViewById(rootView, id);
      if (rvMyMatches == null) {
        break missingId;
      }

      id = R.id.shimmerMyMatches;
      ShimmerFrameLayout shimmerMyMatches = ViewBindings.findChildViewById(rootView, id);
      if (shimmerMyMatches == null) {
        break missingId;
      }

      id = R.id.swipeRefreshMyMatches;
      SwipeRefreshLayout swipeRefreshMyMatches = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshMyMatches == null) {
        break missingId;
      }

      id = R.id.tabCompletedMatches;
      TextView tabCompletedMatches = ViewBindings.findChildViewById(rootView, id);
      if (tabCompletedMatches == null) {
        break missingId;
      }

      id = R.id.tabLiveMatches;
      TextView tabLiveMatches = ViewBindings.findChildViewById(rootView, id);
      if (tabLiveMatches == null) {
        break missingId;
      }

      id = R.id.tvMyMatchesEmptyBody;
      TextView tvMyMatchesEmptyBody = ViewBindings.findChildViewById(rootView, id);
      if (tvMyMatchesEmptyBody == null) {
        break missingId;
      }

      id = R.id.tvMyMatchesEmptyTitle;
      TextView tvMyMatchesEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMyMatchesEmptyTitle == null) {
        break missingId;
      }

      // Only reached when all nine views were found. Any other root type than ConstraintLayout
      // fails the cast here.
      return new FragmentMyMatchesBinding((ConstraintLayout) rootView, layoutMatchTabs,
          layoutMyMatchesEmpty, rvMyMatches, shimmerMyMatches, swipeRefreshMyMatches,
          tabCompletedMatches, tabLiveMatches, tvMyMatchesEmptyBody, tvMyMatchesEmptyTitle);
    }
    // Builds the message from the resource name of the failing id, which is more readable than its
    // integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
