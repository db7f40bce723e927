/*
 * Turns the view_offline_overlay layout into references to its FrameLayout root and one child
 * FrameLayout. layoutOfflineOverlay is the root itself, so it and getRoot() always return the same
 * object; only offlineAvatarContainer is looked up, and its absence makes bind throw with that
 * view's resource name.
 */
package com.calravik.esports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calravik.esports.R;

public final class ViewOfflineOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutOfflineOverlay;

  @NonNull
  public final FrameLayout offlineAvatarContainer;

  private ViewOfflineOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutOfflineOverlay, @NonNull FrameLayout offlineAvatarContainer) {
    this.rootView = rootView;
    this.layoutOfflineOverlay = layoutOfflineOverlay;
    this.offlineAvatarContainer = offlineAvatarContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOfflineOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOfflineOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the overlay root rather than the parent; a non-null
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.view_offline_overlay, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOfflineOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken by cast rather than looked up, because findChildViewById searches only the root's
      // children and their descendants, never the root itself.
      FrameLayout layoutOfflineOverlay = (FrameLayout) rootView;

      id = R.id.offlineAvatarContainer;
      FrameLayout offlineAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (offlineAvatarContainer == null) {
        break missingId;
      }

      // The same view is passed twice, once as rootView and once as layoutOfflineOverlay.
      return new ViewOfflineOverlayBinding((FrameLayout) rootView, layoutOfflineOverlay,
          offlineAvatarContainer);
    }
    // Only the offlineAvatarContainer lookup can break, so id always names that view here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
