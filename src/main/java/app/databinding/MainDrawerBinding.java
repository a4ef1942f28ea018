/*
 * Gives typed access to the views of the main_drawer layout, whose root is a DrawerLayout. The
 * inflate overloads create that layout and pass its root to bind. Bind resolves forty-six child
 * ids one after another, wraps the toolbar and content children in nested bindings, and passes
 * everything by position to the private constructor. Most lookups stop the whole bind on a miss,
 * but five of them (panel2, guideline, text8, text10 and text11) are stored even when null. Each
 * field keeps the view object found at bind time.
 */
package app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.drawerlayout.widget.DrawerLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.navigation.NavigationView;

import com.evmerel.draweasy.R;

public final class MainDrawerBinding {

  /**
   * The same DrawerLayout object as drawerLayout; getRoot returns it.
   */
  private final DrawerLayout rootView;

  public final ConstraintLayout cameraPanel;

  /**
   * Looked up but never null-checked, so it is null if main_drawer has no drawerPanel2 child;
   * callers must check it before use.
   */
  public final ConstraintLayout panel2;

  public final ConstraintLayout galleryPanel;

  public final ConstraintLayout traceBooksPanel;

  public final ConstraintLayout mySketchPanel;

  public final ConstraintLayout arDrawingPanel;

  public final ConstraintLayout aiDrawingPanel;

  public final ConstraintLayout howToDrawPanel;

  public final CardView cardView;

  /**
   * Obtained by casting the root, not by an id lookup, so it is the same instance that getRoot
   * returns.
   */
  public final DrawerLayout drawerLayout;

  /**
   * May be null, since bind stores the drawerGuideline lookup without checking it.
   */
  public final Guideline guideline;

  /**
   * Bound to drawerImage1; the fields image2 through image14 follow drawerImage2 through
   * drawerImage14 by number.
   */
  public final AppCompatImageView aiDrawingStar;

  public final AppCompatImageView image2;

  public final AppCompatImageView image3;

  public final AppCompatImageView image4;

  public final AppCompatImageView image5;

  public final AppCompatImageView image6;

  public final AppCompatImageView image7;

  public final AppCompatImageView image8;

  public final AppCompatImageView image9;

  public final AppCompatImageView image10;

  public final AppCompatImageView image11;

  public final AppCompatImageView image12;

  public final AppCompatImageView image13;

  public final AppCompatImageView image14;

  public final LottieAnimationView animation1;

  public final LottieAnimationView animation2;

  public final LottieAnimationView animation3;

  public final LottieAnimationView animation4;

  public final LottieAnimationView animation5;

  public final LottieAnimationView animation6;

  public final RelativeLayout relativeLayout1;

  public final NavigationView navigationView;

  /**
   * Wraps the child with id toolbar in its own binding rather than exposing the raw view.
   */
  public final RelativeLayoutBinding toolbar;

  public final RelativeLayout relativeLayout2;

  /**
   * Built by passing the child with id content to ToolbarImageTextBinding.bind.
   */
  public final ToolbarImageTextBinding content;

  public final AppCompatTextView cameraText;

  public final AppCompatTextView galleryText;

  public final AppCompatTextView traceBooksText;

  public final AppCompatTextView mySketchText;

  public final AppCompatTextView aiDrawingText;

  /**
   * The fields text6 through text11 map to drawerText6 through drawerText11; text8, text10 and
   * text11 may be null because bind does not check them.
   */
  public final AppCompatTextView text6;

  public final AppCompatTextView text7;

  public final AppCompatTextView text8;

  public final AppCompatTextView text9;

  public final AppCompatTextView text10;

  public final AppCompatTextView text11;
  /**
   * All arguments are positional and many share a type, so a swapped pair of images, animations or
   * texts in the call from bind would still compile and would silently wire the wrong views to
   * fields.
   */
  private MainDrawerBinding(DrawerLayout rootView, ConstraintLayout cameraPanel,
      ConstraintLayout panel2, ConstraintLayout galleryPanel, ConstraintLayout traceBooksPanel,
      ConstraintLayout mySketchPanel, ConstraintLayout arDrawingPanel,
      ConstraintLayout aiDrawingPanel, ConstraintLayout howToDrawPanel, CardView cardView,
      DrawerLayout drawerLayout, Guideline guideline,
      AppCompatImageView aiDrawingStar, AppCompatImageView image2, AppCompatImageView image3,
      AppCompatImageView image4, AppCompatImageView image5, AppCompatImageView image6,
      AppCompatImageView image7, AppCompatImageView image8, AppCompatImageView image9,
      AppCompatImageView image10, AppCompatImageView image11, AppCompatImageView image12,
      AppCompatImageView image13, AppCompatImageView image14, LottieAnimationView animation1,
      LottieAnimationView animation2, LottieAnimationView animation3,
      LottieAnimationView animation4, LottieAnimationView animation5,
      LottieAnimationView animation6, RelativeLayout relativeLayout1, NavigationView navigationView,
      RelativeLayoutBinding toolbar, RelativeLayout relativeLayout2, ToolbarImageTextBinding content,
      AppCompatTextView cameraText, AppCompatTextView galleryText, AppCompatTextView traceBooksText,
      AppCompatTextView mySketchText, AppCompatTextView aiDrawingText, AppCompatTextView text6,
      AppCompatTextView text7, AppCompatTextView text8, AppCompatTextView text9,
      AppCompatTextView text10, AppCompatTextView text11) {
    this.rootView = rootView;
    this.cameraPanel = cameraPanel;
    this.panel2 = panel2;
    this.galleryPanel = galleryPanel;
    this.traceBooksPanel = traceBooksPanel;
    this.mySketchPanel = mySketchPanel;
    this.arDrawingPanel = arDrawingPanel;
    this.aiDrawingPanel = aiDrawingPanel;
    this.howToDrawPanel = howToDrawPanel;
    this.cardView = cardView;
    this.drawerLayout = drawerLayout;
    this.guideline = guideline;
    this.aiDrawingStar = aiDrawingStar;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.image6 = image6;
    this.image7 = image7;
    this.image8 = image8;
    this.image9 = image9;
    this.image10 = image10;
    this.image11 = image11;
    this.image12 = image12;
    this.image13 = image13;
    this.image14 = image14;
    this.animation1 = animation1;
    this.animation2 = animation2;
    this.animation3 = animation3;
    this.animation4 = animation4;
    this.animation5 = animation5;
    this.animation6 = animation6;
    this.relativeLayout1 = relativeLayout1;
    this.navigationView = navigationView;
    this.toolbar = toolbar;
    this.relativeLayout2 = relativeLayout2;
    this.content = content;
    this.cameraText = cameraText;
    this.galleryText = galleryText;
    this.traceBooksText = traceBooksText;
    this.mySketchText = mySketchText;
    this.aiDrawingText = aiDrawingText;
    this.text6 = text6;
    this.text7 = text7;
    this.text8 = text8;
    this.text9 = text9;
    this.text10 = text10;
    this.text11 = text11;
  }

  /**
   * Returns the inflated or bound root, the same instance as drawerLayout.
   */
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached root with no parent, so no parent layout params are applied.
   */
  public static MainDrawerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MainDrawerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the view; addView below does the attaching, so it happens at
    // most once. When attachToParent is true, a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.main_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The rootView must be a DrawerLayout holding the main_drawer children; lookups and nested bind
   * calls run in source order, and the first required miss stops the rest.
   */
  public static MainDrawerBinding bind(View rootView) {
    // Breaking out of the block leaves id naming the first required view that was not found.
    int id;
    // Every successful path returns from inside the block, so the code after it runs only after a
    // break.
    missingId: {
      id = R.id.drawerPanel1;
      ConstraintLayout cameraPanel = ViewBindings.findChildViewById(rootView, id);
      if (cameraPanel == null) {
        break missingId;
      }

      // Unlike its neighbours, this lookup has no null check, so a missing drawerPanel2 does not
      // fail the bind.
      id = R.id.drawerPanel2;
      ConstraintLayout panel2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.drawerPanel3;
      ConstraintLayout galleryPanel = ViewBindings.findChildViewById(rootView, id);
      if (galleryPanel == null) {
        break missingId;
      }

      id = R.id.drawerPanel4;
      ConstraintLayout traceBooksPanel = ViewBindings.findChildViewById(rootView, id);
      if (traceBooksPanel == null) {
        break missingId;
      }

      id = R.id.drawerPanel5;
      ConstraintLayout mySketchPanel = ViewBindings.findChildViewById(rootView, id);
      if (mySketchPanel == null) {
        break missingId;
      }

      id = R.id.drawerPanel6;
      ConstraintLayout arDrawingPanel = ViewBindings.findChildViewById(rootView, id);
      if (arDrawingPanel == null) {
        break missingId;
      }

      id = R.id.drawerPanel7;
      ConstraintLayout aiDrawingPanel = ViewBindings.findChildViewById(rootView, id);
      if (aiDrawingPanel == null) {
        break missingId;
      }

      id = R.id.drawerPanel8;
      ConstraintLayout howToDrawPanel = ViewBindings.findChildViewById(rootView, id);
      if (howToDrawPanel == null) {
        break missingId;
      }

      id = R.id.drawerCard;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The cast comes after nine lookups, so a root of another ViewGroup type that has those
      // children fails here with a ClassCastException instead of the missing-view error.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // Optional in the same way as drawerPanel2: a null result is kept and passed to the
      // constructor.
      id = R.id.drawerGuideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);

      id = R.id.drawerImage1;
      AppCompatImageView aiDrawingStar = ViewBindings.findChildViewById(rootView, id);
      if (aiDrawingStar == null) {
        break missingId;
      }

      id = R.id.drawerImage2;
      AppCompatImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.drawerImage3;
      AppCompatImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.drawerImage4;
      AppCompatImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.drawerImage5;
      AppCompatImageView image5 = ViewBindings.findChildViewById(rootView, id);
      if (image5 == null) {
        break missingId;
      }

      id = R.id.drawerImage6;
      AppCompatImageView image6 = ViewBindings.findChildViewById(rootView, id);
      if (image6 == null) {
        break missingId;
      }

      id = R.id.drawerImage7;
      AppCompatImageView image7 = ViewBindings.findChildViewById(rootView, id);
      if (image7 == null) {
        break missingId;
      }

      id = R.id.drawerImage8;
      AppCompatImageView image8 = ViewBindings.findChildViewById(rootView, id);
      if (image8 == null) {
        break missingId;
      }

      id = R.id.drawerImage9;
      AppCompatImageView image9 = ViewBindings.findChildViewById(rootView, id);
      if (image9 == null) {
        break missingId;
      }

      id = R.id.drawerImage10;
      AppCompatImageView image10 = ViewBindings.findChildViewById(rootView, id);
      if (image10 == null) {
        break missingId;
      }

      id = R.id.drawerImage11;
      AppCompatImageView image11 = ViewBindings.findChildViewById(rootView, id);
      if (image11 == null) {
        break missingId;
      }

      id = R.id.drawerImage12;
      AppCompatImageView image12 = ViewBindings.findChildViewById(rootView, id);
      if (image12 == null) {
        break missingId;
      }

      id = R.id.drawerImage13;
      AppCompatImageView image13 = ViewBindings.findChildViewById(rootView, id);
      if (image13 == null) {
        break missingId;
      }

      id = R.id.drawerImage14;
      AppCompatImageView image14 = ViewBindings.findChildViewById(rootView, id);
      if (image14 == null) {
        break missingId;
      }

      // All six animation views are required; a missing one throws before the toolbar or content
      // bindings are built.
      id = R.id.drawerAnimation1;
      LottieAnimationView animation1 = ViewBindings.findChildViewById(rootView, id);
      if (animation1 == null) {
        break missingId;
      }

      id = R.id.drawerAnimation2;
      LottieAnimationView animation2 = ViewBindings.findChildViewById(rootView, id);
      if (animation2 == null) {
        break missingId;
      }

      id = R.id.drawerAnimation3;
      LottieAnimationView animation3 = ViewBindings.findChildViewById(rootView, id);
      if (animation3 == null) {
        break missingId;
      }

      id = R.id.drawerAnimation4;
      LottieAnimationView animation4 = ViewBindings.findChildViewById(rootView, id);
      if (animation4 == null) {
        break missingId;
      }

      id = R.id.drawerAnimation5;
      LottieAnimationView animation5 = ViewBindings.findChildViewById(rootView, id);
      if (animation5 == null) {
        break missingId;
      }

      id = R.id.drawerAnimation6;
      LottieAnimationView animation6 = ViewBindings.findChildViewById(rootView, id);
      if (animation6 == null) {
        break missingId;
      }

      id = R.id.drawerRelativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      // Required; the NavigationView must exist below the root for the bind to continue.
      id = R.id.navigationView;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      // The raw view must exist before its nested binding is made; any exception thrown by
      // RelativeLayoutBinding.bind propagates unchanged out of this method.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      RelativeLayoutBinding binding_toolbar = RelativeLayoutBinding.bind(toolbar);

      id = R.id.drawerRelativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      // Follows the same pattern as toolbar, producing a ToolbarImageTextBinding for the content
      // child.
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      ToolbarImageTextBinding binding_content = ToolbarImageTextBinding.bind(content);

      // The ids drawerText1 to drawerText5 become cameraText, galleryText, traceBooksText,
      // mySketchText and aiDrawingText, in that order.
      id = R.id.drawerText1;
      AppCompatTextView cameraText = ViewBindings.findChildViewById(rootView, id);
      if (cameraText == null) {
        break missingId;
      }

      id = R.id.drawerText2;
      AppCompatTextView galleryText = ViewBindings.findChildViewById(rootView, id);
      if (galleryText == null) {
        break missingId;
      }

      id = R.id.drawerText3;
      AppCompatTextView traceBooksText = ViewBindings.findChildViewById(rootView, id);
      if (traceBooksText == null) {
        break missingId;
      }

      id = R.id.drawerText4;
      AppCompatTextView mySketchText = ViewBindings.findChildViewById(rootView, id);
      if (mySketchText == null) {
        break missingId;
      }

      id = R.id.drawerText5;
      AppCompatTextView aiDrawingText = ViewBindings.findChildViewById(rootView, id);
      if (aiDrawingText == null) {
        break missingId;
      }

      id = R.id.drawerText6;
      AppCompatTextView text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      id = R.id.drawerText7;
      AppCompatTextView text7 = ViewBindings.findChildViewById(rootView, id);
      if (text7 == null) {
        break missingId;
      }

      // No null check here, so text8 may be null in the finished binding while text9 below is
      // still required.
      id = R.id.drawerText8;
      AppCompatTextView text8 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.drawerText9;
      AppCompatTextView text9 = ViewBindings.findChildViewById(rootView, id);
      if (text9 == null) {
        break missingId;
      }

      // Neither this lookup nor the next is checked; reaching this point already means every
      // required view was found.
      id = R.id.drawerText10;
      AppCompatTextView text10 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.drawerText11;
      AppCompatTextView text11 = ViewBindings.findChildViewById(rootView, id);

      // The argument order must match the constructor's parameter list exactly; the root is passed
      // again by cast even though drawerLayout already holds it.
      return new MainDrawerBinding((DrawerLayout) rootView, cameraPanel, panel2, galleryPanel,
          traceBooksPanel, mySketchPanel, arDrawingPanel, aiDrawingPanel, howToDrawPanel, cardView,
          drawerLayout, guideline, aiDrawingStar, image2, image3, image4,
          image5, image6, image7, image8, image9, image10, image11, image12, image13, image14,
          animation1, animation2, animation3, animation4, animation5, animation6, relativeLayout1,
          navigationView, binding_toolbar, relativeLayout2, binding_content, cameraText, galleryText,
          traceBooksText, mySketchText, aiDrawingText, text6, text7, text8, text9, text10, text11);
    }
    // Example: if only drawerAnimation3 is missing, the chain of checks breaks there with id equal
    // to R.id.drawerAnimation3, and getResourceName turns it into that resource's full name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
