/*
 * Holds typed references to the views of the ar_card layout so callers need no repeated id
 * lookups. Callers either use one of the two inflate overloads, which both end in bind, or call
 * bind on an already inflated view. bind looks up each required child by id in a fixed order and
 * stops at the first one missing. When all are found, it passes them to the private constructor,
 * which stores them in final fields. getRoot returns the layout's root view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.evmerel.draweasy.utils.view.RectangleOverlayView;

import io.github.sceneview.ar.ARSceneView;

import com.evmerel.draweasy.R;
import androidx.viewbinding.ViewBindings;

/**
 * Instances can only be built by bind after every lookup has passed its null check, so no public
 * field of an instance is ever null.
 */
public final class ArCardBinding {
    /**
     * Same object as bottomContainer, because bind casts the root view once for each of them.
     */
    private final ConstraintLayout root;

    public final ConstraintLayout topContainer;

    public final ConstraintLayout middleContainer;

    public final ConstraintLayout bottomContainer;

    public final CardView card;

    public final AppCompatImageView backButton;

    public final AppCompatImageView capturedImage;

    public final AppCompatImageView sketchButton;

    public final AppCompatImageView imageFourth;

    public final LottieAnimationView animation;

    public final RectangleOverlayView overlay;

    public final ARSceneView sceneView;

    public final AppCompatTextView placeButton;

    public final AppCompatTextView resetButton;

    public final AppCompatTextView captureButton;

    public final AppCompatTextView textFourth;

    /**
     * Private so that only bind, after its checks, can create an instance; each argument is stored
     * as given, in the same order as the fields.
     */
    private ArCardBinding(ConstraintLayout root,
            ConstraintLayout topContainer, ConstraintLayout middleContainer,
            ConstraintLayout bottomContainer, CardView card,
            AppCompatImageView backButton, AppCompatImageView capturedImage,
            AppCompatImageView sketchButton, AppCompatImageView imageFourth,
            LottieAnimationView animation, RectangleOverlayView overlay,
            ARSceneView sceneView, AppCompatTextView placeButton,
            AppCompatTextView resetButton, AppCompatTextView captureButton,
            AppCompatTextView textFourth) {
        this.root = root;
        this.topContainer = topContainer;
        this.middleContainer = middleContainer;
        this.bottomContainer = bottomContainer;
        this.card = card;
        this.backButton = backButton;
        this.capturedImage = capturedImage;
        this.sketchButton = sketchButton;
        this.imageFourth = imageFourth;
        this.animation = animation;
        this.overlay = overlay;
        this.sceneView = sceneView;
        this.placeButton = placeButton;
        this.resetButton = resetButton;
        this.captureButton = captureButton;
        this.textFourth = textFourth;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root view gets no layout params from a container; it behaves
     * the same as inflate(inflater, null, false).
     */
    public static ArCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and adds the view itself, so bind receives the
     * layout root rather than the parent; passing parent still lets the inflater build layout
     * params that match it. parent must be non-null when attachToParent is true, or addView throws
     * a NullPointerException.
     */
    public static ArCardBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ar_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing view breaks out of the labeled block while id still holds that view's id,
     * so only that first gap is reported even if several views are missing. rootView must be a
     * ConstraintLayout, or the casts throw ClassCastException.
     */
    public static ArCardBinding bind(View rootView) {
        int id;
        // The labeled block turns every failed lookup into a jump to the single throw after it,
        // instead of repeating the error code at each check.
        missingId: {
            id = R.id.arCardTopContainer;
            ConstraintLayout arCardTopContainer = ViewBindings.findChildViewById(rootView, id);
            if (arCardTopContainer == null) {
                break missingId;
            }

            id = R.id.arCardMiddleContainer;
            ConstraintLayout arCardMiddleContainer = ViewBindings.findChildViewById(rootView,
                    id);
            if (arCardMiddleContainer == null) {
                break missingId;
            }

            // The root view is not searched for by id; it is cast and used directly as the bottom
            // container, so this step needs no null check.
            ConstraintLayout arCardBottomContainer = (ConstraintLayout) rootView;

            id = R.id.arCardCard;
            CardView arCardCard = ViewBindings.findChildViewById(rootView, id);
            if (arCardCard == null) {
                break missingId;
            }

            // This uses the shared R.id.imageFirst rather than an arCard-specific id.
            // PanelBinding and CameraBinding look up the same id in their own roots.
            id = R.id.imageFirst;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.arCardImageSecond;
            AppCompatImageView capturedImage = ViewBindings.findChildViewById(rootView, id);
            if (capturedImage == null) {
                break missingId;
            }

            id = R.id.arCardImageThird;
            AppCompatImageView sketchButton = ViewBindings.findChildViewById(rootView, id);
            if (sketchButton == null) {
                break missingId;
            }

            id = R.id.arCardImageFourth;
            AppCompatImageView imageFourth = ViewBindings.findChildViewById(rootView, id);
            if (imageFourth == null) {
                break missingId;
            }

            id = R.id.arCardAnimation;
            LottieAnimationView arCardAnimation = ViewBindings.findChildViewById(rootView,
                    id);
            if (arCardAnimation == null) {
                break missingId;
            }

            id = R.id.arCardOverlay;
            RectangleOverlayView arCardOverlay = ViewBindings.findChildViewById(rootView,
                    id);
            if (arCardOverlay == null) {
                break missingId;
            }

            id = R.id.arCardSceneView;
            ARSceneView arCardSceneView = ViewBindings.findChildViewById(rootView, id);
            if (arCardSceneView == null) {
                break missingId;
            }

            id = R.id.arCardTextFirst;
            AppCompatTextView placeButton = ViewBindings.findChildViewById(rootView, id);
            if (placeButton == null) {
                break missingId;
            }

            id = R.id.arCardTextSecond;
            AppCompatTextView resetButton = ViewBindings.findChildViewById(rootView, id);
            if (resetButton == null) {
                break missingId;
            }

            id = R.id.arCardTextThird;
            AppCompatTextView captureButton = ViewBindings.findChildViewById(rootView, id);
            if (captureButton == null) {
                break missingId;
            }

            id = R.id.arCardTextFourth;
            AppCompatTextView arCardTextFourth = ViewBindings.findChildViewById(rootView, id);
            if (arCardTextFourth == null) {
                break missingId;
            }

            // rootView appears twice in the result, once as root and once as
            // arCardBottomContainer, so changes to one are changes to the other.
            return new ArCardBinding((ConstraintLayout) rootView, arCardTopContainer,
                    arCardMiddleContainer, arCardBottomContainer, arCardCard, backButton, capturedImage, sketchButton, imageFourth, arCardAnimation, arCardOverlay, arCardSceneView, placeButton,
                    resetButton, captureButton, arCardTextFourth);
        }
        // For example, if arCardCard is absent, id is still R.id.arCardCard here, and the message
        // ends in its resource name in the form package:id/arCardCard.
        String missingId = rootView.getResources().getResourceName(id);
        // Raising a NullPointerException that carries the resource name points straight at the
        // layout entry that is missing, instead of failing later with a bare null reference.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
