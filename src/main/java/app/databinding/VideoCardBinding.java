/*
 * Binds the video_card layout: a ConstraintLayout root with a content area, card, animation, two
 * text views and a VideoView, all required. A guideline and a linear container are optional. Each
 * inflate overload creates the root and defers to bind. bind fills the required views in order and
 * throws naming the first absent one. The optional ones are stored as found, possibly null, and
 * never cause the throw.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;

import com.evmerel.draweasy.R;
import androidx.viewbinding.ViewBindings;

public final class VideoCardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CardView cardView;

  /**
   * Nullable: bind stores whatever the lookup returns, so callers must check for null before use.
   */
  @Nullable
  public final Guideline guideline;

  /**
   * Nullable for the same reason as guideline; an absent container does not stop binding.
   */
  @Nullable
  public final LinearLayout linearContainer;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final VideoView videoView;

  /**
   * Private; bind passes the optional views through unchecked and all the others already
   * null-checked.
   */
  private VideoCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull CardView cardView,
      @Nullable Guideline guideline, @Nullable LinearLayout linearContainer,
      @NonNull LottieAnimationView animationView, @NonNull AppCompatTextView descriptionText,
      @NonNull AppCompatTextView titleText, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.cardView = cardView;
    this.guideline = guideline;
    this.linearContainer = linearContainer;
    this.animationView = animationView;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
    this.videoView = videoView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; adding to parent happens only when requested, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.video_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCardBinding bind(@NonNull View rootView) {
    // Leaving the block keeps the id of the first required view that is missing.
    int id;
    missingId: {
      // contentLayout is read from the id layoutContent, and cardView (below) from cardVideo.
      id = R.id.layoutContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.cardVideo;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // Optional views: may be absent in some layout variants.
      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guidelineCard);
      // These two lookups leave id unchanged, so it still holds cardVideo until animationCard is
      // assigned. A null result here is kept as is rather than reported.
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, R.id.linearContainer);

      id = R.id.animationCard;
      // animationView is found under the id animationCard.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // descriptionText is bound from textCardTitle and titleText from textCaption: the page's
      // description and title, whatever the ids say.
      id = R.id.textCardTitle;
      AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.textCaption;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.videoCard;
      // videoView is found under the id videoCard, the last required check. If only this view is
      // absent, every earlier lookup passes and the message names videoCard.
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after every required view is found.
      return new VideoCardBinding((ConstraintLayout) rootView, contentLayout, cardView, guideline,
          linearContainer, animationView, descriptionText, titleText, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
