package com.parse;

public final class R {
    private R() {}

    public static final class attr {
        public static final int font=0x7f0301a6;
        public static final int fontProviderAuthority=0x7f0301a8;
        public static final int fontProviderCerts=0x7f0301a9;
        public static final int fontProviderFetchStrategy=0x7f0301aa;
        public static final int fontProviderFetchTimeout=0x7f0301ab;
        public static final int fontProviderPackage=0x7f0301ac;
        public static final int fontProviderQuery=0x7f0301ad;
        public static final int fontStyle=0x7f0301ae;
        public static final int fontWeight=0x7f0301b0;

        private attr() {}
    }
    public static final class bool {
        public static final int abc_action_bar_embed_tabs=0x7f040000;

        private bool() {}
    }
    public static final class color {
        public static final int notification_action_color_filter=0x7f05013e;
        public static final int notification_icon_bg_color=0x7f05013f;
        public static final int ripple_material_light=0x7f05014f;
        public static final int secondary_text_default_material_light=0x7f050154;

        private color() {}
    }
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material=0x7f06006a;
        public static final int compat_button_inset_vertical_material=0x7f06006b;
        public static final int compat_button_padding_horizontal_material=0x7f06006c;
        public static final int compat_button_padding_vertical_material=0x7f06006d;
        public static final int compat_control_corner_material=0x7f06006e;
        public static final int notification_action_icon_size=0x7f060187;
        public static final int notification_action_text_size=0x7f060188;
        public static final int notification_big_circle_margin=0x7f060189;
        public static final int notification_content_margin_start=0x7f06018a;
        public static final int notification_large_icon_height=0x7f06018b;
        public static final int notification_large_icon_width=0x7f06018c;
        public static final int notification_main_column_padding_top=0x7f06018d;
        public static final int notification_media_narrow_margin=0x7f06018e;
        public static final int notification_right_icon_size=0x7f06018f;
        public static final int notification_right_side_padding_top=0x7f060190;
        public static final int notification_small_icon_background_padding=0x7f060191;
        public static final int notification_small_icon_size_as_large=0x7f060192;
        public static final int notification_subtext_size=0x7f060193;
        public static final int notification_top_pad=0x7f060194;
        public static final int notification_top_pad_large_text=0x7f060195;

        private dimen() {}
    }
    public static final class drawable {
        public static final int notification_action_background=0x7f070231;
        public static final int notification_bg=0x7f070232;
        public static final int notification_bg_low=0x7f070233;
        public static final int notification_bg_low_normal=0x7f070234;
        public static final int notification_bg_low_pressed=0x7f070235;
        public static final int notification_bg_normal=0x7f070236;
        public static final int notification_bg_normal_pressed=0x7f070237;
        public static final int notification_icon_background=0x7f070238;
        public static final int notification_template_icon_bg=0x7f070239;
        public static final int notification_template_icon_low_bg=0x7f07023a;
        public static final int notification_tile_bg=0x7f07023b;
        public static final int notify_panel_notification_icon_bg=0x7f07023c;

        private drawable() {}
    }
    public static final class id {
        public static final int action_container=0x7f09003a;
        public static final int action_divider=0x7f09003c;
        public static final int action_image=0x7f09003d;
        public static final int action_text=0x7f090043;
        public static final int actions=0x7f090044;
        public static final int async=0x7f09005b;
        public static final int blocking=0x7f09006c;
        public static final int chronometer=0x7f09009a;
        public static final int forever=0x7f090116;
        public static final int icon=0x7f090136;
        public static final int icon_group=0x7f090139;
        public static final int info=0x7f090142;
        public static final int italic=0x7f09014b;
        public static final int line1=0x7f090166;
        public static final int line3=0x7f090167;
        public static final int normal=0x7f0901c1;
        public static final int notification_background=0x7f0901c2;
        public static final int notification_main_column=0x7f0901c3;
        public static final int notification_main_column_container=0x7f0901c4;
        public static final int right_icon=0x7f0901fa;
        public static final int right_side=0x7f0901fb;
        public static final int tag_transition_group=0x7f090256;
        public static final int text=0x7f09025f;
        public static final int text2=0x7f090260;
        public static final int time=0x7f090270;
        public static final int title=0x7f090271;

        private id() {}
    }
    public static final class integer {
        public static final int status_bar_notification_info_maxnum=0x7f0a0017;

        private integer() {}
    }
    public static final class layout {
        public static final int notification_action=0x7f0c0090;
        public static final int notification_action_tombstone=0x7f0c0091;
        public static final int notification_template_custom_big=0x7f0c0098;
        public static final int notification_template_icon_group=0x7f0c0099;
        public static final int notification_template_part_chronometer=0x7f0c009d;
        public static final int notification_template_part_time=0x7f0c009e;

        private layout() {}
    }
    public static final class string {
        public static final int status_bar_notification_info_overflow=0x7f110251;

        private string() {}
    }
    public static final class style {
        public static final int TextAppearance_Compat_Notification=0x7f1201d1;
        public static final int TextAppearance_Compat_Notification_Info=0x7f1201d2;
        public static final int TextAppearance_Compat_Notification_Line2=0x7f1201d4;
        public static final int TextAppearance_Compat_Notification_Time=0x7f1201d7;
        public static final int TextAppearance_Compat_Notification_Title=0x7f1201d9;
        public static final int Widget_Compat_NotificationActionContainer=0x7f12031b;
        public static final int Widget_Compat_NotificationActionText=0x7f12031c;

        private style() {}
    }
    public static final class styleable {
        /**
         *         <p>Includes the following attributes:</p>
         *         <table>
         *         <colgroup align="left" />
         *         <colgroup align="left" />
         *         <tr><th>Attribute</th><th>Description</th></tr>
         *         <tr><td><code>{@link #FontFamily_fontProviderAuthority com.parse:fontProviderAuthority}</code></td><td></td></tr>
         *         <tr><td><code>{@link #FontFamily_fontProviderCerts com.parse:fontProviderCerts}</code></td><td></td></tr>
         *         <tr><td><code>{@link #FontFamily_fontProviderFetchStrategy com.parse:fontProviderFetchStrategy}</code></td><td></td></tr>
         *         <tr><td><code>{@link #FontFamily_fontProviderFetchTimeout com.parse:fontProviderFetchTimeout}</code></td><td></td></tr>
         *         <tr><td><code>{@link #FontFamily_fontProviderPackage com.parse:fontProviderPackage}</code></td><td></td></tr>
         *         <tr><td><code>{@link #FontFamily_fontProviderQuery com.parse:fontProviderQuery}</code></td><td></td></tr>
         *         </table>
         *         @see #FontFamily_fontProviderAuthority
         *         @see #FontFamily_fontProviderCerts
         *         @see #FontFamily_fontProviderFetchStrategy
         *         @see #FontFamily_fontProviderFetchTimeout
         *         @see #FontFamily_fontProviderPackage
         *         @see #FontFamily_fontProviderQuery
         */
        public static final int[] FontFamily = {
            0x7f0301a8, 0x7f0301a9, 0x7f0301aa, 0x7f0301ab,
            0x7f0301ac, 0x7f0301ad
        };
        /**
         * <p>This symbol is the offset where the {@link com.parse.R.attr#fontProviderAuthority}
         * attribute's value can be found in the {@link #FontFamily} array.
         *
         * @attr name com.parse:fontProviderAuthority
         */
        public static final int FontFamily_fontProviderAuthority = 0;
        /**
         * <p>This symbol is the offset where the {@link com.parse.R.attr#fontProviderCerts}
         * attribute's value can be found in the {@link #FontFamily} array.
         *
         * @attr name com.parse:fontProviderCerts
         */
        public static final int FontFamily_fontProviderCerts = 1;
        /**
         * <p>This symbol is the offset where the {@link com.parse.R.attr#fontProviderFetchStrategy}
         * attribute's value can be found in the {@link #FontFamily} array.
         *
         * @attr name com.parse:fontProviderFetchStrategy
         */
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        /**
         * <p>This symbol is the offset where the {@link com.parse.R.attr#fontProviderFetchTimeout}
         * attribute's value can be found in the {@link #FontFamily} array.
         *
         * @attr name com.parse:fontProviderFetchTimeout
         */
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        /**
         * <p>This symbol is the offset where the {@link com.parse.R.attr#fontProviderPackage}
         * attribute's value can be found in the {@link #FontFamily} array.
         *
         * @attr name com.parse:fontProviderPackage
         */
        public static final int FontFamily_fontProviderPackage = 4;
        /**
         * <p>This symbol is the offset where the {@link com.parse.R.attr#fontProviderQuery}
         * attribute's value can be found in the {@link #FontFamily} array.
         *
         * @attr name com.parse:fontProviderQuery
         */
        public static final int FontFamily_fontProviderQuery = 5;
        /**
         *           <p>Includes the following attributes:</p>
         *           <table>
         *           <colgroup align="left" />
         *           <colgroup align="left" />
         *           <tr><th>Attribute</th><th>Description</th></tr>
         *           <tr><td><code>{@link #FontFamilyFont_android_font android:font}</code></td><td></td></tr>
         *           <tr><td><code>{@link #FontFamilyFont_android_fontStyle android:fontStyle}</code></td><td></td></tr>
         *           <tr><td><code>{@link #FontFamilyFont_android_fontVariationSettings android:fontVariationSettings}</code></td><td></td></tr>
         *           <tr><td><code>{@link #FontFamilyFont_android_fontWeight android:fontWeight}</code></td><td></td></tr>
         *           <tr><td><code>{@link #FontFamilyFont_android_ttcIndex android:ttcIndex}</code></td><td></td></tr>
         *           <tr><td><code>{@link #FontFamilyFont_font com.parse:font}</code></td><td></td></tr>
         *           <tr><td><code>{@link #FontFamilyFont_fontStyle com.parse:fontStyle}</code></td><td></td></tr>
         *           <tr><td><code>{@link #FontFamilyFont_fontVariationSettings com.parse:fontVariationSettings}</code></td><td></td></tr>
         *           <tr><td><code>{@link #FontFamilyFont_fontWeight com.parse:fontWeight}</code></td><td></td></tr>
         *           <tr><td><code>{@link #FontFamilyFont_ttcIndex com.parse:ttcIndex}</code></td><td></td></tr>
         *           </table>
         *           @see #FontFamilyFont_android_font
         *           @see #FontFamilyFont_android_fontStyle
         *           @see #FontFamilyFont_android_fontVariationSettings
         *           @see #FontFamilyFont_android_fontWeight
         *           @see #FontFamilyFont_android_ttcIndex
         *           @see #FontFamilyFont_font
         *           @see #FontFamilyFont_fontStyle
         *           @see #FontFamilyFont_fontVariationSettings
         *           @see #FontFamilyFont_fontWeight
         *           @see #FontFamilyFont_ttcIndex
         */
        public static final int[] FontFamilyFont = {
            0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
            0x01010570, 0x7f0301a6, 0x7f0301ae, 0x7f0301af,
            0x7f0301b0, 0x7f03040c
        };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#font}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name android:font
         */
        public static final int FontFamilyFont_android_font = 0;
        /**
         * @attr name android:fontStyle
         */
        public static final int FontFamilyFont_android_fontStyle = 2;
        /**
         * @attr name android:fontVariationSettings
         */
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        /**
         * @attr name android:fontWeight
         */
        public static final int FontFamilyFont_android_fontWeight = 1;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#ttcIndex}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name android:ttcIndex
         */
        public static final int FontFamilyFont_android_ttcIndex = 3;
        /**
         * <p>This symbol is the offset where the {@link com.parse.R.attr#font}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name com.parse:font
         */
        public static final int FontFamilyFont_font = 5;
        /**
         * <p>This symbol is the offset where the {@link com.parse.R.attr#fontStyle}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name com.parse:fontStyle
         */
        public static final int FontFamilyFont_fontStyle = 6;
        /**
         * <p>This symbol is the offset where the com.parse:fontVariationSettings
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name com.parse:fontVariationSettings
         */
        public static final int FontFamilyFont_fontVariationSettings = 7;
        /**
         * <p>This symbol is the offset where the {@link com.parse.R.attr#fontWeight}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name com.parse:fontWeight
         */
        public static final int FontFamilyFont_fontWeight = 8;
        /**
         * <p>This symbol is the offset where the com.parse:ttcIndex
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name com.parse:ttcIndex
         */
        public static final int FontFamilyFont_ttcIndex = 9;

        private styleable() {}
    }
}
