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

/**
 * Holds typed references to the views of the main drawer layout, looked up once in bind so callers
 * avoid repeated searches. Instances come only from inflate or bind.
 */
public final class MainDrawerBinding {

  private final DrawerLayout rootView;

  public final ConstraintLayout panel1;

  /**
   * May be null: bind looks this view up but does not require it.
   */
  public final ConstraintLayout panel2;

  public final ConstraintLayout panel3;

  public final ConstraintLayout panel4;

  public final ConstraintLayout panel5;

  public final ConstraintLayout panel6;

  public final ConstraintLayout panel7;

  public final ConstraintLayout panel8;

  public final CardView cardView;

  /**
   * Same object as getRoot(): this is the root view itself, not a child found by id.
   */
  public final DrawerLayout drawerLayout;

  /**
   * May be null: bind does not require this view.
   */
  public final Guideline guideline;

  public final AppCompatImageView image1;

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
   * Binding for the included toolbar layout; its inner views were checked by
   * RelativeLayoutBinding.bind.
   */
  public final RelativeLayoutBinding toolbar;

  public final RelativeLayout relativeLayout2;

  /**
   * Binding for the included content layout; its inner views were checked by
   * ToolbarImageTextBinding.bind.
   */
  public final ToolbarImageTextBinding content;

  public final AppCompatTextView text1;

  public final AppCompatTextView text2;

  public final AppCompatTextView text3;

  public final AppCompatTextView text4;

  public final AppCompatTextView text5;

  public final AppCompatTextView text6;

  public final AppCompatTextView text7;

  /**
   * May be null, as are text10 and text11: bind does not require them.
   */
  public final AppCompatTextView text8;

  public final AppCompatTextView text9;

  public final AppCompatTextView text10;

  public final AppCompatTextView text11;
  /**
   * Private so that every instance has passed the checks in bind first.
   */
  private MainDrawerBinding(DrawerLayout rootView, ConstraintLayout panel1,
      ConstraintLayout panel2, ConstraintLayout panel3, ConstraintLayout panel4,
      ConstraintLayout panel5, ConstraintLayout panel6, ConstraintLayout panel7,
      ConstraintLayout panel8, CardView cardView, DrawerLayout drawerLayout, Guideline guideline,
      AppCompatImageView image1, AppCompatImageView image2, AppCompatImageView image3,
      AppCompatImageView image4, AppCompatImageView image5, AppCompatImageView image6,
      AppCompatImageView image7, AppCompatImageView image8, AppCompatImageView image9,
      AppCompatImageView image10, AppCompatImageView image11, AppCompatImageView image12,
      AppCompatImageView image13, AppCompatImageView image14, LottieAnimationView animation1,
      LottieAnimationView animation2, LottieAnimationView animation3,
      LottieAnimationView animation4, LottieAnimationView animation5,
      LottieAnimationView animation6, RelativeLayout relativeLayout1, NavigationView navigationView,
      RelativeLayoutBinding toolbar, RelativeLayout relativeLayout2, ToolbarImageTextBinding content,
      AppCompatTextView text1, AppCompatTextView text2, AppCompatTextView text3,
      AppCompatTextView text4, AppCompatTextView text5, AppCompatTextView text6,
      AppCompatTextView text7, AppCompatTextView text8, AppCompatTextView text9,
      AppCompatTextView text10, AppCompatTextView text11) {
    this.rootView = rootView;
    this.panel1 = panel1;
    this.panel2 = panel2;
    this.panel3 = panel3;
    this.panel4 = panel4;
    this.panel5 = panel5;
    this.panel6 = panel6;
    this.panel7 = panel7;
    this.panel8 = panel8;
    this.cardView = cardView;
    this.drawerLayout = drawerLayout;
    this.guideline = guideline;
    this.image1 = image1;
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
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.text7 = text7;
    this.text8 = text8;
    this.text9 = text9;
    this.text10 = text10;
    this.text11 = text11;
  }

  /**
   * The outermost DrawerLayout of the inflated layout, which is what gets added to a window or
   * parent.
   */
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout params from a container and is not attached
   * anywhere.
   */
  public static MainDrawerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate with attach off, so it still supplies layout params, and the
   * root is then added by hand. Because of this, bind always gets the layout's own root rather
   * than the parent. A true attachToParent with a null parent throws NullPointerException at
   * addView.
   */
  public static MainDrawerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each view of the layout under rootView. Throws ClassCastException when rootView is not a
   * DrawerLayout, and NullPointerException naming the first required view that is absent. panel2,
   * guideline, text8, text10 and text11 are looked up but never required.
   */
  public static MainDrawerBinding bind(View rootView) {
    // Breaking out of the block leaves id naming the first required view that was not found.
    int id;
    missingId: {
      // id is set before each lookup so that a break reports this view's id and not the previous
      // one.
      id = R.id.drawerPanel1;
      ConstraintLayout panel1 = ViewBindings.findChildViewById(rootView, id);
      if (panel1 == null) {
        break missingId;
      }

      id = R.id.drawerPanel2;
      // No null check: a missing panel2 stays null. The next assignment overwrites id, so panel2
      // can never appear in the error message.
      ConstraintLayout panel2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.drawerPanel3;
      ConstraintLayout panel3 = ViewBindings.findChildViewById(rootView, id);
      if (panel3 == null) {
        break missingId;
      }

      id = R.id.drawerPanel4;
      ConstraintLayout panel4 = ViewBindings.findChildViewById(rootView, id);
      if (panel4 == null) {
        break missingId;
      }

      id = R.id.drawerPanel5;
      ConstraintLayout panel5 = ViewBindings.findChildViewById(rootView, id);
      if (panel5 == null) {
        break missingId;
      }

      id = R.id.drawerPanel6;
      ConstraintLayout panel6 = ViewBindings.findChildViewById(rootView, id);
      if (panel6 == null) {
        break missingId;
      }

      id = R.id.drawerPanel7;
      ConstraintLayout panel7 = ViewBindings.findChildViewById(rootView, id);
      if (panel7 == null) {
        break missingId;
      }

      id = R.id.drawerPanel8;
      ConstraintLayout panel8 = ViewBindings.findChildViewById(rootView, id);
      if (panel8 == null) {
        break missingId;
      }

      id = R.id.drawerCard;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The drawer is the root itself rather than a descendant, so it needs no lookup or null
      // check. The cast fails if the layout root is another type.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.drawerGuideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);

      id = R.id.drawerImage1;
      AppCompatImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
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

      id = R.id.navigationView;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs its own checks and can throw for a view missing inside the included
      // toolbar.
      RelativeLayoutBinding binding_toolbar = RelativeLayoutBinding.bind(toolbar);

      id = R.id.drawerRelativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      ToolbarImageTextBinding binding_content = ToolbarImageTextBinding.bind(content);

      id = R.id.drawerText1;
      AppCompatTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.drawerText2;
      AppCompatTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.drawerText3;
      AppCompatTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.drawerText4;
      AppCompatTextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.drawerText5;
      AppCompatTextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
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

      id = R.id.drawerText8;
      // Optional like panel2: no break, so a null result is kept.
      AppCompatTextView text8 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.drawerText9;
      AppCompatTextView text9 = ViewBindings.findChildViewById(rootView, id);
      if (text9 == null) {
        break missingId;
      }

      id = R.id.drawerText10;
      AppCompatTextView text10 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.drawerText11;
      AppCompatTextView text11 = ViewBindings.findChildViewById(rootView, id);

      // rootView and drawerLayout are the same object, passed twice.
      return new MainDrawerBinding((DrawerLayout) rootView, panel1, panel2, panel3, panel4, panel5,
          panel6, panel7, panel8, cardView, drawerLayout, guideline, image1, image2, image3, image4,
          image5, image6, image7, image8, image9, image10, image11, image12, image13, image14,
          animation1, animation2, animation3, animation4, animation5, animation6, relativeLayout1,
          navigationView, binding_toolbar, relativeLayout2, binding_content, text1, text2, text3,
          text4, text5, text6, text7, text8, text9, text10, text11);
    }
    // Reached only through a break. It turns the numeric id into its resource name so the message
    // names the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
