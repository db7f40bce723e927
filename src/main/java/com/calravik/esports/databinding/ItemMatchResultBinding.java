/*
 * Gives typed access to the item_match_result layout: a MaterialCardView root with five TextView
 * children. inflate creates the tree and passes the root to bind, which looks up each child by id
 * and reaches the private constructor only when all five exist, so no field is ever null.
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
import com.google.android.material.card.MaterialCardView;

public final class ItemMatchResultBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvResultKills;

  @NonNull
  public final TextView tvResultName;

  @NonNull
  public final TextView tvResultRank;

  @NonNull
  public final TextView tvResultSlot;

  @NonNull
  public final TextView tvResultWinnings;

  private ItemMatchResultBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView tvResultKills, @NonNull TextView tvResultName,
      @NonNull TextView tvResultRank, @NonNull TextView tvResultSlot,
      @NonNull TextView tvResultWinnings) {
    this.rootView = rootView;
    this.tvResultKills = tvResultKills;
    this.tvResultName = tvResultName;
    this.tvResultRank = tvResultRank;
    this.tvResultSlot = tvResultSlot;
    this.tvResultWinnings = tvResultWinnings;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMatchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root comes back without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMatchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always done by hand below; parent is given to the inflater only so it can
    // generate layout params for the root.
    View root = inflater.inflate(R.layout.item_match_result, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMatchResultBinding bind(@NonNull View rootView) {
    // Look up each required child; a missing one breaks out and is reported by id.
    int id;
    // id is declared before the block so a break leaves it holding the id that failed; if
    // tvResultRank and tvResultWinnings are both absent, only tvResultRank is reported because it
    // is checked first.
    missingId: {
      id = R.id.tvResultKills;
      TextView tvResultKills = ViewBindings.findChildViewById(rootView, id);
      if (tvResultKills == null) {
        break missingId;
      }

      id = R.id.tvResultName;
      TextView tvResultName = ViewBindings.findChildViewById(rootView, id);
      if (tvResultName == null) {
        break missingId;
      }

      id = R.id.tvResultRank;
      TextView tvResultRank = ViewBindings.findChildViewById(rootView, id);
      if (tvResultRank == null) {
        break missingId;
      }

      id = R.id.tvResultSlot;
      TextView tvResultSlot = ViewBindings.findChildViewById(rootView, id);
      if (tvResultSlot == null) {
        break missingId;
      }

      id = R.id.tvResultWinnings;
      TextView tvResultWinnings = ViewBindings.findChildViewById(rootView, id);
      if (tvResultWinnings == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a MaterialCardView, even with every child
      // present.
      return new ItemMatchResultBinding((MaterialCardView) rootView, tvResultKills, tvResultName,
          tvResultRank, tvResultSlot, tvResultWinnings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
