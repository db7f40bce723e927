/*
 * Turns the item_referral_user layout into an object holding typed references to its LinearLayout
 * root and three TextViews. Both inflate overloads end in bind, which looks each child up by ID
 * and either builds the instance or throws naming the first view it could not find, so a caller
 * gets either a complete binding or an exception.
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
 * Instances come only from bind, since the constructor is private, so every public field refers to
 * a view found in the same tree as the root.
 */
public final class ItemReferralUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvReferralInitial;

  @NonNull
  public final TextView tvReferralJoined;

  @NonNull
  public final TextView tvReferralUsername;

  private ItemReferralUserBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvReferralInitial, @NonNull TextView tvReferralJoined,
      @NonNull TextView tvReferralUsername) {
    this.rootView = rootView;
    this.tvReferralInitial = tvReferralInitial;
    this.tvReferralJoined = tvReferralJoined;
    this.tvReferralUsername = tvReferralUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReferralUserBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReferralUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root itself rather than
    // the parent, which is what bind needs; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_referral_user, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReferralUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the ID that was
      // missing; lookups stop at the first miss, so if tvReferralJoined and tvReferralUsername are
      // both absent only tvReferralJoined is reported.
      id = R.id.tvReferralInitial;
      TextView tvReferralInitial = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralInitial == null) {
        break missingId;
      }

      id = R.id.tvReferralJoined;
      TextView tvReferralJoined = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralJoined == null) {
        break missingId;
      }

      id = R.id.tvReferralUsername;
      TextView tvReferralUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralUsername == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with a
      // ClassCastException.
      return new ItemReferralUserBinding((LinearLayout) rootView, tvReferralInitial,
          tvReferralJoined, tvReferralUsername);
    }
    // getResourceName yields the "package:id/name" form, e.g.
    // "com.calravik.esports:id/tvReferralJoined", not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after a break, so the exception always names exactly one missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
