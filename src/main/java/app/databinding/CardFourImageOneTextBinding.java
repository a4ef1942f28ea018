/*
 * Binds the card_four_image_one_text layout to typed fields. inflate builds the view tree and
 * hands its root to bind. bind casts the root to ConstraintLayout, then looks up five child views
 * by id in a fixed order and passes them all to the private constructor. The first id not found
 * stops the lookups and is named in a NullPointerException, so a binding is only built when all
 * six views are non-null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evmerel.draweasy.R;
import androidx.viewbinding.ViewBindings;

public final class CardFourImageOneTextBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView card;

  /**
   * Holds the same object as rootView, because bind passes the cast root for both parameters.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final AppCompatImageView thumbnailImage;

  @NonNull
  public final AppCompatImageView playBadge;

  @NonNull
  public final AppCompatImageView selectedMark;

  @NonNull
  public final AppCompatTextView durationText;

  private CardFourImageOneTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull CardView card,
      @NonNull AppCompatImageView thumbnailImage, @NonNull AppCompatImageView playBadge,
      @NonNull AppCompatImageView selectedMark, @NonNull AppCompatTextView durationText) {
    this.rootView = rootView;
    this.card = card;
    this.layout = layout;
    this.thumbnailImage = thumbnailImage;
    this.playBadge = playBadge;
    this.selectedMark = selectedMark;
    this.durationText = durationText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFourImageOneTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false lets the parent supply layout params for the root, yet
    // the root stays detached. bind therefore always gets the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.card_four_image_one_text, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFourImageOneTextBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException instead of naming a missing view.
    ConstraintLayout layout = (ConstraintLayout) rootView;

    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.cv_card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.iv_main;
      AppCompatImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.iv_card_two;
      AppCompatImageView playBadge = ViewBindings.findChildViewById(rootView, id);
      if (playBadge == null) {
        break missingId;
      }

      id = R.id.iv_extra;
      AppCompatImageView selectedMark = ViewBindings.findChildViewById(rootView, id);
      if (selectedMark == null) {
        break missingId;
      }

      id = R.id.tv_card;
      AppCompatTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      return new CardFourImageOneTextBinding(layout, layout, card, thumbnailImage, playBadge,
          selectedMark, durationText);
    }
    // id holds the lookup that failed. For example, a tree lacking only iv_main gives a message
    // ending in id/iv_main.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
