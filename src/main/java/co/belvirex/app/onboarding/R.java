package co.belvirex.app.onboarding;

/** Application-specific resources. */
public final class R {

  private R() {}

  public static final class drawable {

    private drawable() {}

    public static final int background_white_border_button = 0x71010000;
  }

  public static final class id {

    private id() {}

    public static final int createAccountButton = 0x71020000;

    public static final int imageView = 0x71020001;

    public static final int loginButton = 0x71020002;

    public static final int progressIndicator = 0x71020003;

    public static final int skipLabel = 0x71020004;
  }

  public static final class layout {

    private layout() {}

    public static final int activity_onboarding = 0x71030000;
  }

  public static final class style {

    private style() {}

    public static final int OnboardingButtonStyle = 0x71040000;
  }
}
