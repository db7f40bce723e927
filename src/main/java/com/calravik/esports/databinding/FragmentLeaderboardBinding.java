/*
 * Gives typed access to the views of the leaderboard fragment layout, so callers never look up ids
 * themselves. Either inflate overload builds the tree from R.layout.fragment_leaderboard and
 * passes it to bind. bind finds each required child by id and only then calls the private
 * constructor, and it can also be called directly on a tree inflated elsewhere. An instance keeps
 * the root and twelve child views in final fields that are set once, and getRoot returns that same
 * root on every call.
 */
package com.calravik.esports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calravik.esports.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentLeaderboardBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its type is ConstraintLayout because bind casts
   * the view it receives to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardLeaderboardTabs;

  @NonNull
  public final LinearLayout cardMyRank;

  @NonNull
  public final LinearLayout layoutLeaderboardEmpty;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvLeaderboard;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final TextView tabDaily;

  @NonNull
  public final TextView tabLegends;

  @NonNull
  public final TextView tabMonthly;

  @NonNull
  public final TextView tvMyRankNumber;

  @NonNull
  public final TextView tvMyWinnings;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor itself just stores each reference.
   */
  private FragmentLeaderboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardLeaderboardTabs, @NonNull LinearLayout cardMyRank,
      @NonNull LinearLayout layoutLeaderboardEmpty, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvLeaderboard, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull LinearLayout tabContainer, @NonNull TextView tabDaily, @NonNull TextView tabLegends,
      @NonNull TextView tabMonthly, @NonNull TextView tvMyRankNumber,
      @NonNull TextView tvMyWinnings) {
    this.rootView = rootView;
    this.cardLeaderboardTabs = cardLeaderboardTabs;
    this.cardMyRank = cardMyRank;
    this.layoutLeaderboardEmpty = layoutLeaderboardEmpty;
    this.pbLoading = pbLoading;
    this.rvLeaderboard = rvLeaderboard;
    this.swipeRefresh = swipeRefresh;
    this.tabContainer = tabContainer;
    this.tabDaily = tabDaily;
    this.tabLegends = tabLegends;
    this.tabMonthly = tabMonthly;
    this.tvMyRankNumber = tvMyRankNumber;
    this.tvMyWinnings = tvMyWinnings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the very view handed to bind, so adding or removing it moves the same tree the
    // public fields point into.
    return rootView;
  }

  @NonNull
  public static FragmentLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the returned root in
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from the parent without adding it yet.
    View root = inflater.inflate(R.layout.fragment_leaderboard, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeaderboardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each lookup sets id before searching, so on a break id names the view that was not found.
    // Lookups run in a fixed order: if both tabDaily and tvMyWinnings are missing, the error names
    // tabDaily.
    missingId: {
      id = R.id.cardLeaderboardTabs;
      MaterialCardView cardLeaderboardTabs = ViewBindings.findChildViewById(rootView, id);
      if (cardLeaderboardTabs == null) {
        break missingId;
      }

      id = R.id.cardMyRank;
      LinearLayout cardMyRank = ViewBindings.findChildViewById(rootView, id);
      if (cardMyRank == null) {
        break missingId;
      }

      id = R.id.layoutLeaderboardEmpty;
      LinearLayout layoutLeaderboardEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeaderboardEmpty == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rvLeaderboard;
      RecyclerView rvLeaderboard = ViewBindings.findChildViewById(rootView, id);
      if (rvLeaderboard == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tabContainer;
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.tabDaily;
      TextView tabDaily = ViewBindings.findChildViewById(rootView, id);
      if (tabDaily == null) {
        break missingId;
      }

      id = R.id.tabLegends;
      TextView tabLegends = ViewBindings.findChildViewById(rootView, id);
      if (tabLegends == null) {
        break missingId;
      }

      id = R.id.tabMonthly;
      TextView tabMonthly = ViewBindings.findChildViewById(rootView, id);
      if (tabMonthly == null) {
        break missingId;
      }

      id = R.id.tvMyRankNumber;
      TextView tvMyRankNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMyRankNumber == null) {
        break missingId;
      }

      id = R.id.tvMyWinnings;
      TextView tvMyWinnings = ViewBindings.findChildViewById(rootView, id);
      if (tvMyWinnings == null) {
        break missingId;
      }

      // Reached only after all twelve lookups found a view. The cast throws ClassCastException if
      // the given root is not a ConstraintLayout.
      return new FragmentLeaderboardBinding((ConstraintLayout) rootView, cardLeaderboardTabs,
          cardMyRank, layoutLeaderboardEmpty, pbLoading, rvLeaderboard, swipeRefresh, tabContainer,
          tabDaily, tabLegends, tabMonthly, tvMyRankNumber, tvMyWinnings);
    }
    // Turns the numeric id into its package:type/entry name, so the message shows the layout's id
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
