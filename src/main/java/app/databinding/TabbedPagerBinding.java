/*
 * Binds the tabbed_pager layout: a tab strip, a ViewPager, four text buttons and two included
 * toolbars, each include wrapped in its nested binding. inflate builds the tree and hands its root
 * to bind. bind resolves each required id in turn and throws a NullPointerException naming the
 * first one that is missing. The guideline is optional. Unlike the RelativeLayout-rooted bindings,
 * this one keeps its root as a plain View and never casts it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.evmerel.draweasy.R;
import androidx.viewbinding.ViewBindings;

public final class TabbedPagerBinding {
  /**
   * Typed as View, so any root type in tabbed_pager is accepted.
   */
  @NonNull
  private final View rootView;

  @Nullable
  public final Guideline guideline;

  @NonNull
  public final RelativeLayoutBinding bannerView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ToolbarSixImageFourTextBinding toolbarOptions;

  /**
   * Required here, so bind fails when the layout has no doneButton view.
   */
  @NonNull
  public final AppCompatTextView doneButton;

  @NonNull
  public final AppCompatTextView nextButton;

  @NonNull
  public final AppCompatTextView previousButton;

  @NonNull
  public final AppCompatTextView skipButton;

  @NonNull
  public final ViewPager viewPager;

  private TabbedPagerBinding(@NonNull final View rootView, @Nullable final Guideline guideline,
      @NonNull final RelativeLayoutBinding bannerView, @NonNull final TabLayout tabLayout,
      @NonNull final ToolbarSixImageFourTextBinding toolbarOptions,
      @NonNull final AppCompatTextView doneButton, @NonNull final AppCompatTextView nextButton,
      @NonNull final AppCompatTextView previousButton, @NonNull final AppCompatTextView skipButton,
      @NonNull final ViewPager viewPager) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.bannerView = bannerView;
    this.tabLayout = tabLayout;
    this.toolbarOptions = toolbarOptions;
    this.doneButton = doneButton;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.skipButton = skipButton;
    this.viewPager = viewPager;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedPagerBinding inflate(@NonNull final LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbedPagerBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // false keeps the inflated root as the returned view; with true, inflate would return parent
    // and bind would search the wrong tree.
    final View root = inflater.inflate(R.layout.tabbed_pager, parent, false);
    if(attachToParent) {
      // Throws a NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedPagerBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // Looked up before id is first assigned, which compiles because this lookup never breaks.
      // Every break below follows an assignment to id, so id is always set when the message is
      // built.
      final Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.tabbed_pager_guideline);

      id = R.id.include_toolbar;
      final View bannerView = ViewBindings.findChildViewById(rootView, id);
      if(bannerView == null) {
        break missingId;
      }
      // Reached only once bannerView is non-null, so the nested bind never gets null.
      final RelativeLayoutBinding bannerViewBinding = RelativeLayoutBinding.bind(bannerView);

      id = R.id.tabbed_pager_tabs;
      final TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if(tabLayout == null) {
        break missingId;
      }

      id = R.id.include_toolbar_options;
      final View toolbarOptions = ViewBindings.findChildViewById(rootView, id);
      if(toolbarOptions == null) {
        break missingId;
      }
      final ToolbarSixImageFourTextBinding toolbarOptionsBinding = ToolbarSixImageFourTextBinding.bind(toolbarOptions);

      // The four buttons are checked in the order done, next, previous, skip; only the first
      // absent one is named.
      id = R.id.doneButton;
      final AppCompatTextView doneButton = ViewBindings.findChildViewById(rootView, id);
      if(doneButton == null) {
        break missingId;
      }

      id = R.id.nextButton;
      final AppCompatTextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if(nextButton == null) {
        break missingId;
      }

      id = R.id.previousButton;
      final AppCompatTextView previousButton = ViewBindings.findChildViewById(rootView, id);
      if(previousButton == null) {
        break missingId;
      }

      id = R.id.skipButton;
      final AppCompatTextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if(skipButton == null) {
        break missingId;
      }

      // The pager is the last lookup, so it is reported only when every other required view is
      // present.
      id = R.id.tabbed_pager_view_pager;
      final ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if(viewPager == null) {
        break missingId;
      }

      // rootView is passed through uncast, and getRoot returns it as given.
      return new TabbedPagerBinding(rootView, guideline, bannerViewBinding, tabLayout, toolbarOptionsBinding, doneButton,
          nextButton, previousButton, skipButton, viewPager);
    }
    // id holds the failing lookup's id; getResourceName turns it into a readable name for the
    // exception.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
