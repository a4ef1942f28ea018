package app.res;

import com.evmerel.draweasy.R;

/** Resource ids that the code reads as DrawableResources.* ; each points at the app's one R. */
public final class DrawableResources {
  private DrawableResources() {}

  public static final int notificationIcon = R.drawable.notification_icon;
}
