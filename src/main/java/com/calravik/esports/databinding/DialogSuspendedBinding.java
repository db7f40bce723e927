/*
 * Binds the suspension dialog layout, whose root is a MaterialCardView, to six required child
 * views held in final fields. The inflate overloads build the layout and hand the root to bind.
 * bind looks up each child by id in a fixed order and constructs the instance only when all six
 * are present. Otherwise it throws an exception that names the first missing id.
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

public final class DialogSuspendedBinding implements ViewBinding {
  /**
   * Root typed as MaterialCardView. getRoot returns this exact type, which is why bind casts the
   * root to it.
   */
  private final @NonNull MaterialCardView rootView;

  public final @NonNull MaterialButton btnSuspendSupport;

  /**
   * A card separate from the root. It is found among the root's descendants, so the root card
   * cannot fill this field.
   */
  public final @NonNull MaterialCardView cardSuspendTimer;

  public final @NonNull TextView tvSuspendDescription;

  public final @NonNull TextView tvSuspendTimer;

  public final @NonNull TextView tvSuspendTimerLabel;

  public final @NonNull TextView tvSuspendTitle;

  /**
   * Reached only from bind, once all six views are non-null.
   */
  private DialogSuspendedBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnSuspendSupport, @NonNull MaterialCardView cardSuspendTimer,
      @NonNull TextView tvSuspendDescription, @NonNull TextView tvSuspendTimer,
      @NonNull TextView tvSuspendTimerLabel, @NonNull TextView tvSuspendTitle) {
    this.rootView = rootView;
    this.btnSuspendSupport = btnSuspendSupport;
    this.cardSuspendTimer = cardSuspendTimer;
    this.tvSuspendDescription = tvSuspendDescription;
    this.tvSuspendTimer = tvSuspendTimer;
    this.tvSuspendTimerLabel = tvSuspendTimerLabel;
    this.tvSuspendTitle = tvSuspendTitle;
  }

  @Override
  public @NonNull MaterialCardView getRoot() {
    return rootView;
  }

  public static @NonNull DialogSuspendedBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a card with no parent and no parent layout params.
    return inflate(inflater, null, false);
  }

  public static @NonNull DialogSuspendedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the card itself. With true the parent would come back,
    // and bind would try to cast it to MaterialCardView.
    View root = inflater.inflate(R.layout.dialog_suspended, parent, false);
    // A true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull DialogSuspendedBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Each id is set before its search, so on a break id names the failed view. For example, a
      // layout lacking only tvSuspendTimer passes three lookups and stops at the fourth with id
      // equal to R.id.tvSuspendTimer.
      id = R.id.btnSuspendSupport;
      MaterialButton btnSuspendSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnSuspendSupport == null) {
        break missingId;
      }

      id = R.id.cardSuspendTimer;
      MaterialCardView cardSuspendTimer = ViewBindings.findChildViewById(rootView, id);
      if (cardSuspendTimer == null) {
        break missingId;
      }

      id = R.id.tvSuspendDescription;
      TextView tvSuspendDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSuspendDescription == null) {
        break missingId;
      }

      id = R.id.tvSuspendTimer;
      TextView tvSuspendTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvSuspendTimer == null) {
        break missingId;
      }

      id = R.id.tvSuspendTimerLabel;
      TextView tvSuspendTimerLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSuspendTimerLabel == null) {
        break missingId;
      }

      id = R.id.tvSuspendTitle;
      TextView tvSuspendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSuspendTitle == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView throws ClassCastException here, even though every
      // child was found.
      return new DialogSuspendedBinding((MaterialCardView) rootView, btnSuspendSupport,
          cardSuspendTimer, tvSuspendDescription, tvSuspendTimer, tvSuspendTimerLabel,
          tvSuspendTitle);
    }
    // The resource name is read only on the failure path, so successful binds do no string work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
