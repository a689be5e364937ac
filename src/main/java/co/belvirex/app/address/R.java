package co.belvirex.app.address;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {

    private R() {}

    public static final class drawable {
        public static final int dialog_fragment_provinces_background = 0x6e01_0000;
        public static final int ic_position_pin = 0x6e01_0001;

        private drawable() {}
    }

    public static final class id {
        public static final int billingCheckboxLayout = 0x6e02_0000;
        public static final int cityLabel = 0x6e02_0001;
        public static final int cityShippingField = 0x6e02_0002;
        public static final int countryShippingField = 0x6e02_0003;
        public static final int emailShippingField = 0x6e02_0004;
        public static final int fullNameShippingField = 0x6e02_0005;
        public static final int phoneShippingField = 0x6e02_0006;
        public static final int pinImageView = 0x6e02_0007;
        public static final int provinceTextView = 0x6e02_0008;
        public static final int provincesRecyclerView = 0x6e02_0009;
        public static final int provincesSearch = 0x6e02_000a;
        public static final int rootView = 0x6e02_000b;
        public static final int saveAddressButton = 0x6e02_000c;
        public static final int shippingCheckbox = 0x6e02_000d;
        public static final int shippingMethod = 0x6e02_000e;
        public static final int stateShippingField = 0x6e02_000f;
        public static final int streetAddressLabel = 0x6e02_0010;
        public static final int streetShippingField = 0x6e02_0011;
        public static final int toolbar = 0x6e02_0012;
        public static final int unitShippingField = 0x6e02_0013;
        public static final int zipCodeShippingField = 0x6e02_0014;

        private id() {}
    }

    public static final class layout {
        public static final int activity_address = 0x6e03_0000;
        public static final int dialog_fragment_provinces = 0x6e03_0001;
        public static final int item_province = 0x6e03_0002;
        public static final int view_auto_complete_item = 0x6e03_0003;

        private layout() {}
    }

    public static final class raw {
        public static final int countries = 0x6e04_0000;

        private raw() {}
    }

    public static final class style {
        public static final int ProvinceDialogStyle = 0x6e05_0000;

        private style() {}
    }
}
