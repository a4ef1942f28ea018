/*
 * Gives typed access to the views of the view_pager_tabs layout, which has a RelativeLayout at its
 * root. Either inflate overload builds the layout and forwards its root to bind. Bind checks each
 * child id in sequence, turns the toolbar and tabs children into nested bindings, and throws a
 * NullPointerException naming the first id it cannot find. Every lookup here is checked, so no
 * field of a returned binding is null.
 */
package app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.evmerel.draweasy.R;

public final class ViewPagerTabsBinding {

  /**
   * The same object as relativeLayout2; getRoot returns it.
   */
  private final RelativeLayout rootView;

  public final AppCompatImageView image;

  public final ProgressBar progressBar;

  /**
   * A nested binding over the child with id toolbar.
   */
  public final RelativeLayoutBinding toolbar;

  public final RelativeLayout relativeLayout1;

  /**
   * Comes from casting the root, not from a lookup.
   */
  public final RelativeLayout relativeLayout2;

  /**
   * Built from the child whose id is tabs.
   */
  public final ToolbarSixImageFourTextBinding header;

  public final TabLayout tabLayout;

  public final ViewPager2 viewPager;

  private ViewPagerTabsBinding(RelativeLayout rootView, AppCompatImageView image,
      ProgressBar progressBar, RelativeLayoutBinding toolbar, RelativeLayout relativeLayout1,
      RelativeLayout relativeLayout2, ToolbarSixImageFourTextBinding header, TabLayout tabLayout,
      ViewPager2 viewPager) {
    this.rootView = rootView;
    this.image = image;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.relativeLayout1 = relativeLayout1;
    this.relativeLayout2 = relativeLayout2;
    this.header = header;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ViewPagerTabsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewPagerTabsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached and attaches through addView only when asked, so parent must be non-null
    // in that case.
    View root = inflater.inflate(R.layout.view_pager_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewPagerTabsBinding bind(View rootView) {
    // Breaking out of the block leaves id naming the first required view that was not found.
    int id;
    missingId: {
      id = R.id.pagerImage;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      RelativeLayoutBinding binding_toolbar = RelativeLayoutBinding.bind(toolbar);

      id = R.id.pagerRelativeLayout;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout gets past the first four lookups and fails here with a
      // ClassCastException.
      RelativeLayout relativeLayout2 = (RelativeLayout) rootView;

      id = R.id.tabs;
      View tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }
      ToolbarSixImageFourTextBinding binding_tabs = ToolbarSixImageFourTextBinding.bind(tabs);

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ViewPagerTabsBinding((RelativeLayout) rootView, image, progressBar,
          binding_toolbar, relativeLayout1, relativeLayout2, binding_tabs, tabLayout, viewPager);
    }
    // For instance, a layout without tabLayout breaks out with id still equal to R.id.tabLayout,
    // so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
