package app.res;

import com.evmerel.draweasy.R;

/** Resource ids that the code reads as ColorIds.* ; each points at the app's one R. */
public final class ColorIds {
  private ColorIds() {}

  public static final int gridLine = R.color.gridLine;
  public static final int notificationColor = R.color.notificationColor;
  public static final int overlayFill = R.color.overlayFill;
  public static final int overlayStroke = R.color.overlayStroke;
  public static final int speed_text_selected = R.color.speed_text_selected;
  public static final int speed_text_unselected = R.color.speed_text_unselected;
  public static final int titleColor = R.color.titleColor;
}
