/*
 * Gives typed access to the views of the item_joined_player layout: a MaterialCardView root and
 * six TextView children. Either inflate overload builds the view tree and passes its root to bind,
 * which looks up every child by id and only then calls the private constructor, so a binding never
 * exists with a missing view. bind can also wrap a root that was inflated elsewhere, provided it
 * has the same structure.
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

public final class ItemJoinedPlayerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvBookedBy;

  @NonNull
  public final TextView tvPlayerAvatar;

  @NonNull
  public final TextView tvPlayerInGameName;

  @NonNull
  public final TextView tvPlayerPlacement;

  @NonNull
  public final TextView tvPlayerUid;

  @NonNull
  public final TextView tvPrimaryBadge;

  /**
   * Private, so the only way to get an instance is through bind, after every argument has been
   * checked for null.
   */
  private ItemJoinedPlayerBinding(@NonNull MaterialCardView rootView, @NonNull TextView tvBookedBy,
      @NonNull TextView tvPlayerAvatar, @NonNull TextView tvPlayerInGameName,
      @NonNull TextView tvPlayerPlacement, @NonNull TextView tvPlayerUid,
      @NonNull TextView tvPrimaryBadge) {
    this.rootView = rootView;
    this.tvBookedBy = tvBookedBy;
    this.tvPlayerAvatar = tvPlayerAvatar;
    this.tvPlayerInGameName = tvPlayerInGameName;
    this.tvPlayerPlacement = tvPlayerPlacement;
    this.tvPlayerUid = tvPlayerUid;
    this.tvPrimaryBadge = tvPrimaryBadge;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJoinedPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJoinedPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent is passed only so the root gets layout
    // params generated from it, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_joined_player, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJoinedPlayerBinding bind(@NonNull View rootView) {
    // Look up each required child; a missing one breaks out and is reported by id.
    int id;
    // Lookups run in a fixed order, so when several children are absent only the first one is
    // named; with tvPlayerUid and tvPrimaryBadge both missing, the message names tvPlayerUid.
    missingId: {
      id = R.id.tvBookedBy;
      TextView tvBookedBy = ViewBindings.findChildViewById(rootView, id);
      if (tvBookedBy == null) {
        break missingId;
      }

      id = R.id.tvPlayerAvatar;
      TextView tvPlayerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerAvatar == null) {
        break missingId;
      }

      id = R.id.tvPlayerInGameName;
      TextView tvPlayerInGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerInGameName == null) {
        break missingId;
      }

      id = R.id.tvPlayerPlacement;
      TextView tvPlayerPlacement = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerPlacement == null) {
        break missingId;
      }

      id = R.id.tvPlayerUid;
      TextView tvPlayerUid = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerUid == null) {
        break missingId;
      }

      id = R.id.tvPrimaryBadge;
      TextView tvPrimaryBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvPrimaryBadge == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a MaterialCardView, even if all
      // six children were found.
      return new ItemJoinedPlayerBinding((MaterialCardView) rootView, tvBookedBy, tvPlayerAvatar,
          tvPlayerInGameName, tvPlayerPlacement, tvPlayerUid, tvPrimaryBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
