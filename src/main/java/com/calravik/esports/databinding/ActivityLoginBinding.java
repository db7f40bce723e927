/*
 * Holds typed references to the login screen's views after inflating or binding activity_login.
 * Both inflate overloads end in bind, which looks up each required id under the root in a fixed
 * order and stops at the first one it cannot find. When all are found, bind hands the thirteen
 * views and the root to the private constructor. The fields are final and set once, so a binding
 * stays tied to the one view tree it was built from, and a new tree needs a new bind. A missing
 * view throws instead of leaving a field null, which is what lets every field carry @NonNull.
 */
package com.calravik.esports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calravik.esports.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for activity_login. All thirteen views are required, and bind resolves them once.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Private, and reached only through getRoot, whose narrower ConstraintLayout return type spares
   * callers a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final CheckBox cbRememberMe;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final FrameLayout flPasswordWrapper;

  @NonNull
  public final ImageView ivPasswordToggle;

  @NonNull
  public final ProgressBar pbLogin;

  /**
   * The platform ScrollView, since FormFieldError.scrollToView takes one. A NestedScrollView
   * in the layout would fail the cast in bind.
   */
  @NonNull
  public final ScrollView svLogin;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final TextView tvIdentifierError;

  @NonNull
  public final TextView tvLoginTitle;

  @NonNull
  public final TextView tvPasswordError;

  @NonNull
  public final TextView tvSignUp;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling this.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnLogin,
      @NonNull CheckBox cbRememberMe, @NonNull EditText etPassword, @NonNull EditText etPhone,
      @NonNull FrameLayout flPasswordWrapper, @NonNull ImageView ivPasswordToggle,
      @NonNull ProgressBar pbLogin, @NonNull ScrollView svLogin, @NonNull TextView tvForgotPassword,
      @NonNull TextView tvIdentifierError, @NonNull TextView tvLoginTitle,
      @NonNull TextView tvPasswordError, @NonNull TextView tvSignUp) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cbRememberMe = cbRememberMe;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.flPasswordWrapper = flPasswordWrapper;
    this.ivPasswordToggle = ivPasswordToggle;
    this.pbLogin = pbLogin;
    this.svLogin = svLogin;
    this.tvForgotPassword = tvForgotPassword;
    this.tvIdentifierError = tvIdentifierError;
    this.tvLoginTitle = tvLoginTitle;
    this.tvPasswordError = tvPasswordError;
    this.tvSignUp = tvSignUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object bind received, already cast; an activity passes it to
    // setContentView.
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the layout is inflated detached and without parent layout
    // params, for the caller to attach, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind casts.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // A non-null parent is required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups and null checks happen in bind, so both inflate overloads fail the same way on a
    // layout that lacks one of the ids.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that its last value is still in scope after a break,
    // where it feeds the error message.
    int id;
    // id is set before every lookup, so a break names the first missing view.
    missingId: {
      id = R.id.btnLogin;
      // ViewBindings.findChildViewById searches below the root, not the root itself. The target
      // type comes from this assignment, so a view of another class under this id throws
      // ClassCastException here rather than returning null.
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cbRememberMe;
      CheckBox cbRememberMe = ViewBindings.findChildViewById(rootView, id);
      if (cbRememberMe == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.flPasswordWrapper;
      FrameLayout flPasswordWrapper = ViewBindings.findChildViewById(rootView, id);
      if (flPasswordWrapper == null) {
        break missingId;
      }

      id = R.id.ivPasswordToggle;
      ImageView ivPasswordToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordToggle == null) {
        break missingId;
      }

      id = R.id.pbLogin;
      ProgressBar pbLogin = ViewBindings.findChildViewById(rootView, id);
      if (pbLogin == null) {
        break missingId;
      }

      id = R.id.svLogin;
      ScrollView svLogin = ViewBindings.findChildViewById(rootView, id);
      if (svLogin == null) {
        break missingId;
      }

      id = R.id.tvForgotPassword;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tvIdentifierError;
      TextView tvIdentifierError = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentifierError == null) {
        break missingId;
      }

      id = R.id.tvLoginTitle;
      TextView tvLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTitle == null) {
        break missingId;
      }

      id = R.id.tvPasswordError;
      TextView tvPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordError == null) {
        break missingId;
      }

      id = R.id.tvSignUp;
      TextView tvSignUp = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUp == null) {
        break missingId;
      }

      // Reached only once every lookup has returned a view. The root must be a ConstraintLayout.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnLogin, cbRememberMe,
          etPassword, etPhone, flPasswordWrapper, ivPasswordToggle, pbLogin, svLogin,
          tvForgotPassword, tvIdentifierError, tvLoginTitle, tvPasswordError, tvSignUp);
    }
    // Reached only through a break, with id holding the first id not found; getResourceName turns
    // the number into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a partly filled binding, so callers of bind or
    // inflate never need to check the result for null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
