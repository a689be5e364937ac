package co.belvirex.app.checkout;

/**
 * Main entry point for accessing app resources.
 */
public final class R {

  private R() {}

  public static final class anim {
    public static final int cycle = 0x76010000;
    public static final int shake = 0x76010001;

    private anim() {}
  }

  public static final class attr {
    public static final int animate_on_error = 0x76020000;
    public static final int card_number_hint = 0x76020001;
    public static final int cursor_color = 0x76020002;
    public static final int default_text_colors = 0x76020003;
    public static final int helper_text_color = 0x76020004;
    public static final int hint_text_color = 0x76020005;
    public static final int include_exp = 0x76020006;
    public static final int include_helper = 0x76020007;
    public static final int include_security = 0x76020008;
    public static final int include_zip = 0x76020009;
    public static final int input_background = 0x7602000a;
    /**
     * Color of text in inputs
     */
    public static final int text_color = 0x7602000b;

    private attr() {}
  }

  public static final class color {
    public static final int null_color = 0x76030000;
    /**
     * Color of helper text in inputs
     */
    public static final int text_helper_color = 0x76030001;

    private color() {}
  }

  public static final class drawable {
    public static final int amex = 0x76040000;
    public static final int amex_back = 0x76040001;
    public static final int background_white = 0x76040002;
    public static final int cc_back = 0x76040003;
    public static final int checkbox = 0x76040004;
    public static final int cio_card_io_logo = 0x76040005;
    public static final int cio_ic_amex = 0x76040006;
    public static final int cio_ic_discover = 0x76040007;
    public static final int cio_ic_jcb = 0x76040008;
    public static final int cio_ic_mastercard = 0x76040009;
    public static final int cio_ic_paypal_monogram = 0x7604000a;
    public static final int cio_ic_visa = 0x7604000b;
    public static final int cio_paypal_logo = 0x7604000c;
    public static final int diners_club = 0x7604000d;
    public static final int discover = 0x7604000e;
    public static final int ic_check = 0x7604000f;
    public static final int ic_credit_card_payment = 0x76040010;
    public static final int ic_mobile_card = 0x76040011;
    public static final int ic_open_book = 0x76040012;
    public static final int ic_recharge = 0x76040013;
    public static final int ic_shipping_box = 0x76040014;
    public static final int ic_store = 0x76040015;
    public static final int ic_warning = 0x76040016;
    public static final int jcb_payment_ico = 0x76040017;
    public static final int master_card = 0x76040018;
    public static final int payment_ic_verve = 0x76040019;
    public static final int ship_box = 0x7604001a;
    public static final int unknown_cc = 0x7604001b;
    public static final int visa = 0x7604001c;

    private drawable() {}
  }

  public static final class id {
    public static final int addAddressButton = 0x76050000;
    public static final int addNotesButton = 0x76050001;
    public static final int addPaymentButton = 0x76050002;
    public static final int billingAddress = 0x76050003;
    public static final int billingAddressLayout = 0x76050004;
    public static final int billingPlaceholder = 0x76050005;
    public static final int cardIcon = 0x76050006;
    public static final int cardImage = 0x76050007;
    public static final int cardText = 0x76050008;
    public static final int cc_card = 0x76050009;
    public static final int cc_ccv = 0x7605000a;
    public static final int cc_entry = 0x7605000b;
    public static final int cc_entry_internal = 0x7605000c;
    public static final int cc_exp = 0x7605000d;
    public static final int cc_form_layout = 0x7605000e;
    public static final int cc_zip = 0x7605000f;
    public static final int checkoutRecyclerView = 0x76050010;
    public static final int chooseReward = 0x76050011;
    public static final int continueButton = 0x76050012;
    public static final int creditCardForm = 0x76050013;
    public static final int discount = 0x76050014;
    public static final int discountCode = 0x76050015;
    public static final int discountLabel = 0x76050016;
    public static final int discountLayout = 0x76050017;
    public static final int discountValue = 0x76050018;
    public static final int divider = 0x76050019;
    public static final int dutiesLabel = 0x7605001a;
    public static final int dutiesLayout = 0x7605001b;
    public static final int dutiesValue = 0x7605001c;
    public static final int editAddress = 0x7605001d;
    public static final int editBillingAddress = 0x7605001e;
    public static final int editNotes = 0x7605001f;
    public static final int editPayment = 0x76050020;
    public static final int editShippingMethod = 0x76050021;
    public static final int editStore = 0x76050022;
    public static final int emailTextView = 0x76050023;
    public static final int firstDivider = 0x76050024;
    public static final int freeShippingLabel = 0x76050025;
    public static final int giftCard = 0x76050026;
    public static final int giftCardLabel = 0x76050027;
    public static final int giftCardLayout = 0x76050028;
    public static final int giftCardValue = 0x76050029;
    public static final int imageCard = 0x7605002a;
    public static final int inStoreLayout = 0x7605002b;
    public static final int itemsCount = 0x7605002c;
    public static final int notesEditText = 0x7605002d;
    public static final int notesLayout = 0x7605002e;
    public static final int orderNotes = 0x7605002f;
    public static final int paymentContent = 0x76050030;
    public static final int paymentIcon = 0x76050031;
    public static final int paymentInformation = 0x76050032;
    public static final int paymentLabel = 0x76050033;
    public static final int paymentLayout = 0x76050034;
    public static final int paymentPlaceholderLayout = 0x76050035;
    public static final int paymentTitle = 0x76050036;
    public static final int processingIcon = 0x76050037;
    public static final int processingSubtitle = 0x76050038;
    public static final int processingTitle = 0x76050039;
    public static final int productCount = 0x7605003a;
    public static final int productImage = 0x7605003b;
    public static final int productsRecyclerView = 0x7605003c;
    public static final int progressBar = 0x7605003d;
    public static final int progressIndicator = 0x7605003e;
    public static final int rechargeIcon = 0x7605003f;
    public static final int recyclerView = 0x76050040;
    public static final int sameAsShippingLayout = 0x76050041;
    public static final int scanCardLayout = 0x76050042;
    public static final int scrollView = 0x76050043;
    public static final int secondDivider = 0x76050044;
    public static final int selectedShippingMethod = 0x76050045;
    public static final int shipToStoreTitle = 0x76050046;
    public static final int shipping = 0x76050047;
    public static final int shippingAddress = 0x76050048;
    public static final int shippingAddressLayout = 0x76050049;
    public static final int shippingImage = 0x7605004a;
    public static final int shippingLabel = 0x7605004b;
    public static final int shippingLayout = 0x7605004c;
    public static final int shippingMethodContent = 0x7605004d;
    public static final int shippingMethodLayout = 0x7605004e;
    public static final int shippingName = 0x7605004f;
    public static final int shippingPlaceholder = 0x76050050;
    public static final int shippingRateSpinner = 0x76050051;
    public static final int shippingTitle = 0x76050052;
    public static final int shippingValue = 0x76050053;
    public static final int signInLayout = 0x76050054;
    public static final int signInTextView = 0x76050055;
    public static final int signedInLayout = 0x76050056;
    public static final int signedInTextView = 0x76050057;
    public static final int storeName = 0x76050058;
    public static final int submitOrder = 0x76050059;
    public static final int subtotal = 0x7605005a;
    public static final int subtotalLabel = 0x7605005b;
    public static final int subtotalLayout = 0x7605005c;
    public static final int subtotalValue = 0x7605005d;
    public static final int summaryLabel = 0x7605005e;
    public static final int tax = 0x7605005f;
    public static final int taxLabel = 0x76050060;
    public static final int taxLayout = 0x76050061;
    public static final int taxValue = 0x76050062;
    public static final int text_helper = 0x76050063;
    public static final int toolbar = 0x76050064;
    public static final int total = 0x76050065;
    public static final int totalLabel = 0x76050066;
    public static final int totalLayout = 0x76050067;
    public static final int totalValue = 0x76050068;

    private id() {}
  }

  public static final class layout {
    public static final int activity_checkout = 0x76060000;
    public static final int activity_credit_card = 0x76060001;
    public static final int activity_notes = 0x76060002;
    public static final int activity_processing = 0x76060003;
    public static final int activity_review_order = 0x76060004;
    public static final int item_checkout_review = 0x76060005;
    public static final int item_credit_card = 0x76060006;
    public static final int item_payment = 0x76060007;
    public static final int item_selected_store = 0x76060008;
    public static final int item_session = 0x76060009;
    public static final int item_shipping = 0x7606000a;
    public static final int item_shipping_rate_selected = 0x7606000b;
    public static final int item_shipping_rate_spinner = 0x7606000c;
    public static final int item_summary = 0x7606000d;

    private layout() {}
  }

  public static final class menu {
    public static final int menu_checkout = 0x76070000;

    private menu() {}
  }

  public static final class string {
    /**
     * Card number prompt
     */
    public static final int CreditCardNumberHelp = 0x76080000;
    /**
     * Expiration date prompt
     */
    public static final int ExpirationDateHelp = 0x76080001;
    /**
     * Security number prompt
     */
    public static final int SecurityCodeHelp = 0x76080002;
    /**
     * Zip prompt
     */
    public static final int ZipHelp = 0x76080003;

    private string() {}
  }

  public static final class style {
    public static final int AppBaseTheme = 0x76090000;
    public static final int AppTheme = 0x76090001;

    private style() {}
  }

  public static final class styleable {
    /**
     * <p>Must be a boolean value, either "true" or "false".
     */
    public static final int CreditCardForm_animate_on_error = 0;
    public static final int CreditCardForm_card_number_hint = 1;
    public static final int CreditCardForm_cursor_color = 2;
    public static final int CreditCardForm_default_text_colors = 3;
    /**
     * Color of helper text in inputs
     */
    public static final int CreditCardForm_helper_text_color = 4;
    public static final int CreditCardForm_hint_text_color = 5;
    /**
     * Should information for expiration date inputs be visible
     */
    public static final int CreditCardForm_include_exp = 6;
    /**
     * Should helper text be visible
     */
    public static final int CreditCardForm_include_helper = 7;
    /**
     * Should information for security number icon be visible
     */
    public static final int CreditCardForm_include_security = 8;
    /**
     * Should information for zip field be visible
     */
    public static final int CreditCardForm_include_zip = 9;
    /**
     * Set the input backgrounds to a xml state list drawable.
     */
    public static final int CreditCardForm_input_background = 10;
    /**
     * Color of text in inputs
     */
    public static final int CreditCardForm_text_color = 11;
    public static final int[] CreditCardForm = {
      0x76020000, 0x76020001, 0x76020002, 0x76020003, 0x76020004,
      0x76020005, 0x76020006, 0x76020007, 0x76020008, 0x76020009,
      0x7602000a, 0x7602000b
    };

    private styleable() {}
  }
}
