/*
 * Binds the update dialog layout to its card root and four required children: one button and three
 * text views. Callers either inflate through an inflate overload or pass an existing root to bind.
 * bind finds each child by id, throws on the first one absent, and otherwise builds a holder whose
 * fields are final.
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

public final class DialogUpdateBinding implements ViewBinding {
  /**
   * Exposed through getRoot with the MaterialCardView type, matching the cast in bind.
   */
  private final @NonNull MaterialCardView rootView;

  public final @NonNull MaterialButton btnUpdateNow;

  public final @NonNull TextView tvUpdateBadge;

  public final @NonNull TextView tvUpdateNotes;

  public final @NonNull TextView tvUpdateTitle;

  /**
   * Private, so every instance has passed the null checks in bind.
   */
  private DialogUpdateBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnUpdateNow, @NonNull TextView tvUpdateBadge,
      @NonNull TextView tvUpdateNotes, @NonNull TextView tvUpdateTitle) {
    this.rootView = rootView;
    this.btnUpdateNow = btnUpdateNow;
    this.tvUpdateBadge = tvUpdateBadge;
    this.tvUpdateNotes = tvUpdateNotes;
    this.tvUpdateTitle = tvUpdateTitle;
  }

  @Override
  public @NonNull MaterialCardView getRoot() {
    return rootView;
  }

  public static @NonNull DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate: there is no parent, so the card gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  public static @NonNull DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the card and not the parent. Attaching
    // is left to addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull DialogUpdateBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Lookups run in the order button, badge, notes, title. If only tvUpdateNotes is absent, the
      // first two pass, id equals R.id.tvUpdateNotes at the break, and that name appears in the
      // message.
      id = R.id.btnUpdateNow;
      MaterialButton btnUpdateNow = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateNow == null) {
        break missingId;
      }

      id = R.id.tvUpdateBadge;
      TextView tvUpdateBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateBadge == null) {
        break missingId;
      }

      id = R.id.tvUpdateNotes;
      TextView tvUpdateNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateNotes == null) {
        break missingId;
      }

      id = R.id.tvUpdateTitle;
      TextView tvUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      // The cast runs after all four lookups. A non-card root fails here with ClassCastException.
      return new DialogUpdateBinding((MaterialCardView) rootView, btnUpdateNow, tvUpdateBadge,
          tvUpdateNotes, tvUpdateTitle);
    }
    // Converts the id that failed into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
