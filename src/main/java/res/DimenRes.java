package res;

import com.evmerel.draweasy.R;

/** Resource ids that the code reads as DimenRes.* ; each points at the app's one R. */
public final class DimenRes {
  private DimenRes() {}

  public static final int homeMargin = R.dimen.homeMargin;
  public static final int rectangleBannerHeight = R.dimen.rectangleBannerHeight;
}
