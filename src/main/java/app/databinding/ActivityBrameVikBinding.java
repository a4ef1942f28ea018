/*
 * Keeps typed references to the trace-book layout's views: inflate builds the layout and passes
 * its root to bind, which looks up each required child by id in a fixed order and throws on the
 * first one absent. The two includes are wrapped in their own bindings, with toolbar taken from
 * the footerInclude id and bannerLt from headerInclude.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.draweasy.R;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for the trace-book screen: toolbar, category tabs over their pager, banner include and
 * the loading view shown until the tabs are built. Every view is required.
 */
public final class ActivityBrameVikBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ToolbarSixImageFourTextBinding toolbar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RelativeLayoutBinding bannerLt;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ProgressBar loadingView;

  private ActivityBrameVikBinding(@NonNull RelativeLayout rootView,
      @NonNull ToolbarSixImageFourTextBinding toolbar, @NonNull TabLayout tabLayout,
      @NonNull RelativeLayoutBinding bannerLt, @NonNull ViewPager2 viewPager,
      @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tabLayout = tabLayout;
    this.bannerLt = bannerLt;
    this.viewPager = viewPager;
    this.loadingView = loadingView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrameVikBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrameVikBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout root, not the parent, comes back for bind to search; a true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_brame_vik, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrameVikBinding bind(@NonNull View rootView) {
    // Leaving the block keeps the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.footerInclude;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The include root goes to its own binding, which checks that include's children.
      ToolbarSixImageFourTextBinding binding_toolbar = ToolbarSixImageFourTextBinding.bind(toolbar);

      id = R.id.tabLayout;
      // A view with this id but another class fails with ClassCastException, not the missing-view
      // exception.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.headerInclude;
      View bannerLt = ViewBindings.findChildViewById(rootView, id);
      if (bannerLt == null) {
        break missingId;
      }
      RelativeLayoutBinding binding_bannerLt = RelativeLayoutBinding.bind(bannerLt);

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ActivityBrameVikBinding((RelativeLayout) rootView, binding_toolbar, tabLayout,
          binding_bannerLt, viewPager, loadingView);
    }
    // getResourceName turns the failed id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
