package co.belvirex.app.foursixty;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static final int product_marker_background_animation = 1929445376;
  }

  public static final class drawable {
    private drawable() {}

    public static final int background_round_white = 1929510912;

    public static final int ic_instagram_logo = 1929510913;
  }

  public static final class id {
    private id() {}

    public static final int anchorsLayout = 1929576448;

    public static final int fourSixtyImage = 1929576449;

    public static final int fourSixtyRecyclerView = 1929576450;

    public static final int headerTextView = 1929576451;

    public static final int imageCard = 1929576452;

    public static final int imageView = 1929576453;

    public static final int popup = 1929576454;

    public static final int productNameLabel = 1929576455;

    public static final int productPriceLabel = 1929576456;

    public static final int progressBar = 1929576457;

    public static final int rightArrow = 1929576458;

    public static final int toolbar = 1929576459;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_four_sixty = 1929641984;

    public static final int item_four_sixty = 1929641985;

    public static final int item_four_sixty_header = 1929641986;

    public static final int view_embedded_popup_content = 1929641987;
  }
}
