package app.res;

import com.evmerel.draweasy.R;

/** Resource ids that the code reads as ViewIds.* ; each points at the app's one R. */
public final class ViewIds {
  private ViewIds() {}

  public static final int artist_text = R.id.artist_text;
  public static final int avatar1 = R.id.avatar1;
  public static final int avatar2 = R.id.avatar2;
  public static final int avatar3 = R.id.avatar3;
  public static final int avatar4 = R.id.avatar4;
  public static final int badge = R.id.badge;
  public static final int bottom_panel = R.id.bottom_panel;
  public static final int brightness_bar = R.id.brightness_bar;
  public static final int card1 = R.id.card1;
  public static final int card2 = R.id.card2;
  public static final int card3 = R.id.card3;
  public static final int card4 = R.id.card4;
  public static final int card5 = R.id.card5;
  public static final int content_panel = R.id.content_panel;
  public static final int controls_panel = R.id.controls_panel;
  public static final int dashboard_guideline = R.id.dashboard_guideline;
  public static final int duration_text = R.id.duration_text;
  public static final int elapsed_text = R.id.elapsed_text;
  public static final int grid_layout = R.id.grid_layout;
  public static final int header = R.id.header;
  public static final int icon = R.id.icon;
  public static final int image1 = R.id.image1;
  public static final int image3 = R.id.image3;
  public static final int image4 = R.id.image4;
  public static final int image5 = R.id.image5;
  public static final int image6 = R.id.image6;
  public static final int image7 = R.id.image7;
  public static final int image8 = R.id.image8;
  public static final int info_text = R.id.info_text;
  public static final int label1 = R.id.label1;
  public static final int label2 = R.id.label2;
  public static final int label3 = R.id.label3;
  public static final int label4 = R.id.label4;
  public static final int label5 = R.id.label5;
  public static final int label7 = R.id.label7;
  public static final int label8 = R.id.label8;
  public static final int next_button = R.id.next_button;
  public static final int play_button = R.id.ivBack;
  public static final int player_guideline = R.id.player_guideline;
  public static final int player_panel = R.id.player_panel;
  public static final int previous_button = R.id.previous_button;
  public static final int progress_bar = R.id.progress_bar;
  public static final int recycler_view = R.id.recycler_view;
  public static final int repeat_button = R.id.repeat_button;
  public static final int search_field = R.id.search_field;
  public static final int seek_row = R.id.seek_row;
  public static final int shuffle_button = R.id.shuffle_button;
  public static final int speed_bar = R.id.speed_bar;
  public static final int status_text = R.id.status_text;
  public static final int tab_row = R.id.tab_row;
  public static final int tab_scroll = R.id.tab_scroll;
  public static final int title_text = R.id.title_text;
  public static final int toolbar = R.id.toolbar;
  public static final int top_panel = R.id.top_panel;
  public static final int volume_bar = R.id.volume_bar;
  public static final int volume_row = R.id.volume_row;
}
