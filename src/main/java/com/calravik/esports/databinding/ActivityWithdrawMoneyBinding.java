/*
 * Binds the activity_withdraw_money layout to typed fields, so callers reach its nineteen views
 * without doing their own lookups. A caller either inflates the layout through inflate, which
 * always ends in bind, or passes an already inflated root straight to bind. bind looks up each of
 * the eighteen child ids in a fixed order and builds the object only when every one is found;
 * otherwise it throws and names the first id that was absent. Every field is final and set once by
 * the private constructor, so a binding never changes which views it points to.
 */
package com.calravik.esports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calravik.esports.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityWithdrawMoneyBinding implements ViewBinding {
  /**
   * Outermost view of the layout, kept private and reached only through getRoot; it is typed as
   * ConstraintLayout rather than View, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final MaterialButton btnCancelWithdrawal;

  /**
   * The six btnQuick fields are plain TextViews despite their prefix. They are ordered by id text,
   * not by number, so btnQuick50 comes after btnQuick250 here and in bind.
   */
  @NonNull
  public final TextView btnQuick100;

  @NonNull
  public final TextView btnQuick150;

  @NonNull
  public final TextView btnQuick200;

  @NonNull
  public final TextView btnQuick250;

  @NonNull
  public final TextView btnQuick50;

  @NonNull
  public final TextView btnQuick500;

  @NonNull
  public final MaterialButton btnSubmitWithdrawal;

  @NonNull
  public final ImageView btnTopHistory;

  /**
   * Typed as a LinearLayout container, not a button, so any listener a caller sets applies to the
   * whole container.
   */
  @NonNull
  public final LinearLayout btnWithdrawHistoryLink;

  /**
   * A plain EditText whose text is a free string; this class sets no input limits, so a caller
   * must parse and range-check it.
   */
  @NonNull
  public final EditText etWithdrawAmount;

  @NonNull
  public final EditText etWithdrawUpi;

  /**
   * A second ConstraintLayout nested inside the root; it is a different object from rootView even
   * though both have the same type.
   */
  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final TextView tvWithdrawRules;

  @NonNull
  public final TextView tvWithdrawTitle;

  @NonNull
  public final TextView tvWithdrawableBalance;

  @NonNull
  public final TextView tvWithdrawableLabel;

  /**
   * Private, so bind is the only way to get an instance. It does no checks because bind has
   * already made sure every argument is non-null.
   */
  private ActivityWithdrawMoneyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull MaterialButton btnCancelWithdrawal, @NonNull TextView btnQuick100,
      @NonNull TextView btnQuick150, @NonNull TextView btnQuick200, @NonNull TextView btnQuick250,
      @NonNull TextView btnQuick50, @NonNull TextView btnQuick500,
      @NonNull MaterialButton btnSubmitWithdrawal, @NonNull ImageView btnTopHistory,
      @NonNull LinearLayout btnWithdrawHistoryLink, @NonNull EditText etWithdrawAmount,
      @NonNull EditText etWithdrawUpi, @NonNull ConstraintLayout topBar,
      @NonNull TextView tvWithdrawRules, @NonNull TextView tvWithdrawTitle,
      @NonNull TextView tvWithdrawableBalance, @NonNull TextView tvWithdrawableLabel) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCancelWithdrawal = btnCancelWithdrawal;
    this.btnQuick100 = btnQuick100;
    this.btnQuick150 = btnQuick150;
    this.btnQuick200 = btnQuick200;
    this.btnQuick250 = btnQuick250;
    this.btnQuick50 = btnQuick50;
    this.btnQuick500 = btnQuick500;
    this.btnSubmitWithdrawal = btnSubmitWithdrawal;
    this.btnTopHistory = btnTopHistory;
    this.btnWithdrawHistoryLink = btnWithdrawHistoryLink;
    this.etWithdrawAmount = etWithdrawAmount;
    this.etWithdrawUpi = etWithdrawUpi;
    this.topBar = topBar;
    this.tvWithdrawRules = tvWithdrawRules;
    this.tvWithdrawTitle = tvWithdrawTitle;
    this.tvWithdrawableBalance = tvWithdrawableBalance;
    this.tvWithdrawableLabel = tvWithdrawableLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object that bind received; after inflate with attachToParent false,
    // this is the view the caller still has to attach somewhere.
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes from the XML are not turned into
    // layout params until the view is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when the caller asks to attach, so the inflater returns
    // the layout's own root rather than the parent and bind gets the right view; the parent is
    // still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_withdraw_money, parent, false);
    if (attachToParent) {
      // This manual attach replaces the inflater's own; parent must be non-null whenever
      // attachToParent is true, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawMoneyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id always holds the last id tried. For example, if btnBack and btnCancelWithdrawal are found
    // but btnQuick100 is not, the chain stops at the third check with id equal to
    // R.id.btnQuick100.
    missingId: {
      id = R.id.btnBack;
      // Each lookup searches below rootView and yields null when nothing has that id; a view with
      // a matching id but the wrong class fails instead with ClassCastException on assignment.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCancelWithdrawal;
      MaterialButton btnCancelWithdrawal = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelWithdrawal == null) {
        break missingId;
      }

      id = R.id.btnQuick100;
      TextView btnQuick100 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick100 == null) {
        break missingId;
      }

      id = R.id.btnQuick150;
      TextView btnQuick150 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick150 == null) {
        break missingId;
      }

      id = R.id.btnQuick200;
      TextView btnQuick200 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick200 == null) {
        break missingId;
      }

      id = R.id.btnQuick250;
      TextView btnQuick250 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick250 == null) {
        break missingId;
      }

      id = R.id.btnQuick50;
      TextView btnQuick50 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick50 == null) {
        break missingId;
      }

      id = R.id.btnQuick500;
      TextView btnQuick500 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick500 == null) {
        break missingId;
      }

      id = R.id.btnSubmitWithdrawal;
      MaterialButton btnSubmitWithdrawal = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitWithdrawal == null) {
        break missingId;
      }

      id = R.id.btnTopHistory;
      ImageView btnTopHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnTopHistory == null) {
        break missingId;
      }

      id = R.id.btnWithdrawHistoryLink;
      LinearLayout btnWithdrawHistoryLink = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdrawHistoryLink == null) {
        break missingId;
      }

      id = R.id.etWithdrawAmount;
      EditText etWithdrawAmount = ViewBindings.findChildViewById(rootView, id);
      if (etWithdrawAmount == null) {
        break missingId;
      }

      id = R.id.etWithdrawUpi;
      EditText etWithdrawUpi = ViewBindings.findChildViewById(rootView, id);
      if (etWithdrawUpi == null) {
        break missingId;
      }

      id = R.id.topBar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvWithdrawRules;
      TextView tvWithdrawRules = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawRules == null) {
        break missingId;
      }

      id = R.id.tvWithdrawTitle;
      TextView tvWithdrawTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawTitle == null) {
        break missingId;
      }

      id = R.id.tvWithdrawableBalance;
      TextView tvWithdrawableBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawableBalance == null) {
        break missingId;
      }

      id = R.id.tvWithdrawableLabel;
      TextView tvWithdrawableLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawableLabel == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast requires the layout's outermost
      // element to be a ConstraintLayout, or it throws ClassCastException here.
      return new ActivityWithdrawMoneyBinding((ConstraintLayout) rootView, btnBack,
          btnCancelWithdrawal, btnQuick100, btnQuick150, btnQuick200, btnQuick250, btnQuick50,
          btnQuick500, btnSubmitWithdrawal, btnTopHistory, btnWithdrawHistoryLink, etWithdrawAmount,
          etWithdrawUpi, topBar, tvWithdrawRules, tvWithdrawTitle, tvWithdrawableBalance,
          tvWithdrawableLabel);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/name string for the message, and itself throws Resources.NotFoundException if
    // the id has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a partial object is what lets every public field be marked
    // NonNull once bind returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
