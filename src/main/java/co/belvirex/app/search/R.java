package co.belvirex.app.search;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int zxing_framing_rect_height = 0x72010000;
        public static final int zxing_framing_rect_width = 0x72010001;
        public static final int zxing_possible_result_points = 0x72010002;
        public static final int zxing_preview_scaling_strategy = 0x72010003;
        public static final int zxing_result_view = 0x72010004;
        public static final int zxing_scanner_layout = 0x72010005;
        public static final int zxing_use_texture_view = 0x72010006;
        public static final int zxing_viewfinder_laser = 0x72010007;
        public static final int zxing_viewfinder_mask = 0x72010008;
    }

    public static final class color {
        private color() {}

        public static final int zxing_custom_possible_result_points = 0x72020000;
        public static final int zxing_custom_result_view = 0x72020001;
        public static final int zxing_custom_viewfinder_laser = 0x72020002;
        public static final int zxing_custom_viewfinder_mask = 0x72020003;
        public static final int zxing_possible_result_points = 0x72020004;
        public static final int zxing_result_view = 0x72020005;
        public static final int zxing_status_text = 0x72020006;
        public static final int zxing_transparent = 0x72020007;
        public static final int zxing_viewfinder_laser = 0x72020008;
        public static final int zxing_viewfinder_mask = 0x72020009;
    }

    public static final class drawable {
        private drawable() {}

        public static final int background_round_corners_wild_sand = 0x72030000;
        public static final int ic_barcode_scanner = 0x72030001;
        public static final int ic_camera_white = 0x72030002;
        public static final int ic_gallery_white = 0x72030003;
    }

    public static final class id {
        private id() {}

        public static final int anchorsLayout = 0x72040000;
        public static final int backImageView = 0x72040001;
        public static final int barcodeImageView = 0x72040002;
        public static final int barcodeScannerLayout = 0x72040003;
        public static final int barcodeView = 0x72040004;
        public static final int buttonLayout = 0x72040005;
        public static final int cardView = 0x72040006;
        public static final int centerCrop = 0x72040007;
        public static final int closeImageView = 0x72040008;
        public static final int container = 0x72040009;
        public static final int containerScrollView = 0x7204000A;
        public static final int divider = 0x7204000B;
        public static final int editText = 0x7204000C;
        public static final int featureDescriptionTextView = 0x7204000D;
        public static final int feedDescriptionTextView = 0x7204000E;
        public static final int fitCenter = 0x7204000F;
        public static final int fitXY = 0x72040010;
        public static final int itemNameTextView = 0x72040011;
        public static final int itemPriceTextView = 0x72040012;
        public static final int photoImageView = 0x72040013;
        public static final int photoSearchImageView = 0x72040014;
        public static final int photoSearchLayout = 0x72040015;
        public static final int popup = 0x72040016;
        public static final int productImageImageView = 0x72040017;
        public static final int productsRecyclerView = 0x72040018;
        public static final int progress = 0x72040019;
        public static final int progressIndicator = 0x7204001A;
        public static final int recommendationsRecyclerView = 0x7204001B;
        public static final int recyclerView = 0x7204001C;
        public static final int replaceImageLayout = 0x7204001D;
        public static final int searchBar = 0x7204001E;
        public static final int searchEmptyStateView = 0x7204001F;
        public static final int searchIcon = 0x72040020;
        public static final int searchRecommendationsView = 0x72040021;
        public static final int searchTermTextView = 0x72040022;
        public static final int selectPhotoButton = 0x72040023;
        public static final int selectedMarker = 0x72040024;
        public static final int sortLabel = 0x72040025;
        public static final int sortSpinner = 0x72040026;
        public static final int takePhotoButton = 0x72040027;
        public static final int title = 0x72040028;
        public static final int titleTextView = 0x72040029;
        public static final int toolbar = 0x7204002A;
        public static final int zxing_back_button = 0x7204002B;
        public static final int zxing_barcode_scanner = 0x7204002C;
        public static final int zxing_barcode_surface = 0x7204002D;
        public static final int zxing_camera_closed = 0x7204002E;
        public static final int zxing_camera_error = 0x7204002F;
        public static final int zxing_decode = 0x72040030;
        public static final int zxing_decode_failed = 0x72040031;
        public static final int zxing_decode_succeeded = 0x72040032;
        public static final int zxing_possible_result_points = 0x72040033;
        public static final int zxing_preview_failed = 0x72040034;
        public static final int zxing_prewiew_size_ready = 0x72040035;
        public static final int zxing_status_view = 0x72040036;
        public static final int zxing_viewfinder_view = 0x72040037;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_barcode_scanner = 0x72050000;
        public static final int activity_photo_search = 0x72050001;
        public static final int activity_photo_search_results = 0x72050002;
        public static final int activity_search = 0x72050003;
        public static final int item_product_search = 0x72050004;
        public static final int item_search_bar = 0x72050005;
        public static final int item_search_recommendation = 0x72050006;
        public static final int item_sort = 0x72050007;
        public static final int item_spinner_selected = 0x72050008;
        public static final int sort_by = 0x72050009;
        public static final int view_photo_search_embedded_popup = 0x7205000A;
        public static final int view_search_bar = 0x7205000B;
        public static final int view_search_recommendations = 0x7205000C;
        public static final int zxing_barcode_scanner = 0x7205000D;
        public static final int zxing_capture = 0x7205000E;
    }

    public static final class raw {
        private raw() {}

        public static final int zxing_beep = 0x72060000;
    }

    public static final class string {
        private string() {}

        public static final int zxing_app_name = 0x72070000;
        public static final int zxing_button_ok = 0x72070001;
        public static final int zxing_msg_camera_framework_bug = 0x72070002;
        public static final int zxing_msg_default_status = 0x72070003;
    }

    public static final class style {
        private style() {}

        public static final int zxing_CaptureTheme = 0x72080000;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] zxing_camera_preview = { 0x72010000, 0x72010001, 0x72010003, 0x72010006 };
        public static final int zxing_camera_preview_zxing_framing_rect_height = 0;
        public static final int zxing_camera_preview_zxing_framing_rect_width = 1;
        public static final int zxing_camera_preview_zxing_preview_scaling_strategy = 2;
        public static final int zxing_camera_preview_zxing_use_texture_view = 3;
        public static final int[] zxing_finder = { 0x72010002, 0x72010004, 0x72010007, 0x72010008 };
        public static final int zxing_finder_zxing_possible_result_points = 0;
        public static final int zxing_finder_zxing_result_view = 1;
        public static final int zxing_finder_zxing_viewfinder_laser = 2;
        public static final int zxing_finder_zxing_viewfinder_mask = 3;
        public static final int[] zxing_view = { 0x72010005 };
        public static final int zxing_view_zxing_scanner_layout = 0;
    }
}
