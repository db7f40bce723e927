/*
 * Wraps the inflated activity_referral layout so callers reach its widgets through typed, non-null
 * fields instead of repeated ID lookups. Callers either go through inflate, which builds the view
 * tree and hands it to bind, or call bind directly on a tree they already have. bind resolves
 * every widget by ID, and it builds an instance only when all of them are present. Each field is
 * set once in the constructor and refers to a view inside the tree that getRoot returns.
 */
package com.calravik.esports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calravik.esports.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * The constructor is private, so instances come only from bind, and every instance has already
 * passed the check that all widgets exist.
 */
public final class ActivityReferralBinding implements ViewBinding {
  /**
   * Holds the same object that was passed to bind, cast to ConstraintLayout, and getRoot hands it
   * back unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final MaterialButton btnCopyCode;

  @NonNull
  public final MaterialButton btnShareCode;

  @NonNull
  public final MaterialButton btnViewReferrals;

  @NonNull
  public final MaterialCardView cardRewardInfo;

  @NonNull
  public final EditText etCodeUsed;

  @NonNull
  public final LinearLayout layoutReferralHero;

  @NonNull
  public final ProgressBar pbReferralLoading;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvHeroTitle;

  @NonNull
  public final TextView tvReferralCode;

  @NonNull
  public final TextView tvReferralCount;

  @NonNull
  public final TextView tvRewardInfo;

  /**
   * Arguments are stored in the order received. Several parameters share a type, five of them
   * TextView, so swapping two in the call from bind would still compile but would wire fields to
   * the wrong widgets.
   */
  private ActivityReferralBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull MaterialButton btnCopyCode, @NonNull MaterialButton btnShareCode,
      @NonNull MaterialButton btnViewReferrals, @NonNull MaterialCardView cardRewardInfo,
      @NonNull EditText etCodeUsed, @NonNull LinearLayout layoutReferralHero,
      @NonNull ProgressBar pbReferralLoading, @NonNull NestedScrollView scrollContent,
      @NonNull ConstraintLayout topBar, @NonNull TextView tvHeaderTitle,
      @NonNull TextView tvHeroTitle, @NonNull TextView tvReferralCode,
      @NonNull TextView tvReferralCount, @NonNull TextView tvRewardInfo) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCopyCode = btnCopyCode;
    this.btnShareCode = btnShareCode;
    this.btnViewReferrals = btnViewReferrals;
    this.cardRewardInfo = cardRewardInfo;
    this.etCodeUsed = etCodeUsed;
    this.layoutReferralHero = layoutReferralHero;
    this.pbReferralLoading = pbReferralLoading;
    this.scrollContent = scrollContent;
    this.topBar = topBar;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvHeroTitle = tvHeroTitle;
    this.tvReferralCode = tvReferralCode;
    this.tvReferralCount = tvReferralCount;
    this.tvRewardInfo = tvRewardInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReferralBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the layout root gets no layout parameters from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so a given parent only supplies layout parameters and nothing
    // is attached yet. Attachment then happens through addView, which means attachToParent true
    // with a null parent fails at that call with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_referral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The tree is checked only after any attachment, so a missing ID throws even though the view
    // may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityReferralBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out
    // and its ID is reported.
    int id;
    missingId: {
      id = R.id.btnBack;
      // findChildViewById searches the views below rootView. Its generic result is cast to the
      // declared type on assignment, so a widget of another class under this ID throws
      // ClassCastException here rather than yielding null.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCopyCode;
      MaterialButton btnCopyCode = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyCode == null) {
        break missingId;
      }

      id = R.id.btnShareCode;
      MaterialButton btnShareCode = ViewBindings.findChildViewById(rootView, id);
      if (btnShareCode == null) {
        break missingId;
      }

      id = R.id.btnViewReferrals;
      MaterialButton btnViewReferrals = ViewBindings.findChildViewById(rootView, id);
      if (btnViewReferrals == null) {
        break missingId;
      }

      id = R.id.cardRewardInfo;
      MaterialCardView cardRewardInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardRewardInfo == null) {
        break missingId;
      }

      id = R.id.etCodeUsed;
      EditText etCodeUsed = ViewBindings.findChildViewById(rootView, id);
      if (etCodeUsed == null) {
        break missingId;
      }

      id = R.id.layoutReferralHero;
      LinearLayout layoutReferralHero = ViewBindings.findChildViewById(rootView, id);
      if (layoutReferralHero == null) {
        break missingId;
      }

      id = R.id.pbReferralLoading;
      ProgressBar pbReferralLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbReferralLoading == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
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

      id = R.id.tvHeroTitle;
      TextView tvHeroTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeroTitle == null) {
        break missingId;
      }

      id = R.id.tvReferralCode;
      TextView tvReferralCode = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralCode == null) {
        break missingId;
      }

      id = R.id.tvReferralCount;
      TextView tvReferralCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralCount == null) {
        break missingId;
      }

      id = R.id.tvRewardInfo;
      TextView tvRewardInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardInfo == null) {
        break missingId;
      }

      // Reaching this line means every lookup succeeded. The cast requires the layout root itself
      // to be a ConstraintLayout, and any other root class throws ClassCastException.
      return new ActivityReferralBinding((ConstraintLayout) rootView, btnBack, btnCopyCode,
          btnShareCode, btnViewReferrals, cardRewardInfo, etCodeUsed, layoutReferralHero,
          pbReferralLoading, scrollContent, topBar, tvHeaderTitle, tvHeroTitle, tvReferralCode,
          tvReferralCount, tvRewardInfo);
    }
    // This line is reached only by a break, so id still holds the ID that failed. Lookups run in
    // alphabetical field order: if etCodeUsed and tvRewardInfo are both absent, the chain stops at
    // etCodeUsed, and only its full resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
