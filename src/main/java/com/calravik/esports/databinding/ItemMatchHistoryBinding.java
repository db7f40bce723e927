/*
 * Gives typed access to the item_match_history layout: a MaterialCardView root holding one
 * MaterialButton and ten TextViews. The inflate overloads build the view tree and pass its root to
 * bind, which finds every child by id in a fixed order and calls the private constructor only when
 * all eleven were found; otherwise it throws, naming the first id that was missing. Instances
 * therefore never carry a null view field.
 */
package com.calravik.esports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calravik.esports.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ItemMatchHistoryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnViewAllResults;

  @NonNull
  public final TextView tvKillsCount;

  @NonNull
  public final TextView tvKillsPerKill;

  @NonNull
  public final TextView tvMapAndType;

  @NonNull
  public final TextView tvMatchStatus;

  @NonNull
  public final TextView tvMatchTitle;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvScheduleTime;

  @NonNull
  public final TextView tvSlotNumber;

  @NonNull
  public final TextView tvSpecialNote;

  @NonNull
  public final TextView tvWinningsAmount;

  /**
   * Private, so bind is the only caller; the argument order must line up with the call in bind,
   * since every parameter after the button is a TextView and a swap would still compile.
   */
  private ItemMatchHistoryBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnViewAllResults, @NonNull TextView tvKillsCount,
      @NonNull TextView tvKillsPerKill, @NonNull TextView tvMapAndType,
      @NonNull TextView tvMatchStatus, @NonNull TextView tvMatchTitle, @NonNull TextView tvRank,
      @NonNull TextView tvScheduleTime, @NonNull TextView tvSlotNumber,
      @NonNull TextView tvSpecialNote, @NonNull TextView tvWinningsAmount) {
    this.rootView = rootView;
    this.btnViewAllResults = btnViewAllResults;
    this.tvKillsCount = tvKillsCount;
    this.tvKillsPerKill = tvKillsPerKill;
    this.tvMapAndType = tvMapAndType;
    this.tvMatchStatus = tvMatchStatus;
    this.tvMatchTitle = tvMatchTitle;
    this.tvRank = tvRank;
    this.tvScheduleTime = tvScheduleTime;
    this.tvSlotNumber = tvSlotNumber;
    this.tvSpecialNote = tvSpecialNote;
    this.tvWinningsAmount = tvWinningsAmount;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMatchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no layout params
    // until it is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMatchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; parent is passed only for generating
    // layout params, and attaching happens in the next statement.
    View root = inflater.inflate(R.layout.item_match_history, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, as addView is invoked on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMatchHistoryBinding bind(@NonNull View rootView) {
    // Look up each required child; a missing one breaks out and is reported by id.
    int id;
    // After a break, id still holds the failing lookup's id because it is declared before the
    // block; rootView must be a ViewGroup, otherwise the very first lookup returns null and
    // btnViewAllResults is reported.
    missingId: {
      id = R.id.btnViewAllResults;
      // A child carrying this id that is not a MaterialButton makes the inferred cast fail with
      // ClassCastException instead of reaching the missing-view message.
      MaterialButton btnViewAllResults = ViewBindings.findChildViewById(rootView, id);
      if (btnViewAllResults == null) {
        break missingId;
      }

      id = R.id.tvKillsCount;
      TextView tvKillsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvKillsCount == null) {
        break missingId;
      }

      id = R.id.tvKillsPerKill;
      TextView tvKillsPerKill = ViewBindings.findChildViewById(rootView, id);
      if (tvKillsPerKill == null) {
        break missingId;
      }

      id = R.id.tvMapAndType;
      TextView tvMapAndType = ViewBindings.findChildViewById(rootView, id);
      if (tvMapAndType == null) {
        break missingId;
      }

      id = R.id.tvMatchStatus;
      TextView tvMatchStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchStatus == null) {
        break missingId;
      }

      id = R.id.tvMatchTitle;
      TextView tvMatchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchTitle == null) {
        break missingId;
      }

      id = R.id.tvRank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tvScheduleTime;
      TextView tvScheduleTime = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleTime == null) {
        break missingId;
      }

      id = R.id.tvSlotNumber;
      TextView tvSlotNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSlotNumber == null) {
        break missingId;
      }

      id = R.id.tvSpecialNote;
      TextView tvSpecialNote = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialNote == null) {
        break missingId;
      }

      id = R.id.tvWinningsAmount;
      TextView tvWinningsAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvWinningsAmount == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast still throws ClassCastException
      // if the root is not a MaterialCardView.
      return new ItemMatchHistoryBinding((MaterialCardView) rootView, btnViewAllResults,
          tvKillsCount, tvKillsPerKill, tvMapAndType, tvMatchStatus, tvMatchTitle, tvRank,
          tvScheduleTime, tvSlotNumber, tvSpecialNote, tvWinningsAmount);
    }
    // With tvRank and tvSpecialNote both absent, the checks stop at tvRank, so the message reads
    // "Missing required view with ID: com.calravik.esports:id/tvRank".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
