/*
 * Gives the main screen typed access to its top bar views and its bottom navigation, built either
 * by inflating activity_main or by binding a root that is already inflated. Inflation always goes
 * through bind, which checks the seven ids in declaration order and throws on the first one
 * missing, so a constructed binding never holds a null. The references are final and point into
 * one view tree. The fragment container is found by id elsewhere and gets no check here, so its
 * absence is not caught by bind.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calravik.esports.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binding for activity_main: the top bar and the bottom navigation. The fragment container is
 * reached through R.id.fragmentContainer and has no field here.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private so the root is reached through getRoot, which returns it already typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final ImageView ivNotification;

  @NonNull
  public final ImageView ivProfileAvatar;

  @NonNull
  public final LinearLayout layoutWallet;

  @NonNull
  public final TextView tvAppTitle;

  @NonNull
  public final TextView tvWalletBalance;

  @NonNull
  public final TextView tvWalletDelta;

  /**
   * Called only from bind, after every lookup has produced a view, so each argument is non-null.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigationView, @NonNull ImageView ivNotification,
      @NonNull ImageView ivProfileAvatar, @NonNull LinearLayout layoutWallet,
      @NonNull TextView tvAppTitle, @NonNull TextView tvWalletBalance,
      @NonNull TextView tvWalletDelta) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.ivNotification = ivNotification;
    this.ivProfileAvatar = ivProfileAvatar;
    this.layoutWallet = layoutWallet;
    this.tvAppTitle = tvAppTitle;
    this.tvWalletBalance = tvWalletBalance;
    this.tvWalletDelta = tvWalletDelta;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false create the view detached and without parent layout params, ready for
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind casts.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A non-null parent is required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does every lookup, so this overload and the one-argument form throw the same error on a
    // layout that lacks one of the views.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Lives outside the labelled block so that after a break it still holds the id that failed.
    int id;
    // id is set before every lookup, so a break names the first missing view.
    missingId: {
      id = R.id.bottomNavigationView;
      // The result type comes from this assignment, so a view of another class under this id fails
      // with ClassCastException rather than with the missing-view error below.
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.ivNotification;
      ImageView ivNotification = ViewBindings.findChildViewById(rootView, id);
      if (ivNotification == null) {
        break missingId;
      }

      id = R.id.ivProfileAvatar;
      ImageView ivProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileAvatar == null) {
        break missingId;
      }

      id = R.id.layoutWallet;
      LinearLayout layoutWallet = ViewBindings.findChildViewById(rootView, id);
      if (layoutWallet == null) {
        break missingId;
      }

      id = R.id.tvAppTitle;
      TextView tvAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAppTitle == null) {
        break missingId;
      }

      id = R.id.tvWalletBalance;
      TextView tvWalletBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletBalance == null) {
        break missingId;
      }

      id = R.id.tvWalletDelta;
      TextView tvWalletDelta = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletDelta == null) {
        break missingId;
      }

      // Reached only once every lookup has returned a view. The root must be a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, bottomNavigationView,
          ivNotification, ivProfileAvatar, layoutWallet, tvAppTitle, tvWalletBalance,
          tvWalletDelta);
    }
    // Runs only after a break; getResourceName gives the readable name of the id left in id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never hands back a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
