/*
 * Gives typed access to the item_joined_match card layout: title, status, schedule, seat and meta
 * texts, a row with room ID and password values, an ImageView beside each value, a placeholder
 * text and a view button. inflate builds the tree and passes it to bind. bind resolves all twelve
 * children by ID in a fixed order and throws with the resource name of the first one absent. The
 * holder keeps references only; what each view shows and which are visible is left to the caller.
 */
package com.calravik.esports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calravik.esports.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ItemJoinedMatchBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * An ImageView rather than a button. A click needs a listener set by the caller, and
   * setOnClickListener also makes the view clickable.
   */
  @NonNull
  public final ImageView btnCopyJoinedRoomId;

  @NonNull
  public final ImageView btnCopyJoinedRoomPassword;

  @NonNull
  public final MaterialButton btnViewJoinedMatch;

  /**
   * Held as a plain reference. Nothing in this class links it to tvJoinedRoomPlaceholder, so their
   * visibility is whatever the layout and the caller set.
   */
  @NonNull
  public final LinearLayout layoutJoinedRoomRow;

  @NonNull
  public final TextView tvJoinedMeta;

  @NonNull
  public final TextView tvJoinedRoomIdValue;

  @NonNull
  public final TextView tvJoinedRoomPasswordValue;

  @NonNull
  public final TextView tvJoinedRoomPlaceholder;

  @NonNull
  public final TextView tvJoinedSchedule;

  @NonNull
  public final TextView tvJoinedSeat;

  @NonNull
  public final TextView tvJoinedStatus;

  @NonNull
  public final TextView tvJoinedTitle;

  /**
   * All twelve views are positional and eight are TextViews. The call in bind must list them in
   * exactly this order, since a swap of two TextViews still compiles.
   */
  private ItemJoinedMatchBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView btnCopyJoinedRoomId, @NonNull ImageView btnCopyJoinedRoomPassword,
      @NonNull MaterialButton btnViewJoinedMatch, @NonNull LinearLayout layoutJoinedRoomRow,
      @NonNull TextView tvJoinedMeta, @NonNull TextView tvJoinedRoomIdValue,
      @NonNull TextView tvJoinedRoomPasswordValue, @NonNull TextView tvJoinedRoomPlaceholder,
      @NonNull TextView tvJoinedSchedule, @NonNull TextView tvJoinedSeat,
      @NonNull TextView tvJoinedStatus, @NonNull TextView tvJoinedTitle) {
    this.rootView = rootView;
    this.btnCopyJoinedRoomId = btnCopyJoinedRoomId;
    this.btnCopyJoinedRoomPassword = btnCopyJoinedRoomPassword;
    this.btnViewJoinedMatch = btnViewJoinedMatch;
    this.layoutJoinedRoomRow = layoutJoinedRoomRow;
    this.tvJoinedMeta = tvJoinedMeta;
    this.tvJoinedRoomIdValue = tvJoinedRoomIdValue;
    this.tvJoinedRoomPasswordValue = tvJoinedRoomPasswordValue;
    this.tvJoinedRoomPlaceholder = tvJoinedRoomPlaceholder;
    this.tvJoinedSchedule = tvJoinedSchedule;
    this.tvJoinedSeat = tvJoinedSeat;
    this.tvJoinedStatus = tvJoinedStatus;
    this.tvJoinedTitle = tvJoinedTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJoinedMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJoinedMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams for the card. The card is added to it only through
    // addView, so bind always receives the MaterialCardView root.
    View root = inflater.inflate(R.layout.item_joined_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJoinedMatchBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Labeled block; the lookup order decides which ID is reported. With both copy icons missing,
    // for instance, the break happens at btnCopyJoinedRoomId and the password icon is never
    // checked.
    missingId: {
      id = R.id.btnCopyJoinedRoomId;
      ImageView btnCopyJoinedRoomId = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyJoinedRoomId == null) {
        break missingId;
      }

      id = R.id.btnCopyJoinedRoomPassword;
      ImageView btnCopyJoinedRoomPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyJoinedRoomPassword == null) {
        break missingId;
      }

      id = R.id.btnViewJoinedMatch;
      MaterialButton btnViewJoinedMatch = ViewBindings.findChildViewById(rootView, id);
      if (btnViewJoinedMatch == null) {
        break missingId;
      }

      id = R.id.layoutJoinedRoomRow;
      LinearLayout layoutJoinedRoomRow = ViewBindings.findChildViewById(rootView, id);
      if (layoutJoinedRoomRow == null) {
        break missingId;
      }

      id = R.id.tvJoinedMeta;
      TextView tvJoinedMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinedMeta == null) {
        break missingId;
      }

      id = R.id.tvJoinedRoomIdValue;
      TextView tvJoinedRoomIdValue = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinedRoomIdValue == null) {
        break missingId;
      }

      id = R.id.tvJoinedRoomPasswordValue;
      TextView tvJoinedRoomPasswordValue = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinedRoomPasswordValue == null) {
        break missingId;
      }

      id = R.id.tvJoinedRoomPlaceholder;
      TextView tvJoinedRoomPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinedRoomPlaceholder == null) {
        break missingId;
      }

      id = R.id.tvJoinedSchedule;
      TextView tvJoinedSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinedSchedule == null) {
        break missingId;
      }

      id = R.id.tvJoinedSeat;
      TextView tvJoinedSeat = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinedSeat == null) {
        break missingId;
      }

      id = R.id.tvJoinedStatus;
      TextView tvJoinedStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinedStatus == null) {
        break missingId;
      }

      id = R.id.tvJoinedTitle;
      TextView tvJoinedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinedTitle == null) {
        break missingId;
      }

      // Requires the root to be a MaterialCardView. After all twelve lookups succeed, another root
      // type still fails here with ClassCastException.
      return new ItemJoinedMatchBinding((MaterialCardView) rootView, btnCopyJoinedRoomId,
          btnCopyJoinedRoomPassword, btnViewJoinedMatch, layoutJoinedRoomRow, tvJoinedMeta,
          tvJoinedRoomIdValue, tvJoinedRoomPasswordValue, tvJoinedRoomPlaceholder, tvJoinedSchedule,
          tvJoinedSeat, tvJoinedStatus, tvJoinedTitle);
    }
    // Turns the failing ID into its full name, e.g. "com.calravik.esports:id/tvJoinedSeat", so the
    // exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
