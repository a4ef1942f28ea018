/*
 * Binds the video_feed layout: a RelativeLayout root holding header, body, footer and overlay
 * containers, a card, images, an animation, two progress bars, two lists, text views and a
 * VideoView, plus two included layouts that get their own nested bindings. Each inflate overload
 * creates the root and defers to bind. bind checks 25 required ids in a fixed order, throwing on
 * the first absent one, while one guideline is optional and may stay null. Many fields take their
 * view from an id with a different name, so the field-to-id mapping is only visible in bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.common.module.view.CustomRecyclerView;
import com.evmerel.draweasy.discretescrollview.DiscreteScrollView;

import com.evmerel.draweasy.R;
import androidx.viewbinding.ViewBindings;

public final class VideoFeedBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout layoutHeader;

  @NonNull
  public final ConstraintLayout layoutBody;

  /**
   * layoutControls holds the view found under the id layoutFooter.
   */
  @NonNull
  public final ConstraintLayout layoutControls;

  @NonNull
  public final ConstraintLayout layoutOverlay;

  /**
   * videoContainer holds the CardView found under the id cardFeed.
   */
  @NonNull
  public final CardView videoContainer;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * Nullable: an absent guidelineFeed is stored as null and does not fail binding.
   */
  @Nullable
  public final Guideline guideline;

  /**
   * playButton holds the image found under the id imageFirst.
   */
  @NonNull
  public final AppCompatImageView playButton;

  @NonNull
  public final AppCompatImageView imageSecond;

  @NonNull
  public final AppCompatImageView imageThird;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * progressBar comes from the id progressBar; progressView further down is a second ProgressBar
   * from the id progressView.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * layoutAd is the nested binding of the included view with the id headerInclude.
   */
  @NonNull
  public final RelativeLayoutBinding layoutAd;

  /**
   * contentLayout is the root view itself, not a child, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final CustomRecyclerView recyclerView;

  @NonNull
  public final DiscreteScrollView discreteRecycler;

  /**
   * Nested binding of the included view with the id footerInclude.
   */
  @NonNull
  public final ToolbarSixImageFourTextBinding footerInclude;

  @NonNull
  public final AppCompatTextView textTitle;

  /**
   * customAudioText holds the text view found under the id textSubtitle.
   */
  @NonNull
  public final AppCompatTextView customAudioText;

  @NonNull
  public final AppCompatTextView textDuration;

  /**
   * progressText holds the text view found under the id textViewCount.
   */
  @NonNull
  public final AppCompatTextView progressText;

  /**
   * addAudioButton holds the text view found under the id textAuthor.
   */
  @NonNull
  public final AppCompatTextView addAudioButton;

  @NonNull
  public final AppCompatTextView textDate;

  @NonNull
  public final AppCompatTextView textTag;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final ProgressBar progressView;

  /**
   * Private; parameters follow the field order, which bind must match positionally, because
   * several locals there carry different names.
   */
  private VideoFeedBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout layoutHeader, @NonNull ConstraintLayout layoutBody,
      @NonNull ConstraintLayout layoutControls, @NonNull ConstraintLayout layoutOverlay,
      @NonNull CardView videoContainer, @NonNull FrameLayout frameContainer,
      @Nullable Guideline guideline, @NonNull AppCompatImageView playButton,
      @NonNull AppCompatImageView imageSecond, @NonNull AppCompatImageView imageThird,
      @NonNull LottieAnimationView animationView, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayoutBinding layoutAd, @NonNull RelativeLayout contentLayout,
      @NonNull RelativeLayout emptyLayout, @NonNull CustomRecyclerView recyclerView,
      @NonNull DiscreteScrollView discreteRecycler,
      @NonNull ToolbarSixImageFourTextBinding footerInclude,
      @NonNull AppCompatTextView textTitle, @NonNull AppCompatTextView customAudioText,
      @NonNull AppCompatTextView textDuration, @NonNull AppCompatTextView progressText,
      @NonNull AppCompatTextView addAudioButton, @NonNull AppCompatTextView textDate,
      @NonNull AppCompatTextView textTag, @NonNull VideoView videoView,
      @NonNull ProgressBar progressView) {
    this.rootView = rootView;
    this.layoutHeader = layoutHeader;
    this.layoutBody = layoutBody;
    this.layoutControls = layoutControls;
    this.layoutOverlay = layoutOverlay;
    this.videoContainer = videoContainer;
    this.frameContainer = frameContainer;
    this.guideline = guideline;
    this.playButton = playButton;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.animationView = animationView;
    this.progressBar = progressBar;
    this.layoutAd = layoutAd;
    this.contentLayout = contentLayout;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
    this.discreteRecycler = discreteRecycler;
    this.footerInclude = footerInclude;
    this.textTitle = textTitle;
    this.customAudioText = customAudioText;
    this.textDuration = textDuration;
    this.progressText = progressText;
    this.addAudioButton = addAudioButton;
    this.textDate = textDate;
    this.textTag = textTag;
    this.videoView = videoView;
    this.progressView = progressView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent gives layout params; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.video_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoFeedBinding bind(@NonNull View rootView) {
    // Leaving the block keeps the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.layoutHeader;
      ConstraintLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layoutBody;
      ConstraintLayout layoutBody = ViewBindings.findChildViewById(rootView, id);
      if (layoutBody == null) {
        break missingId;
      }

      // Stored into layoutControls by the constructor call at the end, not into a field named
      // after the id.
      id = R.id.layoutFooter;
      ConstraintLayout layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }

      id = R.id.layoutOverlay;
      ConstraintLayout layoutOverlay = ViewBindings.findChildViewById(rootView, id);
      if (layoutOverlay == null) {
        break missingId;
      }

      id = R.id.cardFeed;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.frameContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guidelineFeed);

      // The guideline lookup before this does not change id, so a missing imageFirst is the next
      // id that can be reported after frameContainer.
      id = R.id.imageFirst;
      AppCompatImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.imageSecond;
      AppCompatImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.imageThird;
      AppCompatImageView imageThird = ViewBindings.findChildViewById(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      id = R.id.animationFeed;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.headerInclude;
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      // Any exception from RelativeLayoutBinding.bind propagates before emptyLayout or any later
      // view is checked.
      RelativeLayoutBinding binding_headerInclude = RelativeLayoutBinding.bind(headerInclude);

      // Unlike the other bindings here, this cast sits mid-sequence. A root that is not a
      // RelativeLayout fails with ClassCastException once the first twelve required views are
      // found, before emptyLayout and the rest are checked.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.emptyLayout;
      RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.recyclerFeed;
      CustomRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.discreteRecycler;
      DiscreteScrollView discreteRecycler = ViewBindings.findChildViewById(rootView, id);
      if (discreteRecycler == null) {
        break missingId;
      }

      id = R.id.footerInclude;
      View footerInclude = ViewBindings.findChildViewById(rootView, id);
      if (footerInclude == null) {
        break missingId;
      }
      // The footer is bound the same way as the header include, and a failure inside its bind ends
      // this method before textTitle is checked.
      ToolbarSixImageFourTextBinding binding_footerInclude = ToolbarSixImageFourTextBinding.bind(footerInclude);

      id = R.id.textTitle;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textSubtitle;
      AppCompatTextView customAudioText = ViewBindings.findChildViewById(rootView, id);
      if (customAudioText == null) {
        break missingId;
      }

      id = R.id.textDuration;
      AppCompatTextView textDuration = ViewBindings.findChildViewById(rootView, id);
      if (textDuration == null) {
        break missingId;
      }

      id = R.id.textViewCount;
      AppCompatTextView textViewCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewCount == null) {
        break missingId;
      }

      id = R.id.textAuthor;
      AppCompatTextView textAuthor = ViewBindings.findChildViewById(rootView, id);
      if (textAuthor == null) {
        break missingId;
      }

      id = R.id.textDate;
      AppCompatTextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.textTag;
      AppCompatTextView textTag = ViewBindings.findChildViewById(rootView, id);
      if (textTag == null) {
        break missingId;
      }

      id = R.id.videoFeed;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // Locals map to fields by position: layoutFooter to layoutControls, cardView to
      // videoContainer, imageFirst to playButton, binding_headerInclude to layoutAd, textViewCount
      // to progressText and textAuthor to addAudioButton.
      return new VideoFeedBinding((RelativeLayout) rootView, layoutHeader, layoutBody, layoutFooter,
          layoutOverlay, cardView, frameContainer, guideline, imageFirst, imageSecond, imageThird,
          animationView, progressBar, binding_headerInclude, contentLayout, emptyLayout,
          recyclerView, discreteRecycler, binding_footerInclude, textTitle, customAudioText,
          textDuration, textViewCount, textAuthor, textDate, textTag, videoView, progressView);
    }
    // Example: if textAuthor is absent, all twenty earlier required lookups succeeded, id holds
    // R.id.textAuthor, and textDate, textTag, videoFeed and progressView are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
