/*
 * Gives typed access to an item_announcement layout: a MaterialCardView holding a title, date,
 * body and action button. inflate builds the tree and bind resolves those four children by ID,
 * throwing with the resource name of the first one missing. Otherwise bind returns a holder whose
 * references never change. Calling the three-argument inflate with a parent and false gives the
 * card layout params from that parent without adding it, for containers that add children
 * themselves.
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

public final class ItemAnnouncementBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnAnnouncementAction;

  @NonNull
  public final TextView tvAnnouncementBody;

  @NonNull
  public final TextView tvAnnouncementDate;

  @NonNull
  public final TextView tvAnnouncementTitle;

  /**
   * Private; only bind calls it, after every lookup has returned non-null. The arguments follow
   * the order of the fields.
   */
  private ItemAnnouncementBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnAnnouncementAction, @NonNull TextView tvAnnouncementBody,
      @NonNull TextView tvAnnouncementDate, @NonNull TextView tvAnnouncementTitle) {
    this.rootView = rootView;
    this.btnAnnouncementAction = btnAnnouncementAction;
    this.tvAnnouncementBody = tvAnnouncementBody;
    this.tvAnnouncementDate = tvAnnouncementDate;
    this.tvAnnouncementTitle = tvAnnouncementTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the card's XML layout params have no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only. Adding the card to it is left to the attachToParent
    // check, so the view bound below is always the card itself.
    View root = inflater.inflate(R.layout.item_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnnouncementBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Labeled block: breaking out keeps in id the ID that was not found. The name-and-throw step
    // after the block runs only on that path.
    missingId: {
      id = R.id.btnAnnouncementAction;
      MaterialButton btnAnnouncementAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAnnouncementAction == null) {
        break missingId;
      }

      id = R.id.tvAnnouncementBody;
      TextView tvAnnouncementBody = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementBody == null) {
        break missingId;
      }

      id = R.id.tvAnnouncementDate;
      TextView tvAnnouncementDate = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementDate == null) {
        break missingId;
      }

      id = R.id.tvAnnouncementTitle;
      TextView tvAnnouncementTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementTitle == null) {
        break missingId;
      }

      // Casting requires the layout's root to be a MaterialCardView. A different root type fails
      // here with ClassCastException even when all four children exist.
      return new ItemAnnouncementBinding((MaterialCardView) rootView, btnAnnouncementAction,
          tvAnnouncementBody, tvAnnouncementDate, tvAnnouncementTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
