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

/**
 * Typed view references for one card item. guideline is the only looked-up view that may be
 * absent. Binding a card's view once at creation avoids repeated searches for it.
 */
public final class CardItemBinding {

  private final RelativeLayout rootView;

  public final CardView cardView;

  /**
   * May be null: bind looks this view up but does not require it.
   */
  public final Guideline guideline;

  public final AppCompatImageView image1;

  public final AppCompatImageView image2;

  public final AppCompatImageView image3;

  public final RelativeLayoutBinding toolbar;

  public final RelativeLayout relativeLayout;

  public final ToolbarSixImageFourTextBinding tabs;

  public final AppCompatTextView text1;

  public final AppCompatTextView text2;
  private CardItemBinding(RelativeLayout rootView, CardView cardView, Guideline guideline,
      AppCompatImageView image1, AppCompatImageView image2, AppCompatImageView image3,
      RelativeLayoutBinding toolbar, RelativeLayout relativeLayout,
      ToolbarSixImageFourTextBinding tabs, AppCompatTextView text1, AppCompatTextView text2) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.guideline = guideline;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.toolbar = toolbar;
    this.relativeLayout = relativeLayout;
    this.tabs = tabs;
    this.text1 = text1;
    this.text2 = text2;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static CardItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params but is not attached during inflation; the root is added
   * afterwards, so bind receives the item's own root. A true attachToParent with a null parent
   * throws at addView.
   */
  public static CardItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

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
      // Not checked, so a missing guideline stays null. The next assignment replaces id, so the
      // guideline's id is never reported.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);

      id = R.id.cardItemImage1;
      AppCompatImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.cardItemImage2;
      AppCompatImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.cardItemImage3;
      AppCompatImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind checks the toolbar's own views and may throw on its own.
      RelativeLayoutBinding binding_toolbar = RelativeLayoutBinding.bind(toolbar);

      // The root itself, so it is the same object as getRoot(). The cast fails if the layout root
      // is not a RelativeLayout.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.tabs;
      View tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }
      ToolbarSixImageFourTextBinding binding_tabs = ToolbarSixImageFourTextBinding.bind(tabs);

      id = R.id.cardItemText1;
      AppCompatTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.cardItemText2;
      AppCompatTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      return new CardItemBinding((RelativeLayout) rootView, cardView, guideline, image1, image2,
          image3, binding_toolbar, relativeLayout, binding_tabs, text1, text2);
    }
    // Reached only through a break, with id still holding the first required view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
