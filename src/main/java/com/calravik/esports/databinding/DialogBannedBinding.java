/*
 * Binds the dialog_banned layout, a MaterialCardView root with one support MaterialButton and two
 * TextViews, to typed fields. inflate always ends in bind, which looks up the three child ids in
 * order and either returns a complete binding or throws naming the first id it could not find.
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

public final class DialogBannedBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnBannedSupport;

  @NonNull
  public final TextView tvBannedDescription;

  @NonNull
  public final TextView tvBannedTitle;

  /**
   * Private, so bind is the only way to create one, and it has already checked that every argument
   * is non-null.
   */
  private DialogBannedBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnBannedSupport, @NonNull TextView tvBannedDescription,
      @NonNull TextView tvBannedTitle) {
    this.rootView = rootView;
    this.btnBannedSupport = btnBannedSupport;
    this.tvBannedDescription = tvBannedDescription;
    this.tvBannedTitle = tvBannedTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBannedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBannedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the card itself comes back rather than the parent; attaching
    // happens on the next step if requested.
    View root = inflater.inflate(R.layout.dialog_banned, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBannedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // For example, if btnBannedSupport is found but tvBannedDescription is not, the block is left
    // with id equal to R.id.tvBannedDescription.
    missingId: {
      id = R.id.btnBannedSupport;
      MaterialButton btnBannedSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnBannedSupport == null) {
        break missingId;
      }

      id = R.id.tvBannedDescription;
      TextView tvBannedDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvBannedDescription == null) {
        break missingId;
      }

      id = R.id.tvBannedTitle;
      TextView tvBannedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBannedTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a MaterialCardView, or it throws
      // ClassCastException.
      return new DialogBannedBinding((MaterialCardView) rootView, btnBannedSupport,
          tvBannedDescription, tvBannedTitle);
    }
    // Reached only through a break; getResourceName gives the missing id's full package:type/name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
