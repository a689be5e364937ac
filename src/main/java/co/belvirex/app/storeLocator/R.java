package co.belvirex.app.storeLocator;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int ic_map_marker = 0x74010000;
        public static final int ic_marker_urban_planet = 0x74010001;
        public static final int ic_store_store_locator = 0x74010002;
    }

    public static final class id {
        private id() {}

        public static final int address = 0x74020000;
        public static final int container = 0x74020001;
        public static final int favoriteButton = 0x74020002;
        public static final int fragmentMapContainer = 0x74020003;
        public static final int info1Label = 0x74020004;
        public static final int info2Label = 0x74020005;
        public static final int info3Label = 0x74020006;
        public static final int markerImageView = 0x74020007;
        public static final int name = 0x74020008;
        public static final int nameLabel = 0x74020009;
        public static final int noResultsDescriptionLabel = 0x7402000A;
        public static final int noResultsLabel = 0x7402000B;
        public static final int notSeenIcon = 0x7402000C;
        public static final int phoneNumberLabel = 0x7402000D;
        public static final int pickUpButton = 0x7402000E;
        public static final int recyclerView = 0x7402000F;
        public static final int searchEditText = 0x74020010;
        public static final int searchIcon = 0x74020011;
        public static final int selectedMarker = 0x74020012;
        public static final int storeHoursLabel = 0x74020013;
        public static final int tabLayout = 0x74020014;
        public static final int temporarilyClosedLabel = 0x74020015;
        public static final int toolbar = 0x74020016;
        public static final int viewEmptyState = 0x74020017;
        public static final int viewPager = 0x74020018;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_store_locator = 0x74030000;
        public static final int fragment_store_locator = 0x74030001;
        public static final int fragment_store_locator_list = 0x74030002;
        public static final int fragment_store_locator_map = 0x74030003;
        public static final int item_map_info_window = 0x74030004;
        public static final int item_store = 0x74030005;
        public static final int view_empty_state_store_locator_list = 0x74030006;
    }
}
