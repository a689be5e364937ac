package co.belvirex.app.favorite;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static final int wishlist_share = 1962999808;
  }

  public static final class id {
    private id() {}

    public static final int fragment_container_view = 1963065344;

    public static final int placeholder = 1963065345;

    public static final int progressIndicator = 1963065346;

    public static final int recyclerView = 1963065347;

    public static final int toolbar = 1963065348;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_favorite = 1963130880;

    public static final int fragment_favorite = 1963130881;

    public static final int header_favorite = 1963130882;
  }
}
