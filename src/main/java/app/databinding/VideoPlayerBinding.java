/*
 * Gives typed access to the views of the video_player layout, using the same inflate-then-bind
 * path as the other bindings. bind walks a fixed chain of id lookups, wraps the toolbar and
 * controls includes in nested bindings, and throws a NullPointerException naming the first
 * required id it cannot find. Most fields take views from ids whose names differ from the field
 * names, so the id mapping in bind decides what each field holds. The root RelativeLayout is
 * returned by getRoot and also stored as bottomBar.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;

import com.evmerel.draweasy.R;
import androidx.viewbinding.ViewBindings;

public final class VideoPlayerBinding {
    /**
     * bind passes this same RelativeLayout as bottomBar as well.
     */
    private final RelativeLayout root;

    public final CardView card;
    /**
     * bind never null-checks this field, so it is null when the layout has no R.id.videoGuideline.
     */
    public final Guideline guideline;
    public final AppCompatImageView thumbnail, poster, playPauseButton;
    public final RelativeLayoutBinding toolbar;
    public final RelativeLayout bottomBar;
    /**
     * Holds the RelativeLayout found under R.id.controlsBar.
     */
    public final RelativeLayout removeWatermarkButton;
    public final AppCompatSeekBar seekBar;
    public final ToolbarSixImageFourTextBinding controls;
    /**
     * Each of these views comes from a different id: shareButton from videoTitle, positionText
     * from videoSubtitle, deleteButton from videoTimeCurrent, timeLapseButton from timeTotal, and
     * watermarkLabel from videoLabel.
     */
    public final AppCompatTextView shareButton, positionText, deleteButton, timeLapseButton, watermarkLabel;
    public final VideoView videoView;
    /**
     * Filled from R.id.durationText, which is the last required lookup in bind.
     */
    public final AppCompatTextView durationText;

    /**
     * Only bind calls this constructor, and it checks nothing. Many neighbouring parameters share
     * the AppCompatTextView type, so their order must match the call in bind exactly, because a
     * swap would still compile.
     */
    private VideoPlayerBinding(RelativeLayout root, CardView card, Guideline guideline, AppCompatImageView thumbnail, AppCompatImageView poster, AppCompatImageView playPauseButton, RelativeLayoutBinding toolbar, RelativeLayout bottomBar, RelativeLayout removeWatermarkButton, AppCompatSeekBar seekBar, ToolbarSixImageFourTextBinding controls, AppCompatTextView shareButton, AppCompatTextView positionText, AppCompatTextView deleteButton, AppCompatTextView timeLapseButton, AppCompatTextView watermarkLabel, VideoView videoView, AppCompatTextView durationText) {
        this.root = root;
        this.card = card;
        this.guideline = guideline;
        this.thumbnail = thumbnail;
        this.poster = poster;
        this.playPauseButton = playPauseButton;
        this.toolbar = toolbar;
        this.bottomBar = bottomBar;
        this.removeWatermarkButton = removeWatermarkButton;
        this.seekBar = seekBar;
        this.controls = controls;
        this.shareButton = shareButton;
        this.positionText = positionText;
        this.deleteButton = deleteButton;
        this.timeLapseButton = timeLapseButton;
        this.watermarkLabel = watermarkLabel;
        this.videoView = videoView;
        this.durationText = durationText;
    }

    /**
     * rootView must be a RelativeLayout, because it is cast for both root and bottomBar. Each
     * lookup searches its descendants by id, and a failure at any step skips all later steps.
     */
    public static VideoPlayerBinding bind(View rootView) {
        int id;
        // The labeled block has one success exit, the return, and one failure exit, the break that
        // leads to the throw.
        missingId:
        {
            id = R.id.videoCard;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card != null) {
                // id is set for the guideline but overwritten on the next line before any check.
                // The guideline therefore never triggers the error and may be stored as null.
                id = R.id.videoGuideline;
                Guideline guideline = ViewBindings.findChildViewById(rootView, id);
                id = R.id.videoThumbnail;
                AppCompatImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
                if (thumbnail != null) {
                    id = R.id.videoPoster;
                    AppCompatImageView poster = ViewBindings.findChildViewById(rootView, id);
                    if (poster != null) {
                        id = R.id.videoBadge;
                        AppCompatImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
                        if (playPauseButton != null) {
                            id = R.id.toolbar;
                            View toolbar = ViewBindings.findChildViewById(rootView, id);
                            if (toolbar != null) {
                                // The toolbar include is wrapped as soon as its view is found,
                                // before the seek bar and later views are looked up.
                                RelativeLayoutBinding binding_toolbar = RelativeLayoutBinding.bind(toolbar);
                                id = R.id.controlsBar;
                                // The view under R.id.controlsBar is stored in the
                                // removeWatermarkButton field.
                                RelativeLayout removeWatermarkButton = ViewBindings.findChildViewById(rootView, id);
                                if (removeWatermarkButton != null) {
                                    id = R.id.seekBar;
                                    AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
                                    if (seekBar != null) {
                                        id = R.id.controls;
                                        View controls = ViewBindings.findChildViewById(rootView, id);
                                        if (controls != null) {
                                            // Wraps the controls include in its own binding before
                                            // any text view is looked up.
                                            ToolbarSixImageFourTextBinding binding_controls = ToolbarSixImageFourTextBinding.bind(controls);
                                            id = R.id.videoTitle;
                                            AppCompatTextView shareButton = ViewBindings.findChildViewById(rootView, id);
                                            if (shareButton != null) {
                                                id = R.id.videoSubtitle;
                                                // This local is named subtitle but ends up in
                                                // positionText, because it fills that parameter slot
                                                // in the constructor call.
                                                AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
                                                if (subtitle != null) {
                                                    id = R.id.videoTimeCurrent;
                                                    AppCompatTextView deleteButton = ViewBindings.findChildViewById(rootView, id);
                                                    if (deleteButton != null) {
                                                        id = R.id.timeTotal;
                                                        AppCompatTextView timeLapseButton = ViewBindings.findChildViewById(rootView, id);
                                                        if (timeLapseButton != null) {
                                                            id = R.id.videoLabel;
                                                            AppCompatTextView watermarkLabel = ViewBindings.findChildViewById(rootView, id);
                                                            if (watermarkLabel != null) {
                                                                id = R.id.videoView;
                                                                VideoView videoView = ViewBindings.findChildViewById(rootView, id);
                                                                if (videoView != null) {
                                                                    id = R.id.durationText;
                                                                    AppCompatTextView durationText = ViewBindings.findChildViewById(rootView, id);
                                                                    // This if has no braces. A null durationText skips
                                                                    // the return and falls through every enclosing block
                                                                    // to the break, with id equal to R.id.durationText.
                                                                    if (durationText != null)
                                                                    return new VideoPlayerBinding((RelativeLayout) rootView, card, guideline, thumbnail, poster, playPauseButton, binding_toolbar, (RelativeLayout) rootView, removeWatermarkButton, seekBar, binding_controls, shareButton, subtitle, deleteButton, timeLapseButton, watermarkLabel, videoView, durationText);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // All failed checks converge here, carrying the id of the first view that could not be
            // found.
            break missingId;
        }
        // For example, if R.id.seekBar is absent, id is R.id.seekBar, and the thrown message ends
        // in ":id/seekBar".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Overload with no parent: the inflated root stays detached and has no parent layout params.
     */
    public static VideoPlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VideoPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the video_player root itself. A
        // non-null parent still supplies its layout params.
        View root = inflater.inflate(R.layout.video_player, parent, false);
        // The root is attached by hand, so bind receives the same view whether or not it is
        // attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the RelativeLayout given to bind, which is the same instance as bottomBar.
     */
    public RelativeLayout getRoot() {
        return root;
    }
}
