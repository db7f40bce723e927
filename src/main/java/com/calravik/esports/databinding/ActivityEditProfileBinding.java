/*
 * Binds the activity_edit_profile layout: its ConstraintLayout root and sixteen named children.
 * These cover seven text inputs, two action buttons with a progress bar for each, a top bar and a
 * bottom bar. inflate creates the tree and passes its root to bind. bind looks up every id in a
 * fixed order and either returns an instance with all references set or throws naming the first
 * missing id. All fields are final, so the instance refers to one tree for its whole life.
 */
package com.calravik.esports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calravik.esports.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityEditProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Container found by id in the layout; bind only checks that it exists.
   */
  @NonNull
  public final FrameLayout bottomBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final MaterialButton btnSaveChanges;

  @NonNull
  public final MaterialButton btnUpdatePassword;

  /**
   * The three password inputs are separate views. Any comparison between new and confirm values
   * happens outside this binding.
   */
  @NonNull
  public final EditText etConfirmNewPassword;

  @NonNull
  public final EditText etCurrentPassword;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etGameName;

  @NonNull
  public final EditText etGameUid;

  @NonNull
  public final EditText etNewPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etUsername;

  /**
   * The two progress bars are independent views, one next to each of the two buttons, so each can
   * be shown or hidden on its own.
   */
  @NonNull
  public final ProgressBar pbSaving;

  @NonNull
  public final ProgressBar pbUpdatingPassword;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final TextView tvHeaderTitle;

  /**
   * Private, so instances exist only after bind has verified that all sixteen children are
   * present.
   */
  private ActivityEditProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomBar, @NonNull ImageView btnBack,
      @NonNull MaterialButton btnSaveChanges, @NonNull MaterialButton btnUpdatePassword,
      @NonNull EditText etConfirmNewPassword, @NonNull EditText etCurrentPassword,
      @NonNull EditText etEmail, @NonNull EditText etGameName, @NonNull EditText etGameUid,
      @NonNull EditText etNewPassword, @NonNull EditText etPhone, @NonNull EditText etUsername,
      @NonNull ProgressBar pbSaving, @NonNull ProgressBar pbUpdatingPassword,
      @NonNull ConstraintLayout topBar, @NonNull TextView tvHeaderTitle) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnBack = btnBack;
    this.btnSaveChanges = btnSaveChanges;
    this.btnUpdatePassword = btnUpdatePassword;
    this.etConfirmNewPassword = etConfirmNewPassword;
    this.etCurrentPassword = etCurrentPassword;
    this.etEmail = etEmail;
    this.etGameName = etGameName;
    this.etGameUid = etGameUid;
    this.etNewPassword = etNewPassword;
    this.etPhone = etPhone;
    this.etUsername = etUsername;
    this.pbSaving = pbSaving;
    this.pbUpdatingPassword = pbUpdatingPassword;
    this.topBar = topBar;
    this.tvHeaderTitle = tvHeaderTitle;
  }

  /**
   * Returns the view bind was given, the same root that inflate created.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given a parent's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only layout params here. Attaching is done below, so the value handed to
    // bind is the layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block, skips the constructor and reaches the throw
    // below.
    missingId: {
      // id is updated before every lookup, so after a break it names the view that was not found.
      id = R.id.bottomBar;
      FrameLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSaveChanges;
      MaterialButton btnSaveChanges = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveChanges == null) {
        break missingId;
      }

      id = R.id.btnUpdatePassword;
      MaterialButton btnUpdatePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdatePassword == null) {
        break missingId;
      }

      // Lookups run in a fixed sequence. If both etConfirmNewPassword and etEmail are missing,
      // only etConfirmNewPassword is reported, because it is checked first.
      id = R.id.etConfirmNewPassword;
      EditText etConfirmNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmNewPassword == null) {
        break missingId;
      }

      id = R.id.etCurrentPassword;
      EditText etCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (etCurrentPassword == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etGameName;
      EditText etGameName = ViewBindings.findChildViewById(rootView, id);
      if (etGameName == null) {
        break missingId;
      }

      id = R.id.etGameUid;
      EditText etGameUid = ViewBindings.findChildViewById(rootView, id);
      if (etGameUid == null) {
        break missingId;
      }

      id = R.id.etNewPassword;
      EditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etUsername;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.pbSaving;
      ProgressBar pbSaving = ViewBindings.findChildViewById(rootView, id);
      if (pbSaving == null) {
        break missingId;
      }

      id = R.id.pbUpdatingPassword;
      ProgressBar pbUpdatingPassword = ViewBindings.findChildViewById(rootView, id);
      if (pbUpdatingPassword == null) {
        break missingId;
      }

      id = R.id.topBar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvHeaderTitle;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeeded. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ActivityEditProfileBinding((ConstraintLayout) rootView, bottomBar, btnBack,
          btnSaveChanges, btnUpdatePassword, etConfirmNewPassword, etCurrentPassword, etEmail,
          etGameName, etGameUid, etNewPassword, etPhone, etUsername, pbSaving, pbUpdatingPassword,
          topBar, tvHeaderTitle);
    }
    // Converts the id into a name such as package:id/etGameUid and throws it as a
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
