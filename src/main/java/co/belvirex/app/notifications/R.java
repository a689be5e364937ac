package co.belvirex.app.notifications;

/** Application-specific resources. */
public final class R {

  private R() {}

  public static final class id {

    private id() {}

    public static final int appLogoCardImageView = 0x70010000;

    public static final int baseLayout = 0x70010001;

    public static final int cardView = 0x70010002;

    public static final int dateTextView = 0x70010003;

    public static final int emptyStateView = 0x70010004;

    public static final int headerLayout = 0x70010005;

    public static final int messageTextView = 0x70010006;

    public static final int productCardImageView = 0x70010007;

    public static final int progressIndicator = 0x70010008;

    public static final int recyclerView = 0x70010009;

    public static final int storeNameTextView = 0x7001000a;

    public static final int titleTextView = 0x7001000b;
  }

  public static final class layout {

    private layout() {}

    public static final int fragment_notifications = 0x70020000;

    public static final int item_notification = 0x70020001;
  }
}
