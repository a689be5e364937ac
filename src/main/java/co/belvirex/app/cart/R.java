package co.belvirex.app.cart;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {

    private R() {}

    public static final class drawable {
        public static final int background_discounts = 0x7901_0000;
        public static final int background_gift_card = 0x7901_0001;
        public static final int empty_cart = 0x7901_0002;
        public static final int ic_arrow_left = 0x7901_0003;
        public static final int ic_black_checkmark = 0x7901_0004;
        public static final int ic_black_heart_on = 0x7901_0005;
        public static final int ic_empty_heart = 0x7901_0006;
        public static final int ic_free_gift = 0x7901_0007;
        public static final int ic_trash = 0x7901_0008;
        public static final int top_rounded_bg_white = 0x7901_0009;

        private drawable() {}
    }

    public static final class id {
        public static final int actionsLayout = 0x7902_0000;
        public static final int addItemCount = 0x7902_0001;
        public static final int addItemsFromFavLayout = 0x7902_0002;
        public static final int addItemsFromFavoritesTextView = 0x7902_0003;
        public static final int addToCartButton = 0x7902_0004;
        public static final int addToCartLayout = 0x7902_0005;
        public static final int checkmarkImageView = 0x7902_0006;
        public static final int checkoutButton = 0x7902_0007;
        public static final int checkoutLayout = 0x7902_0008;
        public static final int chooseReward = 0x7902_0009;
        public static final int container = 0x7902_000a;
        public static final int continueButton = 0x7902_000b;
        public static final int controlItems = 0x7902_000c;
        public static final int count = 0x7902_000d;
        public static final int decreaseItemCount = 0x7902_000e;
        public static final int descriptionLayout = 0x7902_000f;
        public static final int discountCard = 0x7902_0010;
        public static final int discountCode = 0x7902_0011;
        public static final int discountLayout = 0x7902_0012;
        public static final int emptyCartTitle = 0x7902_0013;
        public static final int favoriteButton = 0x7902_0014;
        public static final int favoritesImageView = 0x7902_0015;
        public static final int favoritesNumberTextView = 0x7902_0016;
        public static final int finalSubtotal = 0x7902_0017;
        public static final int giftCard = 0x7902_0018;
        public static final int giftCardCode = 0x7902_0019;
        public static final int googlePay = 0x7902_001a;
        public static final int image = 0x7902_001b;
        public static final int imageCard = 0x7902_001c;
        public static final int infoLayout = 0x7902_001d;
        public static final int itemDiscount = 0x7902_001e;
        public static final int itemFreeGift = 0x7902_001f;
        public static final int itemName = 0x7902_0020;
        public static final int itemPrice = 0x7902_0021;
        public static final int itemVariant = 0x7902_0022;
        public static final int itemsCount = 0x7902_0023;
        public static final int placeholder = 0x7902_0024;
        public static final int progressIndicator = 0x7902_0025;
        public static final int promoBannerAboveTitle = 0x7902_0026;
        public static final int promoBannerLabelAboveTitle = 0x7902_0027;
        public static final int promoBannerLabelImageOverlay = 0x7902_0028;
        public static final int recyclerView = 0x7902_0029;
        public static final int rightArrowImageView = 0x7902_002a;
        public static final int soldOut = 0x7902_002b;
        public static final int subscriptionView = 0x7902_002c;
        public static final int subtotal = 0x7902_002d;
        public static final int toolbar = 0x7902_002e;

        private id() {}
    }

    public static final class layout {
        public static final int activity_add_favorite_to_cart = 0x7903_0000;
        public static final int activity_cart = 0x7903_0001;
        public static final int fragment_cart = 0x7903_0002;
        public static final int item_add_favorite_to_cart = 0x7903_0003;
        public static final int item_product = 0x7903_0004;

        private layout() {}
    }

    public static final class menu {
        public static final int menu_cart = 0x7904_0000;

        private menu() {}
    }
}
