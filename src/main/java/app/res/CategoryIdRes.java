package app.res;

import com.evmerel.draweasy.R;

/** Resource ids that the code reads as CategoryIdRes.* ; each points at the app's one R. */
public final class CategoryIdRes {
  private CategoryIdRes() {}

  public static final int EMPTY_ICON = R.drawable.empty_icon;
  public static final int bg_audio_selected = R.drawable.bg_audio_selected;
  public static final int bg_audio_unselected = R.drawable.bg_audio_unselected;
  public static final int bg_check_selected = R.drawable.bg_check_selected;
  public static final int bg_check_unselected = R.drawable.bg_check_unselected;
  public static final int bg_language_selected = R.drawable.bg_language_selected;
  public static final int bg_language_unselected = R.drawable.bg_language_unselected;
  public static final int bg_speed_selected = R.drawable.bg_speed_selected;
  public static final int bg_speed_unselected = R.drawable.bg_speed_unselected;
  public static final int emptyAllFilesImage = R.drawable.empty_all_files_image;
  public static final int emptyMediaImage = R.drawable.empty_media_image;
  public static final int filterOptionSelected = R.drawable.filter_option_selected;
  public static final int filterOptionUnselected = R.drawable.filter_option_unselected;
  public static final int flagEnglish = R.drawable.flag_english;
  public static final int flagFrench = R.drawable.flag_french;
  public static final int flagGerman = R.drawable.flag_german;
  public static final int flagJapanese = R.drawable.flag_japanese;
  public static final int flagKorean = R.drawable.flag_korean;
  public static final int flagPortuguese = R.drawable.flag_portuguese;
  public static final int flagSpanish = R.drawable.flag_spanish;
  public static final int flagVietnamese = R.drawable.flag_vietnamese;
  public static final int flashOff = R.drawable.flash_off;
  public static final int flashOn = R.drawable.flash_on;
  public static final int icPause = R.drawable.ic_pause;
  public static final int icPlay = R.drawable.ic_play;
  public static final int ic_check_selected = R.drawable.ic_check_selected;
  public static final int ic_check_unselected = R.drawable.ic_check_unselected;
  public static final int ic_item_default = R.drawable.ic_item_default;
  public static final int ic_item_first = R.drawable.ic_item_first;
  public static final int ic_pause = R.drawable.ic_pause;
  public static final int ic_play = R.drawable.ic_play;
  public static final int imageBackground = R.drawable.image_background;
  public static final int noFoldersIcon = R.drawable.no_folders_icon;
  public static final int noImagesIcon = R.drawable.no_images_icon;
  public static final int placeholder_photo = R.drawable.placeholder_photo;
  public static final int placeholder_video = R.drawable.placeholder_video;
  public static final int watermark = R.drawable.watermark;
}
