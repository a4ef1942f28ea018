package app.res;

import com.evmerel.draweasy.R;

/** Resource ids that the code reads as IconIds.* ; each points at the app's one R. */
public final class IconIds {
  private IconIds() {}

  public static final int introPageOne = R.raw.intro_page_one;
  public static final int introPageThree = R.raw.intro_page_three;
  public static final int introPageTwo = R.raw.intro_page_two;
  public static final int style1 = R.raw.style1;
  public static final int style10 = R.raw.style10;
  public static final int style2 = R.raw.style2;
  public static final int style3 = R.raw.style3;
  public static final int style4 = R.raw.style4;
  public static final int style5 = R.raw.style5;
  public static final int style6 = R.raw.style6;
  public static final int style7 = R.raw.style7;
  public static final int style8 = R.raw.style8;
  public static final int style9 = R.raw.style9;
}
