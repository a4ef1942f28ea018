/*
 * Holds typed references to the subscription screen's close, discount, countdown,
 * do-not-show-again and buy views. inflate creates the layout and hands its root to bind, which
 * resolves the five ids in a fixed order and builds the binding only after the last succeeds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.evmerel.draweasy.R;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the subscription layout. All views are required, so bind either returns a full set
 * or throws.
 */
public final class SubscriptionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView closeButton;

  @NonNull
  public final LinearLayout discountLayout;

  @NonNull
  public final AppCompatTextView countdownText;

  @NonNull
  public final AppCompatCheckBox doNotShowAgain;

  @NonNull
  public final AppCompatTextView buyButton;

  private SubscriptionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView closeButton, @NonNull LinearLayout discountLayout,
      @NonNull AppCompatTextView countdownText, @NonNull AppCompatCheckBox doNotShowAgain,
      @NonNull AppCompatTextView buyButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.discountLayout = discountLayout;
    this.countdownText = countdownText;
    this.doNotShowAgain = doNotShowAgain;
    this.buyButton = buyButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the layout root itself, which bind then searches; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.subscription, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionBinding bind(@NonNull View rootView) {
    // Leaving the block keeps the id of the first required view that is missing.
    int id;
    missingId: {
      // The ids carry a subscription prefix that the field names drop.
      id = R.id.subscriptionClose;
      AppCompatTextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.subscriptionDiscount;
      LinearLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = R.id.subscriptionCountdown;
      AppCompatTextView countdownText = ViewBindings.findChildViewById(rootView, id);
      if (countdownText == null) {
        break missingId;
      }

      id = R.id.subscriptionDoNotShowAgain;
      // A view with this id that is not an AppCompatCheckBox throws ClassCastException rather than
      // the missing-view exception.
      AppCompatCheckBox doNotShowAgain = ViewBindings.findChildViewById(rootView, id);
      if (doNotShowAgain == null) {
        break missingId;
      }

      id = R.id.subscriptionBuy;
      AppCompatTextView buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new SubscriptionBinding((LinearLayout) rootView, closeButton, discountLayout,
          countdownText, doNotShowAgain, buyButton);
    }
    // id still holds the failed lookup, so the message names that view, for example ending in
    // id/subscriptionBuy when only the buy view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
