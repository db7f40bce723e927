/*
 * Wraps the inflated activity_register layout, exposing its buttons, text inputs, labels, error
 * and helper texts, progress bar, scroll view and toolbar as typed, non-null fields. inflate
 * creates the view tree and passes it to bind, and bind may also be called on an existing tree.
 * bind looks up each widget by ID in a fixed order and builds an instance only when every lookup
 * succeeds. The binding stores references and nothing else: it sets no text, visibility or
 * listeners, so all behaviour on these widgets belongs to whatever code holds the instance.
 */
package com.calravik.esports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calravik.esports.R;
import com.google.android.material.button.MaterialButton;

/**
 * The constructor is private, so bind is the only way to obtain an instance, and every instance
 * has every field filled.
 */
public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * The same object given to bind, narrowed to ConstraintLayout, and the value getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as ImageButton, a subclass of ImageView, whereas the referral binding types its
   * btnBack as ImageView. Each binding is typed from its own layout, so changing the widget class
   * in activity_register means changing this field and its lookup together.
   */
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final MaterialButton btnCreateAccount;

  /**
   * Each EditText has TextView fields named after it for a label and an error. The pairing exists
   * only in the names; this class does not link them, and it checks each ID on its own.
   */
  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etGameName;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final EditText etPromoCode;

  @NonNull
  public final EditText etRegisterPassword;

  @NonNull
  public final EditText etUid;

  @NonNull
  public final EditText etUsername;

  /**
   * The wrapper and the toggle are bound as separate, independent fields. bind checks each ID on
   * its own, so nesting the toggle inside the wrapper is not something this class requires or
   * verifies.
   */
  @NonNull
  public final FrameLayout flRegisterPasswordWrapper;

  @NonNull
  public final ImageView ivRegisterPasswordToggle;

  @NonNull
  public final LinearLayout layoutBottomLoginPrompt;

  @NonNull
  public final ProgressBar pbRegister;

  /**
   * The platform ScrollView class. The layout must inflate a ScrollView or a subclass under this
   * ID, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ScrollView svRegister;

  /**
   * The androidx.appcompat Toolbar according to the import. A platform android.widget.Toolbar
   * under this ID would not satisfy the cast made when bind assigns the lookup result.
   */
  @NonNull
  public final Toolbar toolbarRegister;

  @NonNull
  public final TextView tvAlreadyPrompt;

  @NonNull
  public final TextView tvEmailError;

  @NonNull
  public final TextView tvGameNameError;

  @NonNull
  public final TextView tvJoinTitle;

  @NonNull
  public final TextView tvLabelEmail;

  @NonNull
  public final TextView tvLabelGameName;

  @NonNull
  public final TextView tvLabelMobile;

  @NonNull
  public final TextView tvLabelPromo;

  @NonNull
  public final TextView tvLabelRegisterPassword;

  @NonNull
  public final TextView tvLabelUid;

  @NonNull
  public final TextView tvLabelUsername;

  @NonNull
  public final TextView tvLoginLink;

  @NonNull
  public final TextView tvMobileError;

  @NonNull
  public final TextView tvPasswordError;

  @NonNull
  public final TextView tvPromoError;

  @NonNull
  public final TextView tvPromoHelper;

  @NonNull
  public final TextView tvRegisterSubtitle;

  @NonNull
  public final TextView tvTermsText;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final TextView tvUidError;

  @NonNull
  public final TextView tvUsernameError;

  /**
   * Fields are assigned in parameter order. Most parameters are TextView, so two neighbouring
   * arguments swapped in the call from bind would compile cleanly yet bind, for example, an error
   * text to a label field.
   */
  private ActivityRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull MaterialButton btnCreateAccount,
      @NonNull EditText etEmail, @NonNull EditText etGameName, @NonNull EditText etMobile,
      @NonNull EditText etPromoCode, @NonNull EditText etRegisterPassword, @NonNull EditText etUid,
      @NonNull EditText etUsername, @NonNull FrameLayout flRegisterPasswordWrapper,
      @NonNull ImageView ivRegisterPasswordToggle, @NonNull LinearLayout layoutBottomLoginPrompt,
      @NonNull ProgressBar pbRegister, @NonNull ScrollView svRegister,
      @NonNull Toolbar toolbarRegister, @NonNull TextView tvAlreadyPrompt,
      @NonNull TextView tvEmailError, @NonNull TextView tvGameNameError,
      @NonNull TextView tvJoinTitle, @NonNull TextView tvLabelEmail,
      @NonNull TextView tvLabelGameName, @NonNull TextView tvLabelMobile,
      @NonNull TextView tvLabelPromo, @NonNull TextView tvLabelRegisterPassword,
      @NonNull TextView tvLabelUid, @NonNull TextView tvLabelUsername,
      @NonNull TextView tvLoginLink, @NonNull TextView tvMobileError,
      @NonNull TextView tvPasswordError, @NonNull TextView tvPromoError,
      @NonNull TextView tvPromoHelper, @NonNull TextView tvRegisterSubtitle,
      @NonNull TextView tvTermsText, @NonNull TextView tvToolbarTitle, @NonNull TextView tvUidError,
      @NonNull TextView tvUsernameError) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCreateAccount = btnCreateAccount;
    this.etEmail = etEmail;
    this.etGameName = etGameName;
    this.etMobile = etMobile;
    this.etPromoCode = etPromoCode;
    this.etRegisterPassword = etRegisterPassword;
    this.etUid = etUid;
    this.etUsername = etUsername;
    this.flRegisterPasswordWrapper = flRegisterPasswordWrapper;
    this.ivRegisterPasswordToggle = ivRegisterPasswordToggle;
    this.layoutBottomLoginPrompt = layoutBottomLoginPrompt;
    this.pbRegister = pbRegister;
    this.svRegister = svRegister;
    this.toolbarRegister = toolbarRegister;
    this.tvAlreadyPrompt = tvAlreadyPrompt;
    this.tvEmailError = tvEmailError;
    this.tvGameNameError = tvGameNameError;
    this.tvJoinTitle = tvJoinTitle;
    this.tvLabelEmail = tvLabelEmail;
    this.tvLabelGameName = tvLabelGameName;
    this.tvLabelMobile = tvLabelMobile;
    this.tvLabelPromo = tvLabelPromo;
    this.tvLabelRegisterPassword = tvLabelRegisterPassword;
    this.tvLabelUid = tvLabelUid;
    this.tvLabelUsername = tvLabelUsername;
    this.tvLoginLink = tvLoginLink;
    this.tvMobileError = tvMobileError;
    this.tvPasswordError = tvPasswordError;
    this.tvPromoError = tvPromoError;
    this.tvPromoHelper = tvPromoHelper;
    this.tvRegisterSubtitle = tvRegisterSubtitle;
    this.tvTermsText = tvTermsText;
    this.tvToolbarTitle = tvToolbarTitle;
    this.tvUidError = tvUidError;
    this.tvUsernameError = tvUsernameError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the layout root receives no
    // layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so the inflater never attaches the view. A non-null parent only
    // provides layout parameters, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Validation runs after any attachment, so a missing ID throws even though the root may
    // already sit inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out
    // and its ID is reported.
    int id;
    missingId: {
      id = R.id.btnBack;
      // findChildViewById searches below rootView, and its generic result is cast to the declared
      // type on assignment. A view of an unrelated class under this ID therefore throws
      // ClassCastException here instead of taking the missing-view path.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCreateAccount;
      MaterialButton btnCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateAccount == null) {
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

      id = R.id.etMobile;
      EditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.etPromoCode;
      EditText etPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (etPromoCode == null) {
        break missingId;
      }

      id = R.id.etRegisterPassword;
      EditText etRegisterPassword = ViewBindings.findChildViewById(rootView, id);
      if (etRegisterPassword == null) {
        break missingId;
      }

      id = R.id.etUid;
      EditText etUid = ViewBindings.findChildViewById(rootView, id);
      if (etUid == null) {
        break missingId;
      }

      id = R.id.etUsername;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.flRegisterPasswordWrapper;
      FrameLayout flRegisterPasswordWrapper = ViewBindings.findChildViewById(rootView, id);
      if (flRegisterPasswordWrapper == null) {
        break missingId;
      }

      id = R.id.ivRegisterPasswordToggle;
      ImageView ivRegisterPasswordToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivRegisterPasswordToggle == null) {
        break missingId;
      }

      id = R.id.layoutBottomLoginPrompt;
      LinearLayout layoutBottomLoginPrompt = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomLoginPrompt == null) {
        break missingId;
      }

      id = R.id.pbRegister;
      ProgressBar pbRegister = ViewBindings.findChildViewById(rootView, id);
      if (pbRegister == null) {
        break missingId;
      }

      id = R.id.svRegister;
      ScrollView svRegister = ViewBindings.findChildViewById(rootView, id);
      if (svRegister == null) {
        break missingId;
      }

      id = R.id.toolbarRegister;
      // This assignment is where a Toolbar of the wrong class surfaces, as ClassCastException
      // rather than as a missing view.
      Toolbar toolbarRegister = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRegister == null) {
        break missingId;
      }

      id = R.id.tvAlreadyPrompt;
      TextView tvAlreadyPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvAlreadyPrompt == null) {
        break missingId;
      }

      id = R.id.tvEmailError;
      TextView tvEmailError = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailError == null) {
        break missingId;
      }

      id = R.id.tvGameNameError;
      TextView tvGameNameError = ViewBindings.findChildViewById(rootView, id);
      if (tvGameNameError == null) {
        break missingId;
      }

      id = R.id.tvJoinTitle;
      TextView tvJoinTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinTitle == null) {
        break missingId;
      }

      id = R.id.tvLabelEmail;
      TextView tvLabelEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelEmail == null) {
        break missingId;
      }

      id = R.id.tvLabelGameName;
      TextView tvLabelGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelGameName == null) {
        break missingId;
      }

      id = R.id.tvLabelMobile;
      TextView tvLabelMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelMobile == null) {
        break missingId;
      }

      id = R.id.tvLabelPromo;
      TextView tvLabelPromo = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelPromo == null) {
        break missingId;
      }

      id = R.id.tvLabelRegisterPassword;
      TextView tvLabelRegisterPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelRegisterPassword == null) {
        break missingId;
      }

      id = R.id.tvLabelUid;
      TextView tvLabelUid = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelUid == null) {
        break missingId;
      }

      id = R.id.tvLabelUsername;
      TextView tvLabelUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelUsername == null) {
        break missingId;
      }

      id = R.id.tvLoginLink;
      TextView tvLoginLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginLink == null) {
        break missingId;
      }

      id = R.id.tvMobileError;
      TextView tvMobileError = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileError == null) {
        break missingId;
      }

      id = R.id.tvPasswordError;
      TextView tvPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordError == null) {
        break missingId;
      }

      id = R.id.tvPromoError;
      TextView tvPromoError = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoError == null) {
        break missingId;
      }

      id = R.id.tvPromoHelper;
      TextView tvPromoHelper = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoHelper == null) {
        break missingId;
      }

      id = R.id.tvRegisterSubtitle;
      TextView tvRegisterSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTermsText;
      TextView tvTermsText = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsText == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvUidError;
      TextView tvUidError = ViewBindings.findChildViewById(rootView, id);
      if (tvUidError == null) {
        break missingId;
      }

      id = R.id.tvUsernameError;
      TextView tvUsernameError = ViewBindings.findChildViewById(rootView, id);
      if (tvUsernameError == null) {
        break missingId;
      }

      // Only reached when no lookup broke out, so every argument is non-null. The cast requires
      // the layout root to be a ConstraintLayout, and any other root class throws
      // ClassCastException before an instance exists.
      return new ActivityRegisterBinding((ConstraintLayout) rootView, btnBack, btnCreateAccount,
          etEmail, etGameName, etMobile, etPromoCode, etRegisterPassword, etUid, etUsername,
          flRegisterPasswordWrapper, ivRegisterPasswordToggle, layoutBottomLoginPrompt, pbRegister,
          svRegister, toolbarRegister, tvAlreadyPrompt, tvEmailError, tvGameNameError, tvJoinTitle,
          tvLabelEmail, tvLabelGameName, tvLabelMobile, tvLabelPromo, tvLabelRegisterPassword,
          tvLabelUid, tvLabelUsername, tvLoginLink, tvMobileError, tvPasswordError, tvPromoError,
          tvPromoHelper, tvRegisterSubtitle, tvTermsText, tvToolbarTitle, tvUidError, tvUsernameError);
    }
    // Control gets here only through a break, so id holds the ID of the lookup that failed, and
    // getResourceName gives its full resource name. Lookups run in alphabetical field order, so if
    // tvEmailError and tvUsernameError are both absent, the chain stops at tvEmailError and only
    // that name is reported; fixing it and retrying then reports tvUsernameError.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it propagates to whoever called bind or inflate unless they
    // catch it. No binding object is produced on this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
