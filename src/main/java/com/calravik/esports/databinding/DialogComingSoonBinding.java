/*
 * Wraps an inflated dialog_coming_soon layout, whose root is a MaterialCardView, and exposes its
 * dismiss button, icon frame and three text views as final fields. Both inflate overloads end in
 * bind, and bind can also be called on a view that was inflated elsewhere. bind finds every child
 * by id before it constructs the object, so a returned instance always holds all five child
 * references.
 */
package com.calravik.esports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calravik.esports.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class DialogComingSoonBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnComingSoonDismiss;

  @NonNull
  public final FrameLayout iconContainer;

  @NonNull
  public final TextView tvComingSoonBadge;

  @NonNull
  public final TextView tvComingSoonMessage;

  @NonNull
  public final TextView tvComingSoonTitle;

  private DialogComingSoonBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnComingSoonDismiss, @NonNull FrameLayout iconContainer,
      @NonNull TextView tvComingSoonBadge, @NonNull TextView tvComingSoonMessage,
      @NonNull TextView tvComingSoonTitle) {
    this.rootView = rootView;
    this.btnComingSoonDismiss = btnComingSoonDismiss;
    this.iconContainer = iconContainer;
    this.tvComingSoonBadge = tvComingSoonBadge;
    this.tvComingSoonMessage = tvComingSoonMessage;
    this.tvComingSoonTitle = tvComingSoonTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogComingSoonBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogComingSoonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the card itself rather than the parent, and
    // bind needs the card as its root; the parent only supplies layout params here.
    View root = inflater.inflate(R.layout.dialog_coming_soon, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null despite its annotation, or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogComingSoonBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the search, and the first null result breaks out of the
    // block, so id then holds the first missing view's id, checked in the order dismiss button,
    // icon container, badge, message, title.
    missingId: {
      id = R.id.btnComingSoonDismiss;
      MaterialButton btnComingSoonDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnComingSoonDismiss == null) {
        break missingId;
      }

      id = R.id.iconContainer;
      FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.tvComingSoonBadge;
      TextView tvComingSoonBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvComingSoonBadge == null) {
        break missingId;
      }

      id = R.id.tvComingSoonMessage;
      TextView tvComingSoonMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvComingSoonMessage == null) {
        break missingId;
      }

      id = R.id.tvComingSoonTitle;
      TextView tvComingSoonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvComingSoonTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a MaterialCardView, even after every
      // child was found.
      return new DialogComingSoonBinding((MaterialCardView) rootView, btnComingSoonDismiss,
          iconContainer, tvComingSoonBadge, tvComingSoonMessage, tvComingSoonTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
