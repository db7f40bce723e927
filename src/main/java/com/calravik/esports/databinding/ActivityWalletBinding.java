/*
 * Binds the wallet screen layout to sixteen typed child view fields. These are the add-money and
 * withdraw buttons, a back image, a view-all link, a refreshable transaction list with its shimmer
 * placeholder, a top bar, and the text views for the balances and titles. Either inflate overload
 * inflates R.layout.activity_wallet and hands the root to bind. bind looks up each child by id in
 * field order and fails fast on the first missing one. The binding only holds view references: it
 * fills in no amounts and wires no clicks. Callers set balances and handlers on the fields after
 * binding and show getRoot.
 */
package com.calravik.esports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calravik.esports.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;

public final class ActivityWalletBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. bind fixes its type as ConstraintLayout through a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAddMoney;

  @NonNull
  public final ImageView btnBack;

  /**
   * Although it is used like a button, this field is typed TextView. bind's assignment therefore
   * accepts any TextView subclass in the layout, but throws ClassCastException for a view of
   * another type.
   */
  @NonNull
  public final TextView btnViewAllTransactions;

  @NonNull
  public final MaterialButton btnWithdraw;

  @NonNull
  public final RecyclerView rvTransactions;

  @NonNull
  public final ShimmerFrameLayout shimmerWalletTransactions;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshWallet;

  @NonNull
  public final ConstraintLayout topBar;

  /**
   * The balance fields are empty holders here. The binding never writes amounts, so every
   * displayed value comes from whoever uses these views.
   */
  @NonNull
  public final TextView tvBonusBalance;

  @NonNull
  public final TextView tvDepositBalance;

  @NonNull
  public final TextView tvEmptyTransactions;

  @NonNull
  public final TextView tvRecentTransactionsTitle;

  @NonNull
  public final TextView tvTotalBalanceAmount;

  @NonNull
  public final TextView tvTotalBalanceLabel;

  @NonNull
  public final TextView tvWalletTitle;

  @NonNull
  public final TextView tvWinningsBalance;

  /**
   * Only bind reaches this, after all sixteen lookups have succeeded. Every public field is
   * therefore non-null for the binding's whole life.
   */
  private ActivityWalletBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAddMoney, @NonNull ImageView btnBack,
      @NonNull TextView btnViewAllTransactions, @NonNull MaterialButton btnWithdraw,
      @NonNull RecyclerView rvTransactions, @NonNull ShimmerFrameLayout shimmerWalletTransactions,
      @NonNull SwipeRefreshLayout swipeRefreshWallet, @NonNull ConstraintLayout topBar,
      @NonNull TextView tvBonusBalance, @NonNull TextView tvDepositBalance,
      @NonNull TextView tvEmptyTransactions, @NonNull TextView tvRecentTransactionsTitle,
      @NonNull TextView tvTotalBalanceAmount, @NonNull TextView tvTotalBalanceLabel,
      @NonNull TextView tvWalletTitle, @NonNull TextView tvWinningsBalance) {
    this.rootView = rootView;
    this.btnAddMoney = btnAddMoney;
    this.btnBack = btnBack;
    this.btnViewAllTransactions = btnViewAllTransactions;
    this.btnWithdraw = btnWithdraw;
    this.rvTransactions = rvTransactions;
    this.shimmerWalletTransactions = shimmerWalletTransactions;
    this.swipeRefreshWallet = swipeRefreshWallet;
    this.topBar = topBar;
    this.tvBonusBalance = tvBonusBalance;
    this.tvDepositBalance = tvDepositBalance;
    this.tvEmptyTransactions = tvEmptyTransactions;
    this.tvRecentTransactionsTitle = tvRecentTransactionsTitle;
    this.tvTotalBalanceAmount = tvTotalBalanceAmount;
    this.tvTotalBalanceLabel = tvTotalBalanceLabel;
    this.tvWalletTitle = tvWalletTitle;
    this.tvWinningsBalance = tvWinningsBalance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attach. Root layout_ attributes then have no
    // container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false on purpose. Passing parent only shapes the root's layout
    // params, and the result stays the layout root that bind casts.
    View root = inflater.inflate(R.layout.activity_wallet, parent, false);
    // Attaching happens here rather than inside inflate. A true flag with a null parent throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block on a missing view, leaving its id in "id".
    int id;
    missingId: {
      // The checks run in field order and stop at the first miss. For example, if tvBonusBalance
      // and tvWinningsBalance are both absent, id still holds tvBonusBalance's id when the break
      // fires, so only that one is reported.
      id = R.id.btnAddMoney;
      MaterialButton btnAddMoney = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMoney == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnViewAllTransactions;
      TextView btnViewAllTransactions = ViewBindings.findChildViewById(rootView, id);
      if (btnViewAllTransactions == null) {
        break missingId;
      }

      id = R.id.btnWithdraw;
      MaterialButton btnWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdraw == null) {
        break missingId;
      }

      id = R.id.rvTransactions;
      RecyclerView rvTransactions = ViewBindings.findChildViewById(rootView, id);
      if (rvTransactions == null) {
        break missingId;
      }

      id = R.id.shimmerWalletTransactions;
      ShimmerFrameLayout shimmerWalletTransactions = ViewBindings.findChildViewById(rootView, id);
      if (shimmerWalletTransactions == null) {
        break missingId;
      }

      id = R.id.swipeRefreshWallet;
      SwipeRefreshLayout swipeRefreshWallet = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshWallet == null) {
        break missingId;
      }

      id = R.id.topBar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvBonusBalance;
      TextView tvBonusBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusBalance == null) {
        break missingId;
      }

      id = R.id.tvDepositBalance;
      TextView tvDepositBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvDepositBalance == null) {
        break missingId;
      }

      id = R.id.tvEmptyTransactions;
      TextView tvEmptyTransactions = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTransactions == null) {
        break missingId;
      }

      id = R.id.tvRecentTransactionsTitle;
      TextView tvRecentTransactionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentTransactionsTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalBalanceAmount;
      TextView tvTotalBalanceAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalBalanceAmount == null) {
        break missingId;
      }

      id = R.id.tvTotalBalanceLabel;
      TextView tvTotalBalanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalBalanceLabel == null) {
        break missingId;
      }

      id = R.id.tvWalletTitle;
      TextView tvWalletTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletTitle == null) {
        break missingId;
      }

      id = R.id.tvWinningsBalance;
      TextView tvWinningsBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvWinningsBalance == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly. Ten of these are TextViews, including
      // btnViewAllTransactions, so a transposed pair, such as tvDepositBalance and tvBonusBalance,
      // would compile and show values in the wrong views.
      return new ActivityWalletBinding((ConstraintLayout) rootView, btnAddMoney, btnBack,
          btnViewAllTransactions, btnWithdraw, rvTransactions, shimmerWalletTransactions,
          swipeRefreshWallet, topBar, tvBonusBalance, tvDepositBalance, tvEmptyTransactions,
          tvRecentTransactionsTitle, tvTotalBalanceAmount, tvTotalBalanceLabel, tvWalletTitle,
          tvWinningsBalance);
    }
    // Only reached by a break. getResourceName turns the failing id into its package:type/name
    // form, so the NullPointerException message identifies the missing wallet view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
