/*
 * Gives typed access to the required views of the sketch camera layout: the camera preview, the
 * control, settings and mode panels, rows of buttons and texts, two seek bars and an included
 * panel with its own binding. Callers either use an inflate overload or call bind on a root they
 * already have. bind searches below the root for each view in a fixed order and calls the private
 * constructor only once all of them are found. The first missing view ends the search and is
 * reported as a NullPointerException carrying that view's resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evmerel.draweasy.R;
import androidx.viewbinding.ViewBindings;
import com.evmerel.draweasy.utils.view.GridLines;
import com.otaliastudios.cameraview.CameraView;

public final class SketchCameraBinding {
  
  /**
   * The layout root; overlayLayout holds this same object, so either field reaches the whole
   * inflated hierarchy.
   */
  private final RelativeLayout rootView;
  
  public final CameraView cameraView;
  
  public final ConstraintLayout controlsPanel;
  
  /**
   * Not looked up by id: bind assigns the root itself here, so it gets no separate null check.
   */
  public final RelativeLayout overlayLayout;
  
  public final ConstraintLayout settingsPanel;
  
  public final ConstraintLayout modePanel;
  
  public final CardView previewCard;
  
  public final LinearLayout toolsRow;
  
  public final GridLines gridLines;
  
  public final AppCompatImageView flashButton;
  
  public final AppCompatImageView switchButton;
  
  public final AppCompatImageView captureButton;
  
  public final AppCompatImageView galleryButton;
  
  public final AppCompatImageView timerButton;
  
  public final AppCompatImageView ratioButton;
  
  public final AppCompatImageView filterButton;
  
  public final AppCompatImageView settingsButton;
  
  public final AppCompatImageView zoomButton;
  
  public final AppCompatImageView exposureButton;
  
  public final AppCompatImageView gridButton;
  
  public final RelativeLayout bottomOverlay;
  
  /**
   * Holds the RelativeLayoutBinding built from the view found under includedPanel, not that view
   * itself.
   */
  public final RelativeLayoutBinding includedPanel;
  
  /**
   * Filled from the view with the zoomSeekBar id; the field name and the id differ, so searching
   * the layout for this field's name finds nothing.
   */
  public final AppCompatSeekBar edgeSeekBar;
  
  /**
   * Filled from the view with the exposureSeekBar id.
   */
  public final AppCompatSeekBar opacitySeekBar;
  
  public final LinearLayout sliderRow;
  
  public final AppCompatTextView statusText;
  
  public final AppCompatTextView timerText;
  
  public final AppCompatTextView ratioText;
  
  /**
   * Filled from the view with the zoomText id.
   */
  public final AppCompatTextView imageStatusText;
  
  public final AppCompatTextView exposureText;
  
  public final AppCompatTextView fpsText;
  
  public final AppCompatTextView resolutionText;
  
  public final AppCompatTextView bitrateText;
  
  public final AppCompatTextView focusText;
  
  public final AppCompatTextView whiteBalanceText;
  
  public final AppCompatTextView isoText;
  
  public final AppCompatTextView shutterText;
  
  public final AppCompatTextView qualityText;
  
  public final AppCompatTextView infoText;
  
  public final View dividerView;
  
  /**
   * Private, so only bind creates instances; eleven parameters are AppCompatImageView and fourteen
   * are AppCompatTextView, so swapping two same-typed arguments in the call from bind still
   * compiles and quietly puts the wrong view in a field.
   */
  private SketchCameraBinding(RelativeLayout rootView, CameraView cameraView,
      ConstraintLayout controlsPanel, RelativeLayout overlayLayout,
      ConstraintLayout settingsPanel, ConstraintLayout modePanel, CardView previewCard,
      LinearLayout toolsRow, GridLines gridLines, AppCompatImageView flashButton,
      AppCompatImageView switchButton, AppCompatImageView captureButton,
      AppCompatImageView galleryButton, AppCompatImageView timerButton,
      AppCompatImageView ratioButton, AppCompatImageView filterButton,
      AppCompatImageView settingsButton, AppCompatImageView zoomButton,
      AppCompatImageView exposureButton, AppCompatImageView gridButton,
      RelativeLayout bottomOverlay, RelativeLayoutBinding includedPanel,
      AppCompatSeekBar edgeSeekBar, AppCompatSeekBar opacitySeekBar, LinearLayout sliderRow,
      AppCompatTextView statusText, AppCompatTextView timerText, AppCompatTextView ratioText,
      AppCompatTextView imageStatusText, AppCompatTextView exposureText, AppCompatTextView fpsText,
      AppCompatTextView resolutionText, AppCompatTextView bitrateText,
      AppCompatTextView focusText, AppCompatTextView whiteBalanceText,
      AppCompatTextView isoText, AppCompatTextView shutterText,
      AppCompatTextView qualityText, AppCompatTextView infoText, View dividerView) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.controlsPanel = controlsPanel;
    this.overlayLayout = overlayLayout;
    this.settingsPanel = settingsPanel;
    this.modePanel = modePanel;
    this.previewCard = previewCard;
    this.toolsRow = toolsRow;
    this.gridLines = gridLines;
    this.flashButton = flashButton;
    this.switchButton = switchButton;
    this.captureButton = captureButton;
    this.galleryButton = galleryButton;
    this.timerButton = timerButton;
    this.ratioButton = ratioButton;
    this.filterButton = filterButton;
    this.settingsButton = settingsButton;
    this.zoomButton = zoomButton;
    this.exposureButton = exposureButton;
    this.gridButton = gridButton;
    this.bottomOverlay = bottomOverlay;
    this.includedPanel = includedPanel;
    this.edgeSeekBar = edgeSeekBar;
    this.opacitySeekBar = opacitySeekBar;
    this.sliderRow = sliderRow;
    this.statusText = statusText;
    this.timerText = timerText;
    this.ratioText = ratioText;
    this.imageStatusText = imageStatusText;
    this.exposureText = exposureText;
    this.fpsText = fpsText;
    this.resolutionText = resolutionText;
    this.bitrateText = bitrateText;
    this.focusText = focusText;
    this.whiteBalanceText = whiteBalanceText;
    this.isoText = isoText;
    this.shutterText = shutterText;
    this.qualityText = qualityText;
    this.infoText = infoText;
    this.dividerView = dividerView;
  }
  
  /**
   * Returns the root that bind received; after the one-argument inflate, this view has no parent
   * until the caller adds it.
   */
  public RelativeLayout getRootView() {
    return rootView;
  }
  
  public static SketchCameraBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }
  
  public static SketchCameraBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes the inflater return the layout root, which bind needs, instead of the
    // parent; attaching is done by hand below, so parent must be non-null whenever attachToParent
    // is true or addView throws.
    View root = inflater.inflate(R.layout.sketch_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  /**
   * Never inflates anything, so it also works on a root inflated elsewhere, as long as its
   * children carry these ids and the root is a RelativeLayout.
   */
  public static SketchCameraBinding bind(View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Each step sets id before searching, so at any break id names the view just tried; views
      // found earlier are simply dropped.
      id = R.id.cameraView;
      // findChildViewById returns an unchecked generic result, so a view with this id but another
      // class fails here with ClassCastException, not with the missing-view error.
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.controlsPanel;
      ConstraintLayout controlsPanel = ViewBindings.findChildViewById(rootView, id);
      if (controlsPanel == null) {
        break missingId;
      }

      // The cast runs after cameraView and controlsPanel are found, so a root of another type
      // holding both fails with ClassCastException instead of the missing-view error.
      RelativeLayout overlayLayout = (RelativeLayout) rootView;

      id = R.id.settingsPanel;
      ConstraintLayout settingsPanel = ViewBindings.findChildViewById(rootView, id);
      if (settingsPanel == null) {
        break missingId;
      }

      id = R.id.modePanel;
      ConstraintLayout modePanel = ViewBindings.findChildViewById(rootView, id);
      if (modePanel == null) {
        break missingId;
      }

      id = R.id.previewCard;
      CardView previewCard = ViewBindings.findChildViewById(rootView, id);
      if (previewCard == null) {
        break missingId;
      }

      id = R.id.toolsRow;
      LinearLayout toolsRow = ViewBindings.findChildViewById(rootView, id);
      if (toolsRow == null) {
        break missingId;
      }

      id = R.id.gridLines;
      GridLines gridLines = ViewBindings.findChildViewById(rootView, id);
      if (gridLines == null) {
        break missingId;
      }

      id = R.id.flashButton;
      AppCompatImageView flashButton = ViewBindings.findChildViewById(rootView, id);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.switchButton;
      AppCompatImageView switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.captureButton;
      AppCompatImageView captureButton = ViewBindings.findChildViewById(rootView, id);
      if (captureButton == null) {
        break missingId;
      }

      id = R.id.galleryButton;
      AppCompatImageView galleryButton = ViewBindings.findChildViewById(rootView, id);
      if (galleryButton == null) {
        break missingId;
      }

      id = R.id.timerButton;
      AppCompatImageView timerButton = ViewBindings.findChildViewById(rootView, id);
      if (timerButton == null) {
        break missingId;
      }

      id = R.id.ratioButton;
      AppCompatImageView ratioButton = ViewBindings.findChildViewById(rootView, id);
      if (ratioButton == null) {
        break missingId;
      }

      id = R.id.filterButton;
      AppCompatImageView filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      AppCompatImageView settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.zoomButton;
      AppCompatImageView zoomButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomButton == null) {
        break missingId;
      }

      id = R.id.exposureButton;
      AppCompatImageView exposureButton = ViewBindings.findChildViewById(rootView, id);
      if (exposureButton == null) {
        break missingId;
      }

      id = R.id.gridButton;
      AppCompatImageView gridButton = ViewBindings.findChildViewById(rootView, id);
      if (gridButton == null) {
        break missingId;
      }

      id = R.id.bottomOverlay;
      RelativeLayout bottomOverlay = ViewBindings.findChildViewById(rootView, id);
      if (bottomOverlay == null) {
        break missingId;
      }

      id = R.id.includedPanel;
      View includedPanel = ViewBindings.findChildViewById(rootView, id);
      if (includedPanel == null) {
        break missingId;
      }
      // Bound right after its view is found, so any failure inside RelativeLayoutBinding.bind
      // surfaces before the remaining views are checked.
      RelativeLayoutBinding binding_includedPanel = RelativeLayoutBinding.bind(includedPanel);

      id = R.id.zoomSeekBar;
      AppCompatSeekBar edgeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (edgeSeekBar == null) {
        break missingId;
      }

      id = R.id.exposureSeekBar;
      AppCompatSeekBar opacitySeekBar = ViewBindings.findChildViewById(rootView, id);
      if (opacitySeekBar == null) {
        break missingId;
      }

      id = R.id.sliderRow;
      LinearLayout sliderRow = ViewBindings.findChildViewById(rootView, id);
      if (sliderRow == null) {
        break missingId;
      }

      // The text views from here to infoText are each required; removing any one of them from the
      // layout makes bind throw for the whole screen.
      id = R.id.statusText;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.timerText;
      AppCompatTextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.ratioText;
      AppCompatTextView ratioText = ViewBindings.findChildViewById(rootView, id);
      if (ratioText == null) {
        break missingId;
      }

      id = R.id.zoomText;
      AppCompatTextView imageStatusText = ViewBindings.findChildViewById(rootView, id);
      if (imageStatusText == null) {
        break missingId;
      }

      id = R.id.exposureText;
      AppCompatTextView exposureText = ViewBindings.findChildViewById(rootView, id);
      if (exposureText == null) {
        break missingId;
      }

      id = R.id.fpsText;
      AppCompatTextView fpsText = ViewBindings.findChildViewById(rootView, id);
      if (fpsText == null) {
        break missingId;
      }

      id = R.id.resolutionText;
      AppCompatTextView resolutionText = ViewBindings.findChildViewById(rootView, id);
      if (resolutionText == null) {
        break missingId;
      }

      id = R.id.bitrateText;
      AppCompatTextView bitrateText = ViewBindings.findChildViewById(rootView, id);
      if (bitrateText == null) {
        break missingId;
      }

      id = R.id.focusText;
      AppCompatTextView focusText = ViewBindings.findChildViewById(rootView, id);
      if (focusText == null) {
        break missingId;
      }

      id = R.id.whiteBalanceText;
      AppCompatTextView whiteBalanceText = ViewBindings.findChildViewById(rootView, id);
      if (whiteBalanceText == null) {
        break missingId;
      }

      id = R.id.isoText;
      AppCompatTextView isoText = ViewBindings.findChildViewById(rootView, id);
      if (isoText == null) {
        break missingId;
      }

      id = R.id.shutterText;
      AppCompatTextView shutterText = ViewBindings.findChildViewById(rootView, id);
      if (shutterText == null) {
        break missingId;
      }

      id = R.id.qualityText;
      AppCompatTextView qualityText = ViewBindings.findChildViewById(rootView, id);
      if (qualityText == null) {
        break missingId;
      }

      id = R.id.infoText;
      AppCompatTextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds, so each view field of the result is non-null;
      // the argument order must match the constructor's parameter order exactly.
      return new SketchCameraBinding((RelativeLayout) rootView, cameraView, controlsPanel, overlayLayout,
          settingsPanel, modePanel, previewCard, toolsRow, gridLines, flashButton, switchButton,
          captureButton, galleryButton, timerButton, ratioButton, filterButton, settingsButton,
          zoomButton, exposureButton, gridButton, bottomOverlay, binding_includedPanel, edgeSeekBar,
          opacitySeekBar, sliderRow, statusText, timerText, ratioText, imageStatusText, exposureText,
          fpsText, resolutionText, bitrateText, focusText, whiteBalanceText, isoText, shutterText,
          qualityText, infoText, dividerView);
    }
    // Reached only through a break: getResourceName turns the numeric id into its
    // package:type/entry name, so a layout missing galleryButton, with every view before it
    // present, yields a message ending in id/galleryButton even if later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
