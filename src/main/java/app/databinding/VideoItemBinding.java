/*
 * Gives typed access to the views of the video_item layout, following the same inflate-then-bind
 * path as the other bindings. bind looks up each id in a fixed order and throws a
 * NullPointerException naming the first required view that is absent. The toolbar and controls
 * includes are wrapped in their own nested bindings. The root RelativeLayout is shared by getRoot
 * and bottomBar. Fields are final and set once, through the private constructor only.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;

import com.evmerel.draweasy.R;
import androidx.viewbinding.ViewBindings;

public final class VideoItemBinding {
    /**
     * bind also passes this same object as bottomBar, so changing one changes what the other
     * shows.
     */
    private final RelativeLayout root;

    public final CardView card;
    /**
     * Never null-checked in bind, so this field is null when the layout has no
     * R.id.videoGuideline.
     */
    public final Guideline guideline;
    /**
     * Each of these fields takes the view at the id bind assigns to it, not an id matching the
     * field name. For example, facebookButton holds the view at R.id.itemThumbnail, and
     * playPauseButton holds the view at R.id.videoThumbnail.
     */
    public final AppCompatImageView facebookButton, instagramButton, shareOtherButton, playPauseButton, whatsAppButton;
    public final RelativeLayoutBinding toolbar;
    /**
     * bottomBar is not a separate child view: bind passes the root itself for it. controlsBar is
     * the child found under R.id.controlsBar.
     */
    public final RelativeLayout bottomBar, controlsBar;
    public final ToolbarSixImageFourTextBinding controls;
    public final AppCompatTextView title, subtitle, timeCurrent, timeTotal;
    public final VideoView videoView;
    // Shows a shared photo in place of the video.
    public final AppCompatImageView photo;

    /**
     * Only bind calls this constructor, which performs no checks of its own. Argument order must
     * match the parameter list exactly, because several neighbouring parameters share a type and a
     * swap would still compile.
     */
    private VideoItemBinding(RelativeLayout root, CardView card, Guideline guideline, AppCompatImageView facebookButton, AppCompatImageView instagramButton, AppCompatImageView shareOtherButton, AppCompatImageView playPauseButton, AppCompatImageView whatsAppButton, RelativeLayoutBinding toolbar, RelativeLayout bottomBar, RelativeLayout controlsBar, ToolbarSixImageFourTextBinding controls, AppCompatTextView title, AppCompatTextView subtitle, AppCompatTextView timeCurrent, AppCompatTextView timeTotal, VideoView videoView, AppCompatImageView photo) {
        this.root = root;
        this.card = card;
        this.guideline = guideline;
        this.facebookButton = facebookButton;
        this.instagramButton = instagramButton;
        this.shareOtherButton = shareOtherButton;
        this.playPauseButton = playPauseButton;
        this.whatsAppButton = whatsAppButton;
        this.toolbar = toolbar;
        this.bottomBar = bottomBar;
        this.controlsBar = controlsBar;
        this.controls = controls;
        this.title = title;
        this.subtitle = subtitle;
        this.timeCurrent = timeCurrent;
        this.timeTotal = timeTotal;
        this.videoView = videoView;
        this.photo = photo;
    }

    /**
     * rootView must be a RelativeLayout, because it is cast twice in the return. Lookups search
     * its descendants by id, and the first required id that is missing becomes the error message.
     * Because only that first id is reported, a layout missing several views shows them one at a
     * time as each earlier one is added.
     */
    public static VideoItemBinding bind(View rootView) {
        int id;
        // A successful chain returns from inside this labeled block. Any null check that fails
        // drops through to the break and the throw below.
        missingId:
        {
            id = R.id.itemCard;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card != null) {
                // id is set for the guideline lookup but overwritten on the next line before any
                // check. A missing guideline therefore never reaches the error path, and the field
                // is left null.
                id = R.id.videoGuideline;
                Guideline guideline = ViewBindings.findChildViewById(rootView, id);
                id = R.id.itemThumbnail;
                AppCompatImageView facebookButton = ViewBindings.findChildViewById(rootView, id);
                if (facebookButton != null) {
                    id = R.id.itemPoster;
                    AppCompatImageView instagramButton = ViewBindings.findChildViewById(rootView, id);
                    if (instagramButton != null) {
                        id = R.id.itemBadge;
                        AppCompatImageView shareOtherButton = ViewBindings.findChildViewById(rootView, id);
                        if (shareOtherButton != null) {
                            id = R.id.videoThumbnail;
                            AppCompatImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
                            if (playPauseButton != null) {
                                id = R.id.itemLogo;
                                AppCompatImageView whatsAppButton = ViewBindings.findChildViewById(rootView, id);
                                if (whatsAppButton != null) {
                                    id = R.id.toolbar;
                                    View toolbar = ViewBindings.findChildViewById(rootView, id);
                                    if (toolbar != null) {
                                        // The toolbar include is wrapped before controlsBar is
                                        // looked up, so the nested bind runs whenever every
                                        // earlier view is present.
                                        RelativeLayoutBinding binding_toolbar = RelativeLayoutBinding.bind(toolbar);
                                        id = R.id.controlsBar;
                                        RelativeLayout controlsBar = ViewBindings.findChildViewById(rootView, id);
                                        if (controlsBar != null) {
                                            id = R.id.controls;
                                            View controls = ViewBindings.findChildViewById(rootView, id);
                                            if (controls != null) {
                                                // Wraps the controls include the same way as the
                                                // toolbar, before the text views below are looked
                                                // up.
                                                ToolbarSixImageFourTextBinding binding_controls = ToolbarSixImageFourTextBinding.bind(controls);
                                                id = R.id.itemTitle;
                                                AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
                                                if (title != null) {
                                                    id = R.id.itemSubtitle;
                                                    AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
                                                    if (subtitle != null) {
                                                        id = R.id.itemTimeCurrent;
                                                        AppCompatTextView timeCurrent = ViewBindings.findChildViewById(rootView, id);
                                                        if (timeCurrent != null) {
                                                            id = R.id.itemTimeTotal;
                                                            AppCompatTextView timeTotal = ViewBindings.findChildViewById(rootView, id);
                                                            if (timeTotal != null) {
                                                                id = R.id.videoView;
                                                                VideoView videoView = ViewBindings.findChildViewById(rootView, id);
                                                                if (videoView != null) {
                                                                    // sharePhoto is the last required lookup; finding it
                                                                    // completes the chain.
                                                                    id = R.id.sharePhoto;
                                                                    AppCompatImageView photo = ViewBindings.findChildViewById(rootView, id);
                                                                    // This if has no braces. When photo is null, the
                                                                    // return is skipped and control leaves every
                                                                    // enclosing if to reach the break, with id still
                                                                    // equal to R.id.sharePhoto.
                                                                    if (photo != null)
                                                                    return new VideoItemBinding((RelativeLayout) rootView, card, guideline, facebookButton, instagramButton, shareOtherButton, playPauseButton, whatsAppButton, binding_toolbar, (RelativeLayout) rootView, controlsBar, binding_controls, title, subtitle, timeCurrent, timeTotal, videoView, photo);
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
            // Reached by every failed check, with id holding the view that was not found.
            break missingId;
        }
        // For example, if itemTimeTotal is absent while all earlier views exist, id is
        // R.id.itemTimeTotal and the message ends in ":id/itemTimeTotal".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Overload with no parent: the root is inflated without parent layout params and stays
     * detached.
     */
    public static VideoItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VideoItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the video_item root even when
        // parent is given. The parent still supplies layout params for the root.
        View root = inflater.inflate(R.layout.video_item, parent, false);
        // Adding the root by hand keeps the value passed to bind the same in both cases.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the RelativeLayout cast in bind, the same instance as bottomBar.
     */
    public RelativeLayout getRoot() {
        return root;
    }
}
