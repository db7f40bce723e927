/*
 * Gives typed access to the item_leaderboard_entry layout, whose MaterialCardView root is itself
 * exposed as cardLeaderboardEntry, alongside a LinearLayout and four TextViews. inflate builds the
 * tree and passes it to bind, which resolves each child by id before calling the private
 * constructor, so every field is non-null once an instance exists. rootView and
 * cardLeaderboardEntry always hold the same object.
 */
package com.calravik.esports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calravik.esports.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemLeaderboardEntryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardLeaderboardEntry;

  @NonNull
  public final LinearLayout playerInfo;

  @NonNull
  public final TextView tvMatchesStats;

  @NonNull
  public final TextView tvPlayerName;

  @NonNull
  public final TextView tvRankPosition;

  @NonNull
  public final TextView tvTotalWinnings;

  private ItemLeaderboardEntryBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardLeaderboardEntry, @NonNull LinearLayout playerInfo,
      @NonNull TextView tvMatchesStats, @NonNull TextView tvPlayerName,
      @NonNull TextView tvRankPosition, @NonNull TextView tvTotalWinnings) {
    this.rootView = rootView;
    this.cardLeaderboardEntry = cardLeaderboardEntry;
    this.playerInfo = playerInfo;
    this.tvMatchesStats = tvMatchesStats;
    this.tvPlayerName = tvPlayerName;
    this.tvRankPosition = tvRankPosition;
    this.tvTotalWinnings = tvTotalWinnings;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLeaderboardEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root
    // comes back without layout params until some parent supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLeaderboardEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false and attaching is done in the next step, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_leaderboard_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLeaderboardEntryBinding bind(@NonNull View rootView) {
    // Look up each required child; a missing one breaks out and is reported by id.
    int id;
    missingId: {
      // The card is the root itself, so it is cast rather than looked up: findChildViewById
      // searches only the root's children and their descendants and would never match the root's
      // own id.
      MaterialCardView cardLeaderboardEntry = (MaterialCardView) rootView;

      // If rootView is not a ViewGroup, this first lookup returns null and playerInfo is the id
      // reported.
      id = R.id.playerInfo;
      LinearLayout playerInfo = ViewBindings.findChildViewById(rootView, id);
      if (playerInfo == null) {
        break missingId;
      }

      id = R.id.tvMatchesStats;
      TextView tvMatchesStats = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchesStats == null) {
        break missingId;
      }

      id = R.id.tvPlayerName;
      TextView tvPlayerName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerName == null) {
        break missingId;
      }

      id = R.id.tvRankPosition;
      TextView tvRankPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvRankPosition == null) {
        break missingId;
      }

      id = R.id.tvTotalWinnings;
      TextView tvTotalWinnings = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalWinnings == null) {
        break missingId;
      }

      // The first two arguments are the same view, one kept for getRoot and one for the public
      // field.
      return new ItemLeaderboardEntryBinding((MaterialCardView) rootView, cardLeaderboardEntry,
          playerInfo, tvMatchesStats, tvPlayerName, tvRankPosition, tvTotalWinnings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
