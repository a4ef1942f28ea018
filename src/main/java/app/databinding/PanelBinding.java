/*
 * Binds the panel layout's containers, two seek bars, four texts and back button to final fields,
 * some of which may be null. Both inflate overloads build the view and delegate to bind. bind
 * checks the required views in a fixed order and throws on the first one missing. The barrier,
 * panel, guideline and footer are stored as found, so callers must check them for null before use.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.evmerel.draweasy.R;
import androidx.viewbinding.ViewBindings;

public final class PanelBinding {
    private final ConstraintLayout root;

    /**
     * May be null: bind stores the lookup result without checking it.
     */
    public final Barrier barrier;

    public final ConstraintLayout container;

    /**
     * May be null, because it is stored from an unchecked lookup.
     */
    public final ConstraintLayout panel;

    /**
     * May be null, because it is stored from an unchecked lookup.
     */
    public final Guideline guideline;

    public final AppCompatImageView backButton;

    /**
     * Same object as the root view, because bind casts rootView for it.
     */
    public final ConstraintLayout content;

    public final RelativeLayout sketchContainer;

    /**
     * May be null, because it is stored from an unchecked lookup.
     */
    public final RelativeLayout footer;

    public final AppCompatSeekBar seekBar;

    public final AppCompatSeekBar transparencySeekBar;

    public final AppCompatTextView advancedButton;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView drawButton;

    public final AppCompatTextView durationText;

    private PanelBinding(ConstraintLayout root, Barrier barrier,
            ConstraintLayout container, ConstraintLayout panel,
            Guideline guideline, AppCompatImageView backButton,
            ConstraintLayout content, RelativeLayout sketchContainer,
            RelativeLayout footer, AppCompatSeekBar seekBar,
            AppCompatSeekBar transparencySeekBar, AppCompatTextView advancedButton,
            AppCompatTextView subtitleText, AppCompatTextView drawButton,
            AppCompatTextView durationText) {
        this.root = root;
        this.barrier = barrier;
        this.container = container;
        this.panel = panel;
        this.guideline = guideline;
        this.backButton = backButton;
        this.content = content;
        this.sketchContainer = sketchContainer;
        this.footer = footer;
        this.seekBar = seekBar;
        this.transparencySeekBar = transparencySeekBar;
        this.advancedButton = advancedButton;
        this.subtitleText = subtitleText;
        this.drawButton = drawButton;
        this.durationText = durationText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static PanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, or addView throws. Inflating unattached
     * keeps the layout root, not the parent, as the view passed to bind.
     */
    public static PanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Optional lookups pass their id inline and never assign id. So a missing optional view is
     * never named in the exception; id always holds the last required id tried.
     */
    public static PanelBinding bind(View rootView) {
        int id;
        missingId: {
            // Views looked up without a null check are optional in the layout.
            Barrier panelBarrier = ViewBindings.findChildViewById(rootView, R.id.panelBarrier);

            id = R.id.panelContainer;
            ConstraintLayout panelContainer = ViewBindings.findChildViewById(rootView, id);
            if (panelContainer == null) {
                break missingId;
            }

            ConstraintLayout panelPanel = ViewBindings.findChildViewById(rootView,
                    R.id.panelPanel);
            Guideline panelGuideline = ViewBindings.findChildViewById(rootView, R.id.panelGuideline);

            // backButton uses the shared imageFirst id, looked up only within this panel's
            // rootView.
            id = R.id.imageFirst;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            ConstraintLayout content = (ConstraintLayout) rootView;

            // The field named sketchContainer holds the view with id panelHeader; search the
            // layout by id, not by field name, when editing it.
            id = R.id.panelHeader;
            RelativeLayout sketchContainer = ViewBindings.findChildViewById(rootView, id);
            if (sketchContainer == null) {
                break missingId;
            }

            RelativeLayout footer = ViewBindings.findChildViewById(rootView, R.id.panelFooter);

            id = R.id.panelSeekBar;
            AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.panelSecondSeekBar;
            AppCompatSeekBar transparencySeekBar = ViewBindings.findChildViewById(rootView, id);
            if (transparencySeekBar == null) {
                break missingId;
            }

            // advancedButton holds the view with id panelTitleText, and drawButton below holds
            // panelTimeText; the field names differ from the ids, so keep both in step when
            // renaming.
            id = R.id.panelTitleText;
            AppCompatTextView advancedButton = ViewBindings.findChildViewById(rootView, id);
            if (advancedButton == null) {
                break missingId;
            }

            id = R.id.panelSubtitleText;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.panelTimeText;
            AppCompatTextView drawButton = ViewBindings.findChildViewById(rootView, id);
            if (drawButton == null) {
                break missingId;
            }

            id = R.id.panelDurationText;
            AppCompatTextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }

            // Required views are non-null at this point; the four optional ones are passed exactly
            // as found and may be null.
            return new PanelBinding((ConstraintLayout) rootView, panelBarrier, panelContainer,
                    panelPanel, panelGuideline, backButton, content, sketchContainer, footer, seekBar,
                    transparencySeekBar, advancedButton, subtitleText, drawButton, durationText);
        }
        // Example: if panelSeekBar is missing, id is R.id.panelSeekBar here, and the message ends
        // in its resource name, whatever the optional views' state.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
