/*
 * Holds typed references to the views of the layout_recycler_emptyview layout. Its root is a
 * RelativeLayout containing an empty-state group, a loading group, and text, image, button,
 * progress and Lottie animation views. inflate creates the layout from a LayoutInflater,
 * optionally adds it to a parent, and hands it to bind. bind looks up every child by ID and builds
 * the binding only when all of them are found. The fields are final, and getRoot or getRootView
 * expose the inflated root so it can be placed on a screen.
 */
package com.common.module.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.evmerel.draweasy.R;

public final class LayoutRecyclerEmptyviewBinding {
    public final AppCompatButton btnEmpty;
    public final ConstraintLayout clCustomEmptyView;
    public final ConstraintLayout clCustomLoadingView;
    public final AppCompatImageView ivEmptyImage;
    public final LinearLayout llEmptyViewMain;
    public final LottieAnimationView lottieEmptyAnimation;
    public final LottieAnimationView lottieLoadingAnimation;
    public final ProgressBar pbLoader;
    /**
     * Same object as rlRecyclerViewRootLayout; bind passes the root view for both, and getRootView
     * returns this one.
     */
    private final RelativeLayout rootView;
    public final RelativeLayout rlRecyclerViewRootLayout;
    public final AppCompatTextView tvEmptyDescription;
    public final AppCompatTextView tvEmptyTitle;
    public final AppCompatTextView tvLoadingDescription;
    public final AppCompatTextView tvLoadingResult;
    public final AppCompatTextView tvNoResultFound;

    /**
     * Private, so instances come only from bind, which passes only non-null views.
     */
    private LayoutRecyclerEmptyviewBinding(RelativeLayout rootView, AppCompatButton btnEmpty, ConstraintLayout clCustomEmptyView, ConstraintLayout clCustomLoadingView, AppCompatImageView ivEmptyImage, LinearLayout llEmptyViewMain, LottieAnimationView lottieEmptyAnimation, LottieAnimationView lottieLoadingAnimation, ProgressBar pbLoader, RelativeLayout rlRecyclerViewRootLayout, AppCompatTextView tvEmptyDescription, AppCompatTextView tvEmptyTitle, AppCompatTextView tvLoadingDescription, AppCompatTextView tvLoadingResult, AppCompatTextView tvNoResultFound) {
        this.rootView = rootView;
        this.btnEmpty = btnEmpty;
        this.clCustomEmptyView = clCustomEmptyView;
        this.clCustomLoadingView = clCustomLoadingView;
        this.ivEmptyImage = ivEmptyImage;
        this.llEmptyViewMain = llEmptyViewMain;
        this.lottieEmptyAnimation = lottieEmptyAnimation;
        this.lottieLoadingAnimation = lottieLoadingAnimation;
        this.pbLoader = pbLoader;
        this.rlRecyclerViewRootLayout = rlRecyclerViewRootLayout;
        this.tvEmptyDescription = tvEmptyDescription;
        this.tvEmptyTitle = tvEmptyTitle;
        this.tvLoadingDescription = tvLoadingDescription;
        this.tvLoadingResult = tvLoadingResult;
        this.tvNoResultFound = tvNoResultFound;
    }

    /**
     * Looks up the children in a fixed order, nesting each lookup inside the previous null check,
     * and stops at the first ID that is missing. The id variable holds the ID last looked up, so
     * when a lookup fails it names exactly the missing view. Example: if btnEmpty is found but
     * clCustomEmptyView is not, id is R.id.clCustomEmptyView when the exception is thrown.
     */
    public static LayoutRecyclerEmptyviewBinding bind(View view) {
        int id = R.id.btnEmpty;
        AppCompatButton btnEmpty = ViewBindings.findChildViewById(view, id);
        if (btnEmpty != null) {
            id = R.id.clCustomEmptyView;
            ConstraintLayout clCustomEmptyView = ViewBindings.findChildViewById(view, id);
            if (clCustomEmptyView != null) {
                id = R.id.clCustomLoadingView;
                ConstraintLayout clCustomLoadingView = ViewBindings.findChildViewById(view, id);
                if (clCustomLoadingView != null) {
                    id = R.id.ivEmptyImage;
                    AppCompatImageView ivEmptyImage = ViewBindings.findChildViewById(view, id);
                    if (ivEmptyImage != null) {
                        id = R.id.llEmptyViewMain;
                        LinearLayout llEmptyViewMain = ViewBindings.findChildViewById(view, id);
                        if (llEmptyViewMain != null) {
                            id = R.id.lottieEmptyAnimation;
                            LottieAnimationView lottieEmptyAnimation = ViewBindings.findChildViewById(view, id);
                            if (lottieEmptyAnimation != null) {
                                id = R.id.lottieLoadingAnimation;
                                LottieAnimationView lottieLoadingAnimation = ViewBindings.findChildViewById(view, id);
                                if (lottieLoadingAnimation != null) {
                                    id = R.id.pbLoader;
                                    ProgressBar pbLoader = ViewBindings.findChildViewById(view, id);
                                    if (pbLoader != null) {
                                        // The root is not looked up by ID; the passed view itself
                                        // is taken as the RelativeLayout, so a view of another
                                        // type fails this cast with ClassCastException.
                                        RelativeLayout rlRecyclerViewRootLayout = (RelativeLayout) view;
                                        id = R.id.tvEmptyDescription;
                                        AppCompatTextView tvEmptyDescription = ViewBindings.findChildViewById(view, id);
                                        if (tvEmptyDescription != null) {
                                            id = R.id.tvEmptyTitle;
                                            AppCompatTextView tvEmptyTitle = ViewBindings.findChildViewById(view, id);
                                            if (tvEmptyTitle != null) {
                                                id = R.id.tvLoadingDescription;
                                                AppCompatTextView tvLoadingDescription = ViewBindings.findChildViewById(view, id);
                                                if (tvLoadingDescription != null) {
                                                    id = R.id.tvLoadingResult;
                                                    AppCompatTextView tvLoadingResult = ViewBindings.findChildViewById(view, id);
                                                    if (tvLoadingResult != null) {
                                                        id = R.id.tvNoResultFound;
                                                        AppCompatTextView tvNoResultFound = ViewBindings.findChildViewById(view, id);
                                                        if (tvNoResultFound != null) {
                                                            // The root view is passed twice, once as rootView
                                                            // and once as rlRecyclerViewRootLayout.
                                                            return new LayoutRecyclerEmptyviewBinding(rlRecyclerViewRootLayout, btnEmpty, clCustomEmptyView, clCustomLoadingView, ivEmptyImage, llEmptyViewMain, lottieEmptyAnimation, lottieLoadingAnimation, pbLoader, rlRecyclerViewRootLayout, tvEmptyDescription, tvEmptyTitle, tvLoadingDescription, tvLoadingResult, tvNoResultFound);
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
        // Reached only when some lookup returned null; getResourceName turns the numeric id into
        // its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static LayoutRecyclerEmptyviewBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root gets no layout params from a parent and is not
        // attached.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Returns the same RelativeLayout as getRootView, typed as View.
     */
    public View getRoot() {
        return getRootView();
    }

    public RelativeLayout getRootView() {
        return this.rootView;
    }

    public static LayoutRecyclerEmptyviewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attachToRoot false so that LayoutInflater returns the layout's own root
        // rather than the parent, which is what bind needs; attaching is then done by hand below.
        View inflate = layoutInflater.inflate(R.layout.layout_recycler_emptyview, viewGroup, false);
        // When attachToParent is true, viewGroup must be non-null, because addView is called on
        // it.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
