/*
 * Holds typed references to the views of the card_item layout so callers avoid repeated id
 * lookups. Either inflate overload builds the layout and hands the root to bind. Bind looks up
 * each child id in a fixed order, wraps the two included sub-layouts in their own bindings, and
 * returns an instance whose fields never change afterwards. If any checked view is absent, bind
 * throws a NullPointerException naming the first missing id.
 */
package app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;

import com.evmerel.draweasy.R;

public final class CardItemBinding {

  /**
   * The same object as relativeLayout; it is exposed only through getRoot.
   */
  private final RelativeLayout rootView;

  public final CardView cardView;

  /**
   * Bind never null-checks this lookup, so it is null when the layout has no cardItemGuideline
   * child.
   */
  public final Guideline guideline;

  public final AppCompatImageView photoImage;

  public final AppCompatImageView watermarkImage;

  public final AppCompatImageView removeWatermarkButton;

  /**
   * A nested binding built over the child with id toolbar, not the raw view.
   */
  public final RelativeLayoutBinding toolbar;

  /**
   * The same object as the root view, obtained by a cast rather than an id lookup.
   */
  public final RelativeLayout relativeLayout;

  /**
   * A nested binding built over the child with id tabs.
   */
  public final ToolbarSixImageFourTextBinding toolbarOptions;

  public final AppCompatTextView deleteButton;

  public final AppCompatTextView shareButton;
  private CardItemBinding(RelativeLayout rootView, CardView cardView, Guideline guideline,
      AppCompatImageView photoImage, AppCompatImageView watermarkImage,
      AppCompatImageView removeWatermarkButton, RelativeLayoutBinding toolbar,
      RelativeLayout relativeLayout, ToolbarSixImageFourTextBinding toolbarOptions,
      AppCompatTextView deleteButton, AppCompatTextView shareButton) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.guideline = guideline;
    this.photoImage = photoImage;
    this.watermarkImage = watermarkImage;
    this.removeWatermarkButton = removeWatermarkButton;
    this.toolbar = toolbar;
    this.relativeLayout = relativeLayout;
    this.toolbarOptions = toolbarOptions;
    this.deleteButton = deleteButton;
    this.shareButton = shareButton;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent layout params and is not attached
   * anywhere.
   */
  public static CardItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CardItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below, so the root is added at most
    // once; when attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run top to bottom, and the first required miss ends the bind; nested bindings are
   * created only after their raw view has been found.
   */
  public static CardItemBinding bind(View rootView) {
    // Breaking out of the block leaves id naming the first required view that was not found.
    int id;
    missingId: {
      id = R.id.cardItemCard;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cardItemGuideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);

      id = R.id.cardItemImage1;
      AppCompatImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.cardItemImage2;
      AppCompatImageView watermarkImage = ViewBindings.findChildViewById(rootView, id);
      if (watermarkImage == null) {
        break missingId;
      }

      id = R.id.cardItemImage3;
      AppCompatImageView removeWatermarkButton = ViewBindings.findChildViewById(rootView, id);
      if (removeWatermarkButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      RelativeLayoutBinding binding_toolbar = RelativeLayoutBinding.bind(toolbar);

      // The cast comes after five lookups, so a root that is not a RelativeLayout but has those
      // children fails here with a ClassCastException, not with the missing-view error.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.tabs;
      View toolbarOptions = ViewBindings.findChildViewById(rootView, id);
      if (toolbarOptions == null) {
        break missingId;
      }
      ToolbarSixImageFourTextBinding binding_toolbarOptions =
          ToolbarSixImageFourTextBinding.bind(toolbarOptions);

      id = R.id.cardItemText1;
      AppCompatTextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.cardItemText2;
      AppCompatTextView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      return new CardItemBinding((RelativeLayout) rootView, cardView, guideline, photoImage,
          watermarkImage, removeWatermarkButton, binding_toolbar, relativeLayout,
          binding_toolbarOptions, deleteButton, shareButton);
    }
    // Reached only through a break; for example, if cardItemImage2 is absent, id still holds
    // R.id.cardItemImage2 and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
