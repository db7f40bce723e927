/*
 * Binds the views of the matches fragment layout to public final fields for direct use by callers.
 * The two inflate overloads create the tree from R.layout.fragment_matches and delegate to bind.
 * bind can also be given a tree that was inflated elsewhere. It checks that each of fourteen
 * required children exists, in a fixed order, before the private constructor stores them. Once
 * built, the instance never changes which views it refers to, and getRoot hands back the root it
 * was bound to.
 */
package com.calravik.esports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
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

public final class FragmentMatchesBinding implements ViewBinding {
  /**
   * Outer root of the layout. It is a different view from topBarLayout, even though both are
   * ConstraintLayouts.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMatchesLogo;

  @NonNull
  public final ImageView ivNotification;

  @NonNull
  public final LinearLayout layoutCategoryChips;

  @NonNull
  public final LinearLayout layoutEmptyState;

  @NonNull
  public final LinearLayout layoutWallet;

  @NonNull
  public final RecyclerView rvMatches;

  @NonNull
  public final HorizontalScrollView scrollCategoryFilters;

  /**
   * A ShimmerFrameLayout from the Facebook shimmer library; the binding only holds the reference
   * and starts or stops nothing.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerMatches;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ConstraintLayout topBarLayout;

  @NonNull
  public final TextView tvAppTitle;

  @NonNull
  public final TextView tvEmptyBody;

  @NonNull
  public final TextView tvEmptyTitle;

  @NonNull
  public final TextView tvWalletBalance;

  /**
   * Only bind calls this, after confirming that none of the fourteen views is null. Assignment
   * order does not matter, since each field is independent.
   */
  private FragmentMatchesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMatchesLogo, @NonNull ImageView ivNotification,
      @NonNull LinearLayout layoutCategoryChips, @NonNull LinearLayout layoutEmptyState,
      @NonNull LinearLayout layoutWallet, @NonNull RecyclerView rvMatches,
      @NonNull HorizontalScrollView scrollCategoryFilters,
      @NonNull ShimmerFrameLayout shimmerMatches,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ConstraintLayout topBarLayout,
      @NonNull TextView tvAppTitle, @NonNull TextView tvEmptyBody, @NonNull TextView tvEmptyTitle,
      @NonNull TextView tvWalletBalance) {
    this.rootView = rootView;
    this.ivMatchesLogo = ivMatchesLogo;
    this.ivNotification = ivNotification;
    this.layoutCategoryChips = layoutCategoryChips;
    this.layoutEmptyState = layoutEmptyState;
    this.layoutWallet = layoutWallet;
    this.rvMatches = rvMatches;
    this.scrollCategoryFilters = scrollCategoryFilters;
    this.shimmerMatches = shimmerMatches;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.topBarLayout = topBarLayout;
    this.tvAppTitle = tvAppTitle;
    this.tvEmptyBody = tvEmptyBody;
    this.tvEmptyTitle = tvEmptyTitle;
    this.tvWalletBalance = tvWalletBalance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same object on every call, so the returned root and the fields describe one live tree.
    return rootView;
  }

  @NonNull
  public static FragmentMatchesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container; callers that need them
    // should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater never attaches the root itself. Attaching
    // is left to the explicit addView below, which keeps inflating separate from attaching.
    View root = inflater.inflate(R.layout.fragment_matches, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The labeled block acts as a single exit for every failed lookup. Leaving it skips the
    // constructor call and falls through to the throw, with id still holding the last id tried.
    missingId: {
      id = R.id.ivMatchesLogo;
      ImageView ivMatchesLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivMatchesLogo == null) {
        break missingId;
      }

      id = R.id.ivNotification;
      ImageView ivNotification = ViewBindings.findChildViewById(rootView, id);
      if (ivNotification == null) {
        break missingId;
      }

      id = R.id.layoutCategoryChips;
      LinearLayout layoutCategoryChips = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategoryChips == null) {
        break missingId;
      }

      id = R.id.layoutEmptyState;
      LinearLayout layoutEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyState == null) {
        break missingId;
      }

      id = R.id.layoutWallet;
      LinearLayout layoutWallet = ViewBindings.findChildViewById(rootView, id);
      if (layoutWallet == null) {
        break missingId;
      }

      id = R.id.rvMatches;
      RecyclerView rvMatches = ViewBindings.findChildViewById(rootView, id);
      if (rvMatches == null) {
        break missingId;
      }

      id = R.id.scrollCategoryFilters;
      // Searched the same way as the others, so a view with this id that is not a
      // HorizontalScrollView fails on assignment rather than being skipped.
      HorizontalScrollView scrollCategoryFilters = ViewBindings.findChildViewById(rootView, id);
      if (scrollCategoryFilters == null) {
        break missingId;
      }

      id = R.id.shimmerMatches;
      ShimmerFrameLayout shimmerMatches = ViewBindings.findChildViewById(rootView, id);
      if (shimmerMatches == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.topBarLayout;
      // Looked up as a descendant of rootView, not as rootView itself, so the root's own id cannot
      // satisfy this lookup.
      ConstraintLayout topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }

      id = R.id.tvAppTitle;
      TextView tvAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAppTitle == null) {
        break missingId;
      }

      id = R.id.tvEmptyBody;
      TextView tvEmptyBody = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyBody == null) {
        break missingId;
      }

      id = R.id.tvEmptyTitle;
      TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      id = R.id.tvWalletBalance;
      TextView tvWalletBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletBalance == null) {
        break missingId;
      }

      // Here all fourteen locals are non-null. The cast of rootView to ConstraintLayout is the
      // last check, and it fails with ClassCastException if the layout root has another type.
      return new FragmentMatchesBinding((ConstraintLayout) rootView, ivMatchesLogo, ivNotification,
          layoutCategoryChips, layoutEmptyState, layoutWallet, rvMatches, scrollCategoryFilters,
          shimmerMatches, swipeRefreshLayout, topBarLayout, tvAppTitle, tvEmptyBody, tvEmptyTitle,
          tvWalletBalance);
    }
    // Only runs after a break. Example: if tvAppTitle alone is missing, the eleven earlier lookups
    // succeed and the message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
