/*
 * Holds typed references to the views of the match-details screen layout, each looked up once by
 * ID so that callers read fields instead of searching the view tree again. The one-argument
 * inflate passes to the three-argument inflate, which inflates R.layout.activity_match_details,
 * may attach it to a parent, and hands the result to bind. bind can also be called directly on a
 * view that is already inflated. It resolves the 46 IDs in a fixed order and throws a
 * NullPointerException naming the first ID it cannot find; otherwise it builds an instance whose
 * fields are all final and set only in the constructor.
 */
package com.calravik.esports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calravik.esports.R;
import com.google.android.material.button.MaterialButton;

/**
 * Implements ViewBinding so getRoot exposes the layout's root. Every other view is a public final
 * field, so callers read the references directly and cannot reassign them.
 */
public final class ActivityMatchDetailsBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot. It is the view given to bind, cast to
   * ConstraintLayout, so bind needs a root of that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomBarSticky;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnCopyRoomId;

  @NonNull
  public final ImageView btnCopyRoomPassword;

  /**
   * Declared as MaterialButton rather than as a plain View. The generic lookup in bind assigns to
   * this type, so a view of another class under this ID fails with a ClassCastException at that
   * assignment.
   */
  @NonNull
  public final MaterialButton btnStickyJoin;

  /**
   * Flow is a ConstraintLayout helper, but it is still a View with an ID, so bind finds and checks
   * it the same way as the other children.
   */
  @NonNull
  public final Flow flowHeaderBadges;

  @NonNull
  public final LinearLayout layoutCompletedNote;

  @NonNull
  public final LinearLayout layoutDetailScheduleTime;

  @NonNull
  public final LinearLayout layoutPlayersContent;

  @NonNull
  public final LinearLayout layoutPlayersList;

  @NonNull
  public final LinearLayout layoutResultsSection;

  @NonNull
  public final LinearLayout layoutRoomLocked;

  @NonNull
  public final LinearLayout layoutRoomUnlocked;

  @NonNull
  public final LinearLayout layoutRulesContent;

  @NonNull
  public final LinearLayout layoutTabsSection;

  /**
   * Stored as a ProgressBar so callers can set its progress without a cast. The binding itself
   * never sets a value.
   */
  @NonNull
  public final ProgressBar pbDetailSlots;

  /**
   * The binding only holds this RecyclerView. Nothing here sets an adapter or a layout manager, so
   * the caller must do that before any rows appear.
   */
  @NonNull
  public final RecyclerView rvJoinedPlayers;

  @NonNull
  public final RecyclerView rvMatchResults;

  @NonNull
  public final TextView tabPlayers;

  @NonNull
  public final TextView tabPrize;

  @NonNull
  public final TextView tabRules;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final TextView tvBadgeAccess;

  @NonNull
  public final TextView tvBadgeMap;

  @NonNull
  public final TextView tvBadgeType;

  @NonNull
  public final TextView tvDetailCategory;

  @NonNull
  public final TextView tvDetailScheduleTime;

  @NonNull
  public final TextView tvDetailSlotsFraction;

  @NonNull
  public final TextView tvDetailSpotsLeft;

  @NonNull
  public final TextView tvDetailTitle;

  /**
   * A separate ID from tvDetailTitle, and both are required. A layout that drops either one makes
   * bind throw.
   */
  @NonNull
  public final TextView tvDetailsTitle;

  @NonNull
  public final TextView tvPlayersCountHeader;

  @NonNull
  public final TextView tvPrizeContent;

  @NonNull
  public final TextView tvResultsEmpty;

  @NonNull
  public final TextView tvRoomCredentialsHeader;

  @NonNull
  public final TextView tvRoomIdValue;

  @NonNull
  public final TextView tvRoomLockedMessage;

  @NonNull
  public final TextView tvRoomPasswordValue;

  @NonNull
  public final TextView tvRulesContent;

  @NonNull
  public final TextView tvSpecialNote;

  @NonNull
  public final TextView tvStatEntryFee;

  @NonNull
  public final TextView tvStatPerKill;

  @NonNull
  public final TextView tvStatPrizePool;

  @NonNull
  public final TextView tvStatSlots;

  @NonNull
  public final TextView tvStickyEntryFeeAmount;

  @NonNull
  public final TextView tvStickyEntryFeeLabel;

  private ActivityMatchDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomBarSticky, @NonNull ImageView btnBack,
      @NonNull ImageView btnCopyRoomId, @NonNull ImageView btnCopyRoomPassword,
      @NonNull MaterialButton btnStickyJoin, @NonNull Flow flowHeaderBadges,
      @NonNull LinearLayout layoutCompletedNote, @NonNull LinearLayout layoutDetailScheduleTime,
      @NonNull LinearLayout layoutPlayersContent, @NonNull LinearLayout layoutPlayersList,
      @NonNull LinearLayout layoutResultsSection, @NonNull LinearLayout layoutRoomLocked,
      @NonNull LinearLayout layoutRoomUnlocked, @NonNull LinearLayout layoutRulesContent,
      @NonNull LinearLayout layoutTabsSection, @NonNull ProgressBar pbDetailSlots,
      @NonNull RecyclerView rvJoinedPlayers, @NonNull RecyclerView rvMatchResults,
      @NonNull TextView tabPlayers, @NonNull TextView tabPrize, @NonNull TextView tabRules,
      @NonNull ConstraintLayout topBar, @NonNull TextView tvBadgeAccess,
      @NonNull TextView tvBadgeMap, @NonNull TextView tvBadgeType,
      @NonNull TextView tvDetailCategory, @NonNull TextView tvDetailScheduleTime,
      @NonNull TextView tvDetailSlotsFraction, @NonNull TextView tvDetailSpotsLeft,
      @NonNull TextView tvDetailTitle, @NonNull TextView tvDetailsTitle,
      @NonNull TextView tvPlayersCountHeader, @NonNull TextView tvPrizeContent,
      @NonNull TextView tvResultsEmpty, @NonNull TextView tvRoomCredentialsHeader,
      @NonNull TextView tvRoomIdValue, @NonNull TextView tvRoomLockedMessage,
      @NonNull TextView tvRoomPasswordValue, @NonNull TextView tvRulesContent,
      @NonNull TextView tvSpecialNote, @NonNull TextView tvStatEntryFee,
      @NonNull TextView tvStatPerKill, @NonNull TextView tvStatPrizePool,
      @NonNull TextView tvStatSlots, @NonNull TextView tvStickyEntryFeeAmount,
      @NonNull TextView tvStickyEntryFeeLabel) {
    // Parameters are positional and most of them are TextView. If a field is added or reordered,
    // the field list, this parameter list, the lookups in bind and the constructor call must all
    // change together. A swap between two TextViews still compiles and silently binds the wrong
    // views.
    this.rootView = rootView;
    this.bottomBarSticky = bottomBarSticky;
    this.btnBack = btnBack;
    this.btnCopyRoomId = btnCopyRoomId;
    this.btnCopyRoomPassword = btnCopyRoomPassword;
    this.btnStickyJoin = btnStickyJoin;
    this.flowHeaderBadges = flowHeaderBadges;
    this.layoutCompletedNote = layoutCompletedNote;
    this.layoutDetailScheduleTime = layoutDetailScheduleTime;
    this.layoutPlayersContent = layoutPlayersContent;
    this.layoutPlayersList = layoutPlayersList;
    this.layoutResultsSection = layoutResultsSection;
    this.layoutRoomLocked = layoutRoomLocked;
    this.layoutRoomUnlocked = layoutRoomUnlocked;
    this.layoutRulesContent = layoutRulesContent;
    this.layoutTabsSection = layoutTabsSection;
    this.pbDetailSlots = pbDetailSlots;
    this.rvJoinedPlayers = rvJoinedPlayers;
    this.rvMatchResults = rvMatchResults;
    this.tabPlayers = tabPlayers;
    this.tabPrize = tabPrize;
    this.tabRules = tabRules;
    this.topBar = topBar;
    this.tvBadgeAccess = tvBadgeAccess;
    this.tvBadgeMap = tvBadgeMap;
    this.tvBadgeType = tvBadgeType;
    this.tvDetailCategory = tvDetailCategory;
    this.tvDetailScheduleTime = tvDetailScheduleTime;
    this.tvDetailSlotsFraction = tvDetailSlotsFraction;
    this.tvDetailSpotsLeft = tvDetailSpotsLeft;
    this.tvDetailTitle = tvDetailTitle;
    this.tvDetailsTitle = tvDetailsTitle;
    this.tvPlayersCountHeader = tvPlayersCountHeader;
    this.tvPrizeContent = tvPrizeContent;
    this.tvResultsEmpty = tvResultsEmpty;
    this.tvRoomCredentialsHeader = tvRoomCredentialsHeader;
    this.tvRoomIdValue = tvRoomIdValue;
    this.tvRoomLockedMessage = tvRoomLockedMessage;
    this.tvRoomPasswordValue = tvRoomPasswordValue;
    this.tvRulesContent = tvRulesContent;
    this.tvSpecialNote = tvSpecialNote;
    this.tvStatEntryFee = tvStatEntryFee;
    this.tvStatPerKill = tvStatPerKill;
    this.tvStatPrizePool = tvStatPrizePool;
    this.tvStatSlots = tvStatSlots;
    this.tvStickyEntryFeeAmount = tvStickyEntryFeeAmount;
    this.tvStickyEntryFeeLabel = tvStickyEntryFeeLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that bind received, typed as ConstraintLayout, not a new or copied
    // view.
    return rootView;
  }

  @NonNull
  public static ActivityMatchDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attachment. LayoutInflater then has no parent to build
    // LayoutParams from, so layout_* attributes on the layout's root element are not applied until
    // the caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment, even when attachToParent is true. LayoutInflater.inflate
    // returns the parent when it attaches, but bind needs the inflated root itself. The parent is
    // used here only to generate the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_match_details, parent, false);
    // Attaching is done by hand after inflation. A null parent is allowed only when attachToParent
    // is false, because a true flag with a null parent reaches addView on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the ID whose
    // lookup just failed. The error path after the block reads it from there.
    int id;
    // Every failed lookup breaks to the code after this block, and full success returns from
    // inside it, so the code after the block runs only when a view is missing. Example: if
    // tvBadgeMap is absent, the 23 lookups before it succeed, id becomes R.id.tvBadgeMap, the
    // break skips the remaining 22, and the exception names tvBadgeMap.
    missingId: {
      id = R.id.bottomBarSticky;
      // findChildViewById is generic and returns the type of the variable it is assigned to. A
      // view of the wrong class under this ID fails at the assignment with a ClassCastException,
      // not at the null check.
      ConstraintLayout bottomBarSticky = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarSticky == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCopyRoomId;
      ImageView btnCopyRoomId = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyRoomId == null) {
        break missingId;
      }

      id = R.id.btnCopyRoomPassword;
      ImageView btnCopyRoomPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyRoomPassword == null) {
        break missingId;
      }

      id = R.id.btnStickyJoin;
      // The result is assigned straight to MaterialButton. The layout must therefore use
      // MaterialButton or a subclass for this ID, or binding fails with a ClassCastException.
      MaterialButton btnStickyJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnStickyJoin == null) {
        break missingId;
      }

      id = R.id.flowHeaderBadges;
      // Flow helpers are looked up by ID like other views. If the helper is missing, binding stops
      // here even though the badge TextViews it arranges are checked later.
      Flow flowHeaderBadges = ViewBindings.findChildViewById(rootView, id);
      if (flowHeaderBadges == null) {
        break missingId;
      }

      id = R.id.layoutCompletedNote;
      LinearLayout layoutCompletedNote = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompletedNote == null) {
        break missingId;
      }

      id = R.id.layoutDetailScheduleTime;
      LinearLayout layoutDetailScheduleTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailScheduleTime == null) {
        break missingId;
      }

      id = R.id.layoutPlayersContent;
      LinearLayout layoutPlayersContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayersContent == null) {
        break missingId;
      }

      id = R.id.layoutPlayersList;
      LinearLayout layoutPlayersList = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayersList == null) {
        break missingId;
      }

      id = R.id.layoutResultsSection;
      LinearLayout layoutResultsSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutResultsSection == null) {
        break missingId;
      }

      id = R.id.layoutRoomLocked;
      LinearLayout layoutRoomLocked = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoomLocked == null) {
        break missingId;
      }

      id = R.id.layoutRoomUnlocked;
      LinearLayout layoutRoomUnlocked = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoomUnlocked == null) {
        break missingId;
      }

      id = R.id.layoutRulesContent;
      LinearLayout layoutRulesContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutRulesContent == null) {
        break missingId;
      }

      id = R.id.layoutTabsSection;
      LinearLayout layoutTabsSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabsSection == null) {
        break missingId;
      }

      id = R.id.pbDetailSlots;
      ProgressBar pbDetailSlots = ViewBindings.findChildViewById(rootView, id);
      if (pbDetailSlots == null) {
        break missingId;
      }

      id = R.id.rvJoinedPlayers;
      // The two RecyclerViews are checked one after the other. If either is missing, bind fails
      // before any TextView after them is looked up.
      RecyclerView rvJoinedPlayers = ViewBindings.findChildViewById(rootView, id);
      if (rvJoinedPlayers == null) {
        break missingId;
      }

      id = R.id.rvMatchResults;
      RecyclerView rvMatchResults = ViewBindings.findChildViewById(rootView, id);
      if (rvMatchResults == null) {
        break missingId;
      }

      id = R.id.tabPlayers;
      TextView tabPlayers = ViewBindings.findChildViewById(rootView, id);
      if (tabPlayers == null) {
        break missingId;
      }

      id = R.id.tabPrize;
      TextView tabPrize = ViewBindings.findChildViewById(rootView, id);
      if (tabPrize == null) {
        break missingId;
      }

      id = R.id.tabRules;
      TextView tabRules = ViewBindings.findChildViewById(rootView, id);
      if (tabRules == null) {
        break missingId;
      }

      // topBar is looked up in the same way as bottomBarSticky. Both are typed as
      // ConstraintLayout, so the same class rule applies to each.
      id = R.id.topBar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvBadgeAccess;
      TextView tvBadgeAccess = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeAccess == null) {
        break missingId;
      }

      id = R.id.tvBadgeMap;
      TextView tvBadgeMap = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeMap == null) {
        break missingId;
      }

      id = R.id.tvBadgeType;
      TextView tvBadgeType = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeType == null) {
        break missingId;
      }

      id = R.id.tvDetailCategory;
      TextView tvDetailCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailCategory == null) {
        break missingId;
      }

      id = R.id.tvDetailScheduleTime;
      TextView tvDetailScheduleTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailScheduleTime == null) {
        break missingId;
      }

      id = R.id.tvDetailSlotsFraction;
      TextView tvDetailSlotsFraction = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailSlotsFraction == null) {
        break missingId;
      }

      id = R.id.tvDetailSpotsLeft;
      TextView tvDetailSpotsLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailSpotsLeft == null) {
        break missingId;
      }

      id = R.id.tvDetailTitle;
      TextView tvDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailTitle == null) {
        break missingId;
      }

      // The check against null runs only after the generic assignment. An ID that exists but holds
      // a different view class never reaches this test.
      id = R.id.tvDetailsTitle;
      TextView tvDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailsTitle == null) {
        break missingId;
      }

      id = R.id.tvPlayersCountHeader;
      TextView tvPlayersCountHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayersCountHeader == null) {
        break missingId;
      }

      id = R.id.tvPrizeContent;
      TextView tvPrizeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPrizeContent == null) {
        break missingId;
      }

      id = R.id.tvResultsEmpty;
      TextView tvResultsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvResultsEmpty == null) {
        break missingId;
      }

      id = R.id.tvRoomCredentialsHeader;
      TextView tvRoomCredentialsHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomCredentialsHeader == null) {
        break missingId;
      }

      id = R.id.tvRoomIdValue;
      TextView tvRoomIdValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomIdValue == null) {
        break missingId;
      }

      id = R.id.tvRoomLockedMessage;
      TextView tvRoomLockedMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomLockedMessage == null) {
        break missingId;
      }

      id = R.id.tvRoomPasswordValue;
      TextView tvRoomPasswordValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomPasswordValue == null) {
        break missingId;
      }

      id = R.id.tvRulesContent;
      TextView tvRulesContent = ViewBindings.findChildViewById(rootView, id);
      if (tvRulesContent == null) {
        break missingId;
      }

      id = R.id.tvSpecialNote;
      TextView tvSpecialNote = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialNote == null) {
        break missingId;
      }

      id = R.id.tvStatEntryFee;
      TextView tvStatEntryFee = ViewBindings.findChildViewById(rootView, id);
      if (tvStatEntryFee == null) {
        break missingId;
      }

      id = R.id.tvStatPerKill;
      TextView tvStatPerKill = ViewBindings.findChildViewById(rootView, id);
      if (tvStatPerKill == null) {
        break missingId;
      }

      id = R.id.tvStatPrizePool;
      TextView tvStatPrizePool = ViewBindings.findChildViewById(rootView, id);
      if (tvStatPrizePool == null) {
        break missingId;
      }

      id = R.id.tvStatSlots;
      TextView tvStatSlots = ViewBindings.findChildViewById(rootView, id);
      if (tvStatSlots == null) {
        break missingId;
      }

      id = R.id.tvStickyEntryFeeAmount;
      TextView tvStickyEntryFeeAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvStickyEntryFeeAmount == null) {
        break missingId;
      }

      id = R.id.tvStickyEntryFeeLabel;
      TextView tvStickyEntryFeeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStickyEntryFeeLabel == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout happens only after all 46 lookups succeed. A root
      // of another class that does contain every ID throws a ClassCastException here, not the
      // missing-view NullPointerException. The arguments must stay in the constructor's parameter
      // order.
      return new ActivityMatchDetailsBinding((ConstraintLayout) rootView, bottomBarSticky, btnBack,
          btnCopyRoomId, btnCopyRoomPassword, btnStickyJoin, flowHeaderBadges,
          layoutCompletedNote, layoutDetailScheduleTime, layoutPlayersContent, layoutPlayersList,
          layoutResultsSection, layoutRoomLocked, layoutRoomUnlocked, layoutRulesContent,
          layoutTabsSection, pbDetailSlots, rvJoinedPlayers, rvMatchResults, tabPlayers, tabPrize,
          tabRules, topBar, tvBadgeAccess, tvBadgeMap, tvBadgeType, tvDetailCategory,
          tvDetailScheduleTime, tvDetailSlotsFraction, tvDetailSpotsLeft, tvDetailTitle,
          tvDetailsTitle, tvPlayersCountHeader, tvPrizeContent, tvResultsEmpty,
          tvRoomCredentialsHeader, tvRoomIdValue, tvRoomLockedMessage, tvRoomPasswordValue,
          tvRulesContent, tvSpecialNote, tvStatEntryFee, tvStatPerKill, tvStatPrizePool,
          tvStatSlots, tvStickyEntryFeeAmount, tvStickyEntryFeeLabel);
    }
    // Reached only through a break, with id set to the ID that failed. getResourceName turns the
    // int ID into its package:type/entry name, for example ending in id/tvBadgeMap, and throws
    // Resources.NotFoundException if the ID has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Both inflate overloads return bind's result directly, so this NullPointerException reaches
    // their callers too. The message gives the resource name rather than the raw integer ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
