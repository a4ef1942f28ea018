/*
 * Binds the media_detail layout. inflate creates the tree and bind walks it, fetching a content
 * container, six image views, a panel, a recycler, two text views and two included toolbars, each
 * toolbar wrapped in a nested binding. Every lookup except media_detail_scroll is required. The
 * first missing one, in the order bind tries them, ends the walk with a NullPointerException
 * naming its id. layoutView is the root itself, not a looked-up child.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.common.module.view.CustomRecyclerView;

import com.evmerel.draweasy.R;
import androidx.viewbinding.ViewBindings;

public final class MediaDetailBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout aiPromoLayout;

  /**
   * Bound to media_detail_image_one; the ids media_detail_image_two through six map to imageTwo
   * through imageSix.
   */
  @NonNull
  public final AppCompatImageView aiPromoImage;

  @NonNull
  public final AppCompatImageView imageTwo;

  @NonNull
  public final AppCompatImageView imageThree;

  @NonNull
  public final AppCompatImageView imageFour;

  @NonNull
  public final AppCompatImageView imageFive;

  @NonNull
  public final AppCompatImageView imageSix;

  @NonNull
  public final RelativeLayout layoutView;

  /**
   * Null when the layout has no media_detail_scroll view, so callers must check it before use.
   */
  @Nullable
  public final NestedScrollView scrollView;

  @NonNull
  public final RelativeLayoutBinding bannerView;

  @NonNull
  public final ConstraintLayout panel;

  @NonNull
  public final CustomRecyclerView recyclerView;

  @NonNull
  public final ToolbarSixImageFourTextBinding toolbarOptions;

  @NonNull
  public final AppCompatTextView version;

  /**
   * Bound to media_detail_version_text, while version holds media_detail_version.
   */
  @NonNull
  public final AppCompatTextView aiPromoText;

  private MediaDetailBinding(@NonNull final RelativeLayout rootView,
      @NonNull final ConstraintLayout aiPromoLayout, @NonNull final AppCompatImageView aiPromoImage,
      @NonNull final AppCompatImageView imageTwo, @NonNull final AppCompatImageView imageThree,
      @NonNull final AppCompatImageView imageFour, @NonNull final AppCompatImageView imageFive,
      @NonNull final AppCompatImageView imageSix, @NonNull final RelativeLayout layoutView,
      @Nullable final NestedScrollView scrollView,
      @NonNull final RelativeLayoutBinding bannerView,
      @NonNull final ConstraintLayout panel,
      @NonNull final CustomRecyclerView recyclerView,
      @NonNull final ToolbarSixImageFourTextBinding toolbarOptions,
      @NonNull final AppCompatTextView version, @NonNull final AppCompatTextView aiPromoText) {
    this.rootView = rootView;
    this.aiPromoLayout = aiPromoLayout;
    this.aiPromoImage = aiPromoImage;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.imageFive = imageFive;
    this.imageSix = imageSix;
    this.layoutView = layoutView;
    this.scrollView = scrollView;
    this.bannerView = bannerView;
    this.panel = panel;
    this.recyclerView = recyclerView;
    this.toolbarOptions = toolbarOptions;
    this.version = version;
    this.aiPromoText = aiPromoText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaDetailBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaDetailBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // false keeps the inflated root as the return value for bind; attaching, if asked for, is done
    // by addView below.
    final View root = inflater.inflate(R.layout.media_detail, parent, false);
    if(attachToParent) {
      // This throws a NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaDetailBinding bind(@NonNull final View rootView) {
    // The last id written before a break is the one named in the exception after the block.
    int id;
    missingId: {
      // Lookups run top to bottom. The order decides which id is reported when more than one view
      // is absent, and once one fails no later view is searched.
      id = R.id.media_detail_content;
      final ConstraintLayout aiPromoLayout = ViewBindings.findChildViewById(rootView, id);
      if(aiPromoLayout == null) {
        break missingId;
      }

      id = R.id.media_detail_image_one;
      final AppCompatImageView aiPromoImage = ViewBindings.findChildViewById(rootView, id);
      if(aiPromoImage == null) {
        break missingId;
      }

      id = R.id.media_detail_image_two;
      final AppCompatImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if(imageTwo == null) {
        break missingId;
      }

      id = R.id.media_detail_image_three;
      final AppCompatImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if(imageThree == null) {
        break missingId;
      }

      id = R.id.media_detail_image_four;
      final AppCompatImageView imageFour = ViewBindings.findChildViewById(rootView, id);
      if(imageFour == null) {
        break missingId;
      }

      id = R.id.media_detail_image_five;
      final AppCompatImageView imageFive = ViewBindings.findChildViewById(rootView, id);
      if(imageFive == null) {
        break missingId;
      }

      id = R.id.media_detail_image_six;
      final AppCompatImageView imageSix = ViewBindings.findChildViewById(rootView, id);
      if(imageSix == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so this field and getRoot() return the same
      // object. The cast throws ClassCastException if the root is another view type.
      final RelativeLayout layoutView = (RelativeLayout) rootView;

      // Uses a literal id that never goes into id, so a missing scroll view neither breaks out nor
      // appears in an error message.
      final NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.media_detail_scroll);

      id = R.id.include_toolbar;
      final View bannerView = ViewBindings.findChildViewById(rootView, id);
      if(bannerView == null) {
        break missingId;
      }
      // Runs only after the include root was found, so the nested bind always receives a non-null
      // view.
      final RelativeLayoutBinding bannerViewBinding = RelativeLayoutBinding.bind(bannerView);

      id = R.id.media_detail_panel;
      final ConstraintLayout panel = ViewBindings.findChildViewById(rootView, id);
      if(panel == null) {
        break missingId;
      }

      id = R.id.media_detail_recycler;
      final CustomRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if(recyclerView == null) {
        break missingId;
      }

      id = R.id.include_toolbar_options;
      final View toolbarOptions = ViewBindings.findChildViewById(rootView, id);
      if(toolbarOptions == null) {
        break missingId;
      }
      final ToolbarSixImageFourTextBinding toolbarOptionsBinding = ToolbarSixImageFourTextBinding.bind(toolbarOptions);

      // Both text views are checked last; a layout missing one of them and an earlier view reports
      // the earlier one.
      id = R.id.media_detail_version;
      final AppCompatTextView version = ViewBindings.findChildViewById(rootView, id);
      if(version == null) {
        break missingId;
      }

      id = R.id.media_detail_version_text;
      final AppCompatTextView aiPromoText = ViewBindings.findChildViewById(rootView, id);
      if(aiPromoText == null) {
        break missingId;
      }

      // Each required local is non-null here, because every null check above breaks out before
      // this line.
      return new MediaDetailBinding((RelativeLayout) rootView, aiPromoLayout, aiPromoImage, imageTwo,
          imageThree, imageFour, imageFive, imageSix, layoutView, scrollView, bannerViewBinding, panel,
          recyclerView, toolbarOptionsBinding, version, aiPromoText);
    }
    // getResourceName gives a "package:type/name" form of the failing id for the exception text.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
