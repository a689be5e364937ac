package co.belvirex.app.collectionlist;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static final int cell_right_arrow = 0x7B010000;

    public static final int shape_round_2_stroke_soft_divider = 0x7B010001;
  }

  public static final class id {
    private id() {}

    public static final int arrowImage = 0x7B020000;

    public static final int cartIconView = 0x7B020001;

    public static final int collectionImageCard = 0x7B020002;

    public static final int collectionImageView = 0x7B020003;

    public static final int container = 0x7B020004;

    public static final int itemTitle = 0x7B020005;

    public static final int productImage = 0x7B020006;

    public static final int productImageCard = 0x7B020007;

    public static final int progressIndicator = 0x7B020008;

    public static final int recyclerView = 0x7B020009;

    public static final int toolbar = 0x7B02000A;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_collection_list = 0x7B030000;

    public static final int activity_subitems = 0x7B030001;

    public static final int fragment_collection_list = 0x7B030002;

    public static final int item_collection = 0x7B030003;

    public static final int item_sub_item_collection = 0x7B030004;

    public static final int item_sub_item_header_collection = 0x7B030005;
  }
}
