package res;

import com.evmerel.draweasy.R;

/** Resource ids that the code reads as LayoutIds.* ; each points at the app's one R. */
public final class LayoutIds {
  private LayoutIds() {}

  public static final int arCard = R.layout.ar_card;
  public static final int camera = R.layout.camera;
  public static final int listToolbar = R.layout.list_toolbar;
  public static final int panel = R.layout.panel;
  public static final int recyclerList = R.layout.recycler_list;
  public static final int textRow = R.layout.text_row;
}
