/*
 * Binds the bottom_sheet_referrals layout to typed fields: a LinearLayout root holding a close
 * ImageView, a RecyclerView, a second LinearLayout and three TextViews. inflate always ends in
 * bind, which looks up the six child ids in the order the fields are declared. It returns a
 * binding only when all six are found; otherwise it throws and names the first id that could not
 * be found. Each field is final and assigned once by the private constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calravik.esports.R;

public final class BottomSheetReferralsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCloseReferrals;

  /**
   * Both this container and rvReferralUsers must exist for bind to succeed; this class never
   * changes the visibility of either, so choosing which one shows is up to the caller.
   */
  @NonNull
  public final LinearLayout layoutReferralsEmpty;

  /**
   * This class sets no adapter on the list, so it shows nothing until a caller supplies one.
   */
  @NonNull
  public final RecyclerView rvReferralUsers;

  @NonNull
  public final TextView tvReferralSheetSubtitle;

  @NonNull
  public final TextView tvReferralsEmptyBody;

  @NonNull
  public final TextView tvReferralsEmptyTitle;

  private BottomSheetReferralsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnCloseReferrals, @NonNull LinearLayout layoutReferralsEmpty,
      @NonNull RecyclerView rvReferralUsers, @NonNull TextView tvReferralSheetSubtitle,
      @NonNull TextView tvReferralsEmptyBody, @NonNull TextView tvReferralsEmptyTitle) {
    this.rootView = rootView;
    this.btnCloseReferrals = btnCloseReferrals;
    this.layoutReferralsEmpty = layoutReferralsEmpty;
    this.rvReferralUsers = rvReferralUsers;
    this.tvReferralSheetSubtitle = tvReferralSheetSubtitle;
    this.tvReferralsEmptyBody = tvReferralsEmptyBody;
    this.tvReferralsEmptyTitle = tvReferralsEmptyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetReferralsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetReferralsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the sheet's own LinearLayout rather
    // than the parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.bottom_sheet_referrals, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetReferralsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // For example, if btnCloseReferrals and layoutReferralsEmpty are found but rvReferralUsers is
    // not, the block is left with id equal to R.id.rvReferralUsers.
    missingId: {
      id = R.id.btnCloseReferrals;
      ImageView btnCloseReferrals = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseReferrals == null) {
        break missingId;
      }

      id = R.id.layoutReferralsEmpty;
      LinearLayout layoutReferralsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutReferralsEmpty == null) {
        break missingId;
      }

      id = R.id.rvReferralUsers;
      RecyclerView rvReferralUsers = ViewBindings.findChildViewById(rootView, id);
      if (rvReferralUsers == null) {
        break missingId;
      }

      id = R.id.tvReferralSheetSubtitle;
      TextView tvReferralSheetSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralSheetSubtitle == null) {
        break missingId;
      }

      id = R.id.tvReferralsEmptyBody;
      TextView tvReferralsEmptyBody = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralsEmptyBody == null) {
        break missingId;
      }

      id = R.id.tvReferralsEmptyTitle;
      TextView tvReferralsEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralsEmptyTitle == null) {
        break missingId;
      }

      // The cast requires the layout's outermost element to be a LinearLayout; any other root
      // throws ClassCastException after every child was found.
      return new BottomSheetReferralsBinding((LinearLayout) rootView, btnCloseReferrals,
          layoutReferralsEmpty, rvReferralUsers, tvReferralSheetSubtitle, tvReferralsEmptyBody,
          tvReferralsEmptyTitle);
    }
    // Only a break reaches this point; the numeric id is turned into its full resource name so the
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
