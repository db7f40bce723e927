/*
 * Binds the home fragment layout, rooted in a ConstraintLayout, to fifteen required child views.
 * These are a shimmer container, four quick-action rows, three cards, a ViewPager2, a fallback
 * image, a row for banner dots and four text views. Both inflate overloads lead to bind, which
 * resolves each id in declaration order. The private constructor runs only once all fifteen views
 * are found; the first absent id ends the lookup with an exception. The binding stores only these
 * references and the root, all in final fields.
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
import androidx.viewpager2.widget.ViewPager2;

import com.calravik.esports.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Root typed as ConstraintLayout. getRoot returns it with that type, and bind casts the incoming
   * root to it.
   */
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ShimmerFrameLayout bannerShimmer;

  /**
   * All four quick-action entries are typed as LinearLayout, not as buttons. A view of another
   * class under one of these ids makes the typed assignment in bind throw ClassCastException.
   */
  public final @NonNull LinearLayout btnQuickInstagram;

  public final @NonNull LinearLayout btnQuickSupport;

  public final @NonNull LinearLayout btnQuickWhatsApp;

  public final @NonNull LinearLayout btnQuickYouTube;

  /**
   * The two list cards are ConstraintLayouts, while cardHeroBanner is a MaterialCardView. Changing
   * a view's class in the layout means changing its type here as well.
   */
  public final @NonNull ConstraintLayout cardAllBattles;

  public final @NonNull MaterialCardView cardHeroBanner;

  public final @NonNull ConstraintLayout cardPaidScrims;

  public final @NonNull ViewPager2 heroBannerPager;

  public final @NonNull ImageView ivBannerFallback;

  public final @NonNull LinearLayout layoutBannerDots;

  public final @NonNull TextView tvAllBattlesSubtitle;

  public final @NonNull TextView tvAllBattlesTitle;

  public final @NonNull TextView tvPaidScrimsSubtitle;

  public final @NonNull TextView tvPaidScrimsTitle;

  /**
   * Private, so instances exist only after bind has checked all fifteen views.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShimmerFrameLayout bannerShimmer, @NonNull LinearLayout btnQuickInstagram,
      @NonNull LinearLayout btnQuickSupport, @NonNull LinearLayout btnQuickWhatsApp,
      @NonNull LinearLayout btnQuickYouTube, @NonNull ConstraintLayout cardAllBattles,
      @NonNull MaterialCardView cardHeroBanner, @NonNull ConstraintLayout cardPaidScrims,
      @NonNull ViewPager2 heroBannerPager, @NonNull ImageView ivBannerFallback,
      @NonNull LinearLayout layoutBannerDots, @NonNull TextView tvAllBattlesSubtitle,
      @NonNull TextView tvAllBattlesTitle, @NonNull TextView tvPaidScrimsSubtitle,
      @NonNull TextView tvPaidScrimsTitle) {
    this.rootView = rootView;
    this.bannerShimmer = bannerShimmer;
    this.btnQuickInstagram = btnQuickInstagram;
    this.btnQuickSupport = btnQuickSupport;
    this.btnQuickWhatsApp = btnQuickWhatsApp;
    this.btnQuickYouTube = btnQuickYouTube;
    this.cardAllBattles = cardAllBattles;
    this.cardHeroBanner = cardHeroBanner;
    this.cardPaidScrims = cardPaidScrims;
    this.heroBannerPager = heroBannerPager;
    this.ivBannerFallback = ivBannerFallback;
    this.layoutBannerDots = layoutBannerDots;
    this.tvAllBattlesSubtitle = tvAllBattlesSubtitle;
    this.tvAllBattlesTitle = tvAllBattlesTitle;
    this.tvPaidScrimsSubtitle = tvPaidScrimsSubtitle;
    this.tvPaidScrimsTitle = tvPaidScrimsTitle;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: with no parent the root receives no parent layout params.
    return inflate(inflater, null, false);
  }

  public static @NonNull FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater returns the ConstraintLayout root rather than the
    // parent. bind needs that root for its cast and its child search.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Requires a non-null parent whenever attachToParent is true, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull FragmentHomeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // id changes before every search, so a break leaves it on the failed view. For example, if
      // bannerShimmer exists but btnQuickInstagram does not, the second check breaks and only
      // btnQuickInstagram is reported, even if later views are also missing.
      id = R.id.bannerShimmer;
      // Searches the views below rootView, so the root itself is never matched for any of these
      // ids.
      ShimmerFrameLayout bannerShimmer = ViewBindings.findChildViewById(rootView, id);
      if (bannerShimmer == null) {
        break missingId;
      }

      id = R.id.btnQuickInstagram;
      LinearLayout btnQuickInstagram = ViewBindings.findChildViewById(rootView, id);
      if (btnQuickInstagram == null) {
        break missingId;
      }

      id = R.id.btnQuickSupport;
      LinearLayout btnQuickSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnQuickSupport == null) {
        break missingId;
      }

      id = R.id.btnQuickWhatsApp;
      LinearLayout btnQuickWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (btnQuickWhatsApp == null) {
        break missingId;
      }

      id = R.id.btnQuickYouTube;
      LinearLayout btnQuickYouTube = ViewBindings.findChildViewById(rootView, id);
      if (btnQuickYouTube == null) {
        break missingId;
      }

      id = R.id.cardAllBattles;
      ConstraintLayout cardAllBattles = ViewBindings.findChildViewById(rootView, id);
      if (cardAllBattles == null) {
        break missingId;
      }

      id = R.id.cardHeroBanner;
      MaterialCardView cardHeroBanner = ViewBindings.findChildViewById(rootView, id);
      if (cardHeroBanner == null) {
        break missingId;
      }

      id = R.id.cardPaidScrims;
      ConstraintLayout cardPaidScrims = ViewBindings.findChildViewById(rootView, id);
      if (cardPaidScrims == null) {
        break missingId;
      }

      id = R.id.heroBannerPager;
      ViewPager2 heroBannerPager = ViewBindings.findChildViewById(rootView, id);
      if (heroBannerPager == null) {
        break missingId;
      }

      id = R.id.ivBannerFallback;
      ImageView ivBannerFallback = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerFallback == null) {
        break missingId;
      }

      id = R.id.layoutBannerDots;
      LinearLayout layoutBannerDots = ViewBindings.findChildViewById(rootView, id);
      if (layoutBannerDots == null) {
        break missingId;
      }

      id = R.id.tvAllBattlesSubtitle;
      TextView tvAllBattlesSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAllBattlesSubtitle == null) {
        break missingId;
      }

      id = R.id.tvAllBattlesTitle;
      TextView tvAllBattlesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAllBattlesTitle == null) {
        break missingId;
      }

      id = R.id.tvPaidScrimsSubtitle;
      TextView tvPaidScrimsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaidScrimsSubtitle == null) {
        break missingId;
      }

      id = R.id.tvPaidScrimsTitle;
      TextView tvPaidScrimsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaidScrimsTitle == null) {
        break missingId;
      }

      // The root cast comes after every child lookup. A non-ConstraintLayout root therefore throws
      // ClassCastException here rather than the missing-view message.
      return new FragmentHomeBinding((ConstraintLayout) rootView, bannerShimmer, btnQuickInstagram,
          btnQuickSupport, btnQuickWhatsApp, btnQuickYouTube, cardAllBattles, cardHeroBanner,
          cardPaidScrims, heroBannerPager, ivBannerFallback, layoutBannerDots, tvAllBattlesSubtitle,
          tvAllBattlesTitle, tvPaidScrimsSubtitle, tvPaidScrimsTitle);
    }
    // Resolves the failed numeric id to its resource name, so the message points at the exact view
    // in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view by throwing rather than by returning null, so every field of a
    // returned binding is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
