package res;

import com.evmerel.draweasy.R;

/** Resource ids that the code reads as DrawableIds.* ; each points at the app's one R. */
public final class DrawableIds {
  private DrawableIds() {}

  public static final int AnimeId1 = R.drawable.anime_id1;
  public static final int AnimeId2 = R.drawable.anime_id2;
  public static final int AnimeId3 = R.drawable.anime_id3;
  public static final int AnimeId4 = R.drawable.anime_id4;
  public static final int AnimeId5 = R.drawable.anime_id5;
  public static final int c_list1 = R.drawable.c_list1;
  public static final int c_list2 = R.drawable.c_list2;
  public static final int c_list3 = R.drawable.c_list3;
  public static final int c_list4 = R.drawable.c_list4;
  public static final int c_list5 = R.drawable.c_list5;
  public static final int c_list6 = R.drawable.c_list6;
  public static final int cat_list1 = R.drawable.cat_list1;
  public static final int cat_list2 = R.drawable.cat_list2;
  public static final int cat_list3 = R.drawable.cat_list3;
  public static final int cat_list4 = R.drawable.cat_list4;
  public static final int cat_list5 = R.drawable.cat_list5;
  public static final int cat_list6 = R.drawable.cat_list6;
  public static final int extra_list1 = R.drawable.extra_list1;
  public static final int extra_list2 = R.drawable.extra_list2;
  public static final int extra_list3 = R.drawable.extra_list3;
  public static final int extra_list4 = R.drawable.extra_list4;
  public static final int extra_list5 = R.drawable.extra_list5;
  public static final int f_list1 = R.drawable.f_list1;
  public static final int f_list2 = R.drawable.f_list2;
  public static final int f_list3 = R.drawable.f_list3;
  public static final int f_list4 = R.drawable.f_list4;
  public static final int f_list5 = R.drawable.f_list5;
  public static final int f_list6 = R.drawable.f_list6;
  public static final int g_list1 = R.drawable.g_list1;
  public static final int g_list2 = R.drawable.g_list2;
  public static final int g_list3 = R.drawable.g_list3;
  public static final int g_list4 = R.drawable.g_list4;
  public static final int g_list5 = R.drawable.g_list5;
  public static final int g_list6 = R.drawable.g_list6;
  public static final int l_list1 = R.drawable.l_list1;
  public static final int l_list2 = R.drawable.l_list2;
  public static final int l_list3 = R.drawable.l_list3;
  public static final int l_list4 = R.drawable.l_list4;
  public static final int l_list5 = R.drawable.l_list5;
  public static final int l_list6 = R.drawable.l_list6;
  public static final int m_list1 = R.drawable.m_list1;
  public static final int m_list2 = R.drawable.m_list2;
  public static final int m_list3 = R.drawable.m_list3;
  public static final int m_list4 = R.drawable.m_list4;
  public static final int m_list5 = R.drawable.m_list5;
  public static final int m_list6 = R.drawable.m_list6;
  public static final int md_list1 = R.drawable.md_list1;
  public static final int md_list2 = R.drawable.md_list2;
  public static final int md_list3 = R.drawable.md_list3;
  public static final int md_list4 = R.drawable.md_list4;
  public static final int md_list5 = R.drawable.md_list5;
  public static final int md_list6 = R.drawable.md_list6;
  public static final int md_list7 = R.drawable.md_list7;
  public static final int preview = R.drawable.preview;
  public static final int sp_list1 = R.drawable.sp_list1;
  public static final int sp_list2 = R.drawable.sp_list2;
  public static final int sp_list3 = R.drawable.sp_list3;
  public static final int sp_list4 = R.drawable.sp_list4;
  public static final int sp_list5 = R.drawable.sp_list5;
  public static final int sp_list6 = R.drawable.sp_list6;
}
