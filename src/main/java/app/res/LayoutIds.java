package app.res;

import com.evmerel.draweasy.R;

/** Resource ids that the code reads as LayoutIds.* ; each points at the app's one R. */
public final class LayoutIds {
  private LayoutIds() {}

  public static final int animation = R.layout.animation;
  public static final int camera = R.layout.sketch_camera;
  public static final int cardItem = R.layout.card_item;
  public static final int card_four_image_one_text = R.layout.card_four_image_one_text;
  public static final int card_image = R.layout.card_image;
  public static final int changeStatusLayout = R.layout.change_status_layout;
  public static final int crop_image = R.layout.crop_image;
  public static final int dashboard = R.layout.dashboard;
  public static final int dual_text = R.layout.dual_text;
  public static final int edit_text_form = R.layout.edit_text_form;
  public static final int list_panel = R.layout.list_panel;
  public static final int list_screen = R.layout.list_screen;
  public static final int mainDrawer = R.layout.main_drawer;
  public static final int media_detail = R.layout.media_detail;
  public static final int player_controls = R.layout.player_controls;
  public static final int profile_header = R.layout.profile_header;
  public static final int quint_text = R.layout.quint_text;
  public static final int r = R.layout.r;
  public static final int recycler = R.layout.recycler;
  public static final int recycler_empty = R.layout.recycler_empty;
  public static final int s = R.layout.s;
  public static final int scrollList = R.layout.scroll_list;
  public static final int square_image_relative = R.layout.square_image_relative;
  public static final int tabbed_pager = R.layout.tabbed_pager;
  public static final int text = R.layout.text;
  public static final int three_layout_three_image_two_text = R.layout.three_layout_three_image_two_text;
  public static final int three_layout_two_image_one_text = R.layout.three_layout_two_image_one_text;
  public static final int triple_text = R.layout.triple_text;
  public static final int two_image = R.layout.two_image;
  public static final int two_image_lottie = R.layout.two_image_lottie;
  public static final int two_image_one_text = R.layout.two_image_one_text;
  public static final int two_image_three_text = R.layout.two_image_three_text;
  public static final int videoItem = R.layout.video_item;
  public static final int videoPlayer = R.layout.video_player;
  public static final int video_card = R.layout.video_card;
  public static final int video_feed = R.layout.video_feed;
  public static final int viewPagerTabs = R.layout.view_pager_tabs;
  public static final int web_page = R.layout.web_page;
}
