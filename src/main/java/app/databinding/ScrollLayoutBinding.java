/*
 * Binds a layout whose root is a RelativeLayout holding a scroll view, rows, icons and text views,
 * and exposes them as typed final fields. inflate and inflateWithParent create the view tree from
 * the layout resource and pass it to bind. bind looks up each child by ID in a fixed order, builds
 * nested bindings for two included sub-layouts, and passes the results to the private constructor.
 * A returned instance has every field non-null except headerLayout. Any other missing view ends in
 * an exception naming its ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evmerel.draweasy.R;

import androidx.viewbinding.ViewBindings;

public final class ScrollLayoutBinding {
    /**
     * Same object as rootView; getRoot exposes it for use as content view or for adding to a
     * container.
     */
    private final RelativeLayout root;

    public final ConstraintLayout container;
    public final ConstraintLayout headerLayout;
    public final AppCompatImageView iconLeft;
    public final AppCompatImageView iconCenter;
    public final AppCompatImageView iconRight;
    public final AppCompatImageView iconTop;
    public final AppCompatImageView iconBottom;
    public final AppCompatImageView iconEnd;
    public final LinearLayout rowOne;
    public final LinearLayout rowTwo;
    public final LinearLayout rowThree;
    public final RelativeLayout rootView;
    /**
     * Nested binding created from the included view found under its own ID; it owns lookups inside
     * that view.
     */
    public final RelativeLayoutBinding placeholder;
    public final ConstraintLayout footerLayout;
    public final LinearLayout actionRow;
    public final ScrollView scrollView;
    /**
     * Second nested binding, bound from the footer view after the scroll view has been found.
     */
    public final ToolbarSixImageFourTextBinding footer;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView labelText;
    public final AppCompatTextView valueText;

    /**
     * Private so only bind can create instances, after the required lookups have succeeded.
     */
    private ScrollLayoutBinding(RelativeLayout root,
                                ConstraintLayout container,
                                ConstraintLayout headerLayout,
                                AppCompatImageView iconLeft,
                                AppCompatImageView iconCenter,
                                AppCompatImageView iconRight,
                                AppCompatImageView iconTop,
                                AppCompatImageView iconBottom,
                                AppCompatImageView iconEnd,
                                LinearLayout rowOne,
                                LinearLayout rowTwo,
                                LinearLayout rowThree,
                                RelativeLayout rootView,
                                RelativeLayoutBinding placeholder,
                                ConstraintLayout footerLayout,
                                LinearLayout actionRow,
                                ScrollView scrollView,
                                ToolbarSixImageFourTextBinding footer,
                                AppCompatTextView titleText,
                                AppCompatTextView subtitleText,
                                AppCompatTextView labelText,
                                AppCompatTextView valueText) {
        this.root = root;
        this.container = container;
        this.headerLayout = headerLayout;
        this.iconLeft = iconLeft;
        this.iconCenter = iconCenter;
        this.iconRight = iconRight;
        this.iconTop = iconTop;
        this.iconBottom = iconBottom;
        this.iconEnd = iconEnd;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rootView = rootView;
        this.placeholder = placeholder;
        this.footerLayout = footerLayout;
        this.actionRow = actionRow;
        this.scrollView = scrollView;
        this.footer = footer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.valueText = valueText;
    }

    /**
     * Returns the outermost RelativeLayout of the bound layout.
     */
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Uses a null parent with no attaching. The root's layout attributes then yield no layout
     * params, so whoever adds the view later has to provide them.
     */
    public static ScrollLayoutBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * Inflates against parent so layout params can be built, but always with attach set to false.
     * When attachToParent is true the view is added by hand, which keeps bind working on the
     * layout's own root. A null parent with attachToParent true fails at addView.
     */
    public static ScrollLayoutBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.s, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id records the ID currently being looked up. A null result breaks out of the labelled block,
     * and the exception below reports the name of the first required view that is missing.
     * Example: if container is absent, id is still R.id.f and later IDs are never searched.
     */
    public static ScrollLayoutBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.f;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // The header layout is optional
            id = R.id.i;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);

            // id was set to the header layout's ID, but it is overwritten here before any failure
            // can report it, so a null headerLayout is kept silently.
            id = R.id.v0;
            AppCompatImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
            if (iconLeft == null) {
                break missingId;
            }

            id = R.id.w0;
            AppCompatImageView iconCenter = ViewBindings.findChildViewById(rootView, id);
            if (iconCenter == null) {
                break missingId;
            }

            id = R.id.x0;
            AppCompatImageView iconRight = ViewBindings.findChildViewById(rootView, id);
            if (iconRight == null) {
                break missingId;
            }

            id = R.id.I0;
            AppCompatImageView iconTop = ViewBindings.findChildViewById(rootView, id);
            if (iconTop == null) {
                break missingId;
            }

            id = R.id.y1;
            AppCompatImageView iconBottom = ViewBindings.findChildViewById(rootView, id);
            if (iconBottom == null) {
                break missingId;
            }

            id = R.id.S1;
            AppCompatImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
            if (iconEnd == null) {
                break missingId;
            }

            // The three row containers are each required; a missing one stops the search at its
            // own ID.
            id = R.id.m2;
            LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
            if (rowOne == null) {
                break missingId;
            }

            id = R.id.n2;
            LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
            if (rowTwo == null) {
                break missingId;
            }

            id = R.id.o2;
            LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
            if (rowThree == null) {
                break missingId;
            }

            // The cast comes after the row checks, so a missing view before this point is reported
            // before a non-RelativeLayout root fails with ClassCastException.
            RelativeLayout rootView2 = (RelativeLayout) rootView;

            id = R.id.K2;
            View placeholderView = ViewBindings.findChildViewById(rootView, id);
            if (placeholderView == null) {
                break missingId;
            }
            // RelativeLayoutBinding.bind searches inside placeholderView and may throw for views
            // missing in the included layout.
            RelativeLayoutBinding placeholder = RelativeLayoutBinding.bind(placeholderView);

            id = R.id.L2;
            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.O2;
            LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
            if (actionRow == null) {
                break missingId;
            }

            // Everything looked up from here on is required as well; order only decides which
            // missing view is reported first.
            id = R.id.n3;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.q3;
            View footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }
            // Binds the included footer layout; any failure inside it comes from that binding's
            // own checks.
            ToolbarSixImageFourTextBinding footer = ToolbarSixImageFourTextBinding.bind(footerView);

            id = R.id.A3;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.B3;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.W3;
            AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.E5;
            AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // Reached only when every required view exists; the root is passed twice, as root and
            // as rootView.
            return new ScrollLayoutBinding((RelativeLayout) rootView, container, headerLayout, iconLeft,
                    iconCenter, iconRight, iconTop, iconBottom, iconEnd, rowOne, rowTwo, rowThree, rootView2,
                    placeholder, footerLayout, actionRow, scrollView, footer, titleText, subtitleText, labelText,
                    valueText);
        }
        // Reached only through break; getResourceName converts the int ID into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
