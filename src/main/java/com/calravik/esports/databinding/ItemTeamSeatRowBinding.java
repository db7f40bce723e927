/*
 * Turns the item_team_seat_row layout into typed references to its LinearLayout root, five slot
 * TextViews, the LinearLayout named layoutSlots and a label TextView. bind looks up all seven
 * children by ID, the five slots first, and gives up at the first missing one by breaking out of
 * the labeled block with id still set to it. The inflate overloads inflate without attaching,
 * optionally add the root to the parent, then delegate to bind.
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

/**
 * The five slot fields are separate references rather than a collection, so code that treats them
 * alike has to gather them itself.
 */
public final class ItemTeamSeatRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSlotA;

  @NonNull
  public final TextView btnSlotB;

  @NonNull
  public final TextView btnSlotC;

  @NonNull
  public final TextView btnSlotD;

  @NonNull
  public final TextView btnSlotE;

  /**
   * Found by searching from the root like every other field, so the slot lookups do not depend on
   * the slots sitting inside layoutSlots.
   */
  @NonNull
  public final LinearLayout layoutSlots;

  @NonNull
  public final TextView tvTeamLabel;

  private ItemTeamSeatRowBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSlotA,
      @NonNull TextView btnSlotB, @NonNull TextView btnSlotC, @NonNull TextView btnSlotD,
      @NonNull TextView btnSlotE, @NonNull LinearLayout layoutSlots,
      @NonNull TextView tvTeamLabel) {
    this.rootView = rootView;
    this.btnSlotA = btnSlotA;
    this.btnSlotB = btnSlotB;
    this.btnSlotC = btnSlotC;
    this.btnSlotD = btnSlotD;
    this.btnSlotE = btnSlotE;
    this.layoutSlots = layoutSlots;
    this.tvTeamLabel = tvTeamLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeamSeatRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeamSeatRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the row itself rather than the parent; the parent,
    // when given, still supplies layout params.
    View root = inflater.inflate(R.layout.item_team_seat_row, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeamSeatRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it naming the missing view; if btnSlotB and
      // tvTeamLabel are both missing, only btnSlotB appears in the message.
      id = R.id.btnSlotA;
      TextView btnSlotA = ViewBindings.findChildViewById(rootView, id);
      if (btnSlotA == null) {
        break missingId;
      }

      id = R.id.btnSlotB;
      TextView btnSlotB = ViewBindings.findChildViewById(rootView, id);
      if (btnSlotB == null) {
        break missingId;
      }

      id = R.id.btnSlotC;
      TextView btnSlotC = ViewBindings.findChildViewById(rootView, id);
      if (btnSlotC == null) {
        break missingId;
      }

      id = R.id.btnSlotD;
      TextView btnSlotD = ViewBindings.findChildViewById(rootView, id);
      if (btnSlotD == null) {
        break missingId;
      }

      id = R.id.btnSlotE;
      TextView btnSlotE = ViewBindings.findChildViewById(rootView, id);
      if (btnSlotE == null) {
        break missingId;
      }

      id = R.id.layoutSlots;
      LinearLayout layoutSlots = ViewBindings.findChildViewById(rootView, id);
      if (layoutSlots == null) {
        break missingId;
      }

      id = R.id.tvTeamLabel;
      TextView tvTeamLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamLabel == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws a ClassCastException.
      return new ItemTeamSeatRowBinding((LinearLayout) rootView, btnSlotA, btnSlotB, btnSlotC,
          btnSlotD, btnSlotE, layoutSlots, tvTeamLabel);
    }
    // The message reads e.g. "Missing required view with ID: com.calravik.esports:id/btnSlotC".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after a break, so one missing ID is reported per call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
