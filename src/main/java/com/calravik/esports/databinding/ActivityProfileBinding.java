/*
 * Gives the profile screen typed access to its back button, the UID copy row, the user name and
 * UID texts, and ten menu rows. Both inflate overloads delegate to bind, which looks up all
 * thirteen ids in declaration order and throws at the first one missing, naming it. A returned
 * binding therefore has every field set, so handlers can be attached to each menu row without null
 * checks. The fields are final and refer to the one view tree passed to bind, so rebinding a new
 * tree needs a new call to bind.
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

/**
 * Binding for activity_profile. All thirteen views are required, and bind resolves them once.
 */
public final class ActivityProfileBinding implements ViewBinding {
  /**
   * Private, so callers reach it only through getRoot, already typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout layoutUidCopy;

  @NonNull
  public final LinearLayout menuAnnouncements;

  @NonNull
  public final LinearLayout menuDeveloper;

  @NonNull
  public final LinearLayout menuEditProfile;

  @NonNull
  public final LinearLayout menuLogout;

  @NonNull
  public final LinearLayout menuMatchHistory;

  @NonNull
  public final LinearLayout menuReferrals;

  @NonNull
  public final LinearLayout menuSupportChat;

  @NonNull
  public final LinearLayout menuTransactionHistory;

  @NonNull
  public final LinearLayout menuWallet;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserUid;

  /**
   * Private and called only from bind, once every one of the thirteen lookups has returned a view,
   * which makes each argument non-null.
   */
  private ActivityProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull LinearLayout layoutUidCopy, @NonNull LinearLayout menuAnnouncements,
      @NonNull LinearLayout menuDeveloper, @NonNull LinearLayout menuEditProfile,
      @NonNull LinearLayout menuLogout, @NonNull LinearLayout menuMatchHistory,
      @NonNull LinearLayout menuReferrals, @NonNull LinearLayout menuSupportChat,
      @NonNull LinearLayout menuTransactionHistory, @NonNull LinearLayout menuWallet,
      @NonNull TextView tvUserName, @NonNull TextView tvUserUid) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutUidCopy = layoutUidCopy;
    this.menuAnnouncements = menuAnnouncements;
    this.menuDeveloper = menuDeveloper;
    this.menuEditProfile = menuEditProfile;
    this.menuLogout = menuLogout;
    this.menuMatchHistory = menuMatchHistory;
    this.menuReferrals = menuReferrals;
    this.menuSupportChat = menuSupportChat;
    this.menuTransactionHistory = menuTransactionHistory;
    this.menuWallet = menuWallet;
    this.tvUserName = tvUserName;
    this.tvUserUid = tvUserUid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the layout is inflated detached and without parent layout
    // params, and the caller attaches it, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind casts.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    // A non-null parent is required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // All checking lives in bind, so this path and a direct bind on an already inflated root fail
    // in the same way on a layout that lacks a view.
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id that was not
    // found, for the message below.
    int id;
    // id is set before every lookup, so a break names the first missing view.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById searches below the given root, not the root itself. The type comes from
      // the assignment, so a view of another class under this id throws ClassCastException here
      // instead of reaching the null check.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.layoutUidCopy;
      // Each menu row is looked up as a LinearLayout; if a row in the layout becomes another kind
      // of view, the cast fails here even though the id is present.
      LinearLayout layoutUidCopy = ViewBindings.findChildViewById(rootView, id);
      if (layoutUidCopy == null) {
        break missingId;
      }

      id = R.id.menuAnnouncements;
      LinearLayout menuAnnouncements = ViewBindings.findChildViewById(rootView, id);
      if (menuAnnouncements == null) {
        break missingId;
      }

      id = R.id.menuDeveloper;
      LinearLayout menuDeveloper = ViewBindings.findChildViewById(rootView, id);
      if (menuDeveloper == null) {
        break missingId;
      }

      id = R.id.menuEditProfile;
      LinearLayout menuEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (menuEditProfile == null) {
        break missingId;
      }

      id = R.id.menuLogout;
      LinearLayout menuLogout = ViewBindings.findChildViewById(rootView, id);
      if (menuLogout == null) {
        break missingId;
      }

      id = R.id.menuMatchHistory;
      LinearLayout menuMatchHistory = ViewBindings.findChildViewById(rootView, id);
      if (menuMatchHistory == null) {
        break missingId;
      }

      id = R.id.menuReferrals;
      LinearLayout menuReferrals = ViewBindings.findChildViewById(rootView, id);
      if (menuReferrals == null) {
        break missingId;
      }

      id = R.id.menuSupportChat;
      LinearLayout menuSupportChat = ViewBindings.findChildViewById(rootView, id);
      if (menuSupportChat == null) {
        break missingId;
      }

      id = R.id.menuTransactionHistory;
      LinearLayout menuTransactionHistory = ViewBindings.findChildViewById(rootView, id);
      if (menuTransactionHistory == null) {
        break missingId;
      }

      id = R.id.menuWallet;
      LinearLayout menuWallet = ViewBindings.findChildViewById(rootView, id);
      if (menuWallet == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvUserUid;
      TextView tvUserUid = ViewBindings.findChildViewById(rootView, id);
      if (tvUserUid == null) {
        break missingId;
      }

      // Reached only once every lookup has returned a view. The root must be a ConstraintLayout.
      return new ActivityProfileBinding((ConstraintLayout) rootView, btnBack, layoutUidCopy,
          menuAnnouncements, menuDeveloper, menuEditProfile, menuLogout, menuMatchHistory,
          menuReferrals, menuSupportChat, menuTransactionHistory, menuWallet, tvUserName,
          tvUserUid);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a binding with a missing view, so callers never check
    // its result for null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
