/*
 * Holds typed references to the views of the animation layout so callers need not find them by id.
 * The inflate overloads build the layout and pass its root to bind. bind searches below that root
 * for each required view in a fixed order, wraps the included panel in its own binding, and only
 * then calls the private constructor. The first view it cannot find ends the search and is
 * reported as a NullPointerException carrying that view's resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;

import com.evmerel.draweasy.R;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;

public final class AnimationBinding {
  
  /**
   * Read through getRootView; bind casts the given root to RelativeLayout only at the end, so a
   * root of another type fails there with ClassCastException.
   */
  private final RelativeLayout rootView;
  
  public final Guideline guideline;
  
  public final AppCompatImageView closeButton;
  
  public final LottieAnimationView animationView;
  
  public final RelativeLayoutBinding bannerView;
  
  /**
   * Filled from the view with the titleText id, so layout edits to titleText change what this
   * field holds.
   */
  public final AppCompatTextView versionText;
  
  public final AppCompatTextView subtitleText;
  
  public final AppCompatTextView actionText;
  
  public final View overlay;
  
  /**
   * Private, so instances come only from bind, which passes each view after its null check.
   */
  private AnimationBinding(RelativeLayout rootView, Guideline guideline,
      AppCompatImageView closeButton, LottieAnimationView animationView,
      RelativeLayoutBinding bannerView, AppCompatTextView versionText,
      AppCompatTextView subtitleText, AppCompatTextView actionText, View overlay) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.closeButton = closeButton;
    this.animationView = animationView;
    this.bannerView = bannerView;
    this.versionText = versionText;
    this.subtitleText = subtitleText;
    this.actionText = actionText;
    this.overlay = overlay;
  }
  
  public RelativeLayout getRootView() {
    return rootView;
  }
  
  public static AnimationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  public static AnimationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout's own root, the view bind
    // must search, and not the parent; attaching is then done by addView, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  public static AnimationBinding bind(View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.closeButton;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // The bannerView field is found under the includedPanel id, the same id SketchCameraBinding
      // uses.
      // Renaming that id in either layout affects both bindings.
      id = R.id.includedPanel;
      View bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }
      // The included layout gets its own binding; its children are reached through bannerView.
      RelativeLayoutBinding binding_bannerView = RelativeLayoutBinding.bind(bannerView);

      id = R.id.titleText;
      AppCompatTextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.actionText;
      AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds, so each view field of the result is non-null.
      return new AnimationBinding((RelativeLayout) rootView, guideline, closeButton, animationView,
          binding_bannerView, versionText, subtitleText, actionText, overlay);
    }
    // Only the first missing id in lookup order is reported: if closeButton and overlay were both
    // absent, the message names closeButton in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
