/*
 * Wraps a layout whose root is a RelativeLayout and holds typed references to its child views, so
 * callers can skip repeated lookups. inflate and inflateWithParent build the view tree from the
 * layout resource and hand it to bind. bind finds each child by ID, binds the two nested
 * sub-layouts through their own binding classes, and passes everything to the private constructor.
 * bind either returns a filled instance or throws, so every field except guideline is non-null.
 * The instance keeps no other state and its fields are final.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.evmerel.draweasy.R;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBindings;

public final class CardLayoutBinding {
    /**
     * Same RelativeLayout object as rootView; getRoot returns it so the host can show it or add it
     * to a container.
     */
    private final RelativeLayout root;

    public final ConstraintLayout container;
    public final CardView card;
    public final Guideline guideline;
    public final AppCompatImageView iconLeft;
    public final AppCompatImageView iconRight;
    public final AppCompatImageView iconTop;
    public final AppCompatImageView iconBottom;
    public final AppCompatImageView iconStart;
    public final AppCompatImageView iconEnd;
    public final LottieAnimationView animation;
    public final ProgressBar progressBar;
    public final ProgressBar progressBarSecondary;
    /**
     * Binding for a nested layout, built from that layout's own root view found inside this one.
     */
    public final RelativeLayoutBinding placeholder;
    /**
     * The view passed to bind, cast to RelativeLayout, so it is the same object as the private
     * root.
     */
    public final RelativeLayout rootView;
    /**
     * Second nested binding, built the same way as placeholder from the view found under its ID.
     */
    public final ToolbarSixImageFourTextBinding footer;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView labelText;
    public final AppCompatTextView valueText;
    public final AppCompatTextView captionText;

    /**
     * Private, so instances come only from bind, which has already checked every required view.
     */
    private CardLayoutBinding(RelativeLayout root,
                                ConstraintLayout container,
                                CardView card,
                                Guideline guideline,
                                AppCompatImageView iconLeft,
                                AppCompatImageView iconRight,
                                AppCompatImageView iconTop,
                                AppCompatImageView iconBottom,
                                AppCompatImageView iconStart,
                                AppCompatImageView iconEnd,
                                LottieAnimationView animation,
                                ProgressBar progressBar,
                                ProgressBar progressBarSecondary,
                                RelativeLayoutBinding placeholder,
                                RelativeLayout rootView,
                                ToolbarSixImageFourTextBinding footer,
                                AppCompatTextView titleText,
                                AppCompatTextView subtitleText,
                                AppCompatTextView labelText,
                                AppCompatTextView valueText,
                                AppCompatTextView captionText) {
        this.root = root;
        this.container = container;
        this.card = card;
        this.guideline = guideline;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.iconTop = iconTop;
        this.iconBottom = iconBottom;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.animation = animation;
        this.progressBar = progressBar;
        this.progressBarSecondary = progressBarSecondary;
        this.placeholder = placeholder;
        this.rootView = rootView;
        this.footer = footer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.captionText = captionText;
    }

    /**
     * Returns the outermost view of the bound layout.
     */
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent. With a null parent, LayoutInflater cannot turn the root's layout
     * attributes into layout params, so a caller that adds the view later must supply params.
     */
    public static CardLayoutBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * Passes the parent so the inflater can build layout params for the root. It still inflates
     * with attach set to false and adds the view itself when asked, so bind always receives the
     * layout's own root. parent must be non-null when attachToParent is true, or addView is called
     * on null.
     */
    public static CardLayoutBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.r, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child under rootView in a fixed order. id always holds the ID of the lookup in
     * progress, so when a required view comes back null, break leaves the labelled block and the
     * message names that view. Example: if the card is absent, id is still R.id.b0, that name is
     * reported, and no later views are searched.
     */
    public static CardLayoutBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.D;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.b0;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            // The guideline is optional
            Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.p0);

            // The guideline lookup above never assigned id. A null guideline is stored as is and
            // can never be named in the error, because id is set again before each required
            // lookup.
            id = R.id.X0;
            AppCompatImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
            if (iconLeft == null) {
                break missingId;
            }

            id = R.id.k1;
            AppCompatImageView iconRight = ViewBindings.findChildViewById(rootView, id);
            if (iconRight == null) {
                break missingId;
            }

            id = R.id.s1;
            AppCompatImageView iconTop = ViewBindings.findChildViewById(rootView, id);
            if (iconTop == null) {
                break missingId;
            }

            id = R.id.C1;
            AppCompatImageView iconBottom = ViewBindings.findChildViewById(rootView, id);
            if (iconBottom == null) {
                break missingId;
            }

            id = R.id.U1;
            AppCompatImageView iconStart = ViewBindings.findChildViewById(rootView, id);
            if (iconStart == null) {
                break missingId;
            }

            id = R.id.X1;
            AppCompatImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
            if (iconEnd == null) {
                break missingId;
            }

            id = R.id.h2;
            LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
            if (animation == null) {
                break missingId;
            }

            id = R.id.D2;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.F2;
            ProgressBar progressBarSecondary = ViewBindings.findChildViewById(rootView, id);
            if (progressBarSecondary == null) {
                break missingId;
            }

            id = R.id.K2;
            View placeholderView = ViewBindings.findChildViewById(rootView, id);
            if (placeholderView == null) {
                break missingId;
            }
            // The nested bind does its own lookups inside placeholderView and may throw its own
            // exception for views missing there.
            RelativeLayoutBinding placeholder = RelativeLayoutBinding.bind(placeholderView);

            // The cast runs only after the earlier required views are found, so a missing view
            // among those is reported before a wrong root type shows up as ClassCastException.
            RelativeLayout rootView2 = (RelativeLayout) rootView;

            id = R.id.q3;
            View footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }
            ToolbarSixImageFourTextBinding footer = ToolbarSixImageFourTextBinding.bind(footerView);

            id = R.id.i4;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.x4;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.d5;
            AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.l5;
            AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.R5;
            AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            // All required checks passed; the same RelativeLayout goes in as both root and
            // rootView.
            return new CardLayoutBinding((RelativeLayout) rootView, container, card, guideline, iconLeft,
                    iconRight, iconTop, iconBottom, iconStart, iconEnd, animation, progressBar, progressBarSecondary,
                    placeholder, rootView2, footer, titleText, subtitleText, labelText, valueText, captionText);
        }
        // Reached only through break; getResourceName turns the numeric ID into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
