package com.pierfrancescosoffritti.androidyoutubeplayer;

public final class R {
    private R() {}

    public static final class attr {
        public static final int autoPlay=0x7d020003;
        public static final int color=0x7d020007;
        public static final int enableAutomaticInitialization=0x7d02000a;
        public static final int enableLiveVideoUi=0x7d02000b;
        public static final int fontSize=0x7d02000d;
        public static final int handleNetworkEvents=0x7d02000e;
        public static final int showFullScreenButton=0x7d02001d;
        public static final int showSeekBar=0x7d02001e;
        public static final int showVideoCurrentTime=0x7d02001f;
        public static final int showVideoDuration=0x7d020020;
        public static final int showYouTubeButton=0x7d020021;
        public static final int useWebUi=0x7d020030;
        public static final int videoId=0x7d020034;

        private attr() {}
    }
    public static final class color {
        public static final int ayp_drop_shadow=0x7d030000;
        public static final int ayp_item_selected=0x7d030001;
        public static final int ayp_menu_icons=0x7d030002;
        public static final int ayp_menu_text=0x7d030003;
        public static final int ayp_red=0x7d030004;

        private color() {}
    }
    public static final class dimen {
        public static final int ayp_12sp=0x7d040000;
        public static final int ayp_8dp=0x7d040001;
        public static final int ayp_menu_dialog_container_margin=0x7d040002;
        public static final int ayp_menu_item_padding=0x7d040003;
        public static final int ayp_menu_item_text_size=0x7d040004;

        private dimen() {}
    }
    public static final class drawable {
        public static final int ayp_background_item_selected=0x7d050000;
        public static final int ayp_drop_shadow_bottom=0x7d050001;
        public static final int ayp_drop_shadow_top=0x7d050002;
        public static final int ayp_ic_fullscreen_24dp=0x7d050003;
        public static final int ayp_ic_fullscreen_exit_24dp=0x7d050004;
        public static final int ayp_ic_menu_24dp=0x7d050005;
        public static final int ayp_ic_pause_36dp=0x7d050006;
        public static final int ayp_ic_play_36dp=0x7d050007;
        public static final int ayp_ic_youtube_24dp=0x7d050008;
        public static final int ayp_shape_rounded_corners=0x7d050009;

        private drawable() {}
    }
    public static final class id {
        public static final int controls_container=0x7d07000f;
        public static final int custom_action_left_button=0x7d070012;
        public static final int custom_action_right_button=0x7d070013;
        public static final int drop_shadow_bottom=0x7d070018;
        public static final int drop_shadow_top=0x7d070019;
        public static final int extra_views_container=0x7d07004e;
        public static final int fullscreen_button=0x7d07005a;
        public static final int image=0x7d070060;
        public static final int live_video_indicator=0x7d070072;
        public static final int menu_button=0x7d070073;
        public static final int menu_root=0x7d070074;
        public static final int none=0x7d07007a;
        public static final int panel=0x7d070083;
        public static final int play_pause_button=0x7d07008b;
        public static final int progress=0x7d070097;
        public static final int recycler_view=0x7d0700a1;
        public static final int text=0x7d0700c0;
        public static final int title=0x7d0700c6;
        public static final int video_title=0x7d0700d2;
        public static final int youtube_button=0x7d0700da;
        public static final int youtube_player_seekbar=0x7d0700db;

        private id() {}
    }
    public static final class layout {
        public static final int ayp_default_player_ui=0x7d090008;
        public static final int ayp_empty_layout=0x7d090009;
        public static final int ayp_menu_item=0x7d09000a;
        public static final int ayp_player_menu=0x7d09000b;

        private layout() {}
    }
    public static final class raw {
        public static final int ayp_youtube_player=0x7d0b0000;

        private raw() {}
    }
    public static final class string {
        public static final int ayp_custom_action_left=0x7d0c0000;
        public static final int ayp_custom_action_right=0x7d0c0001;
        public static final int ayp_full_screen_button=0x7d0c0002;
        public static final int ayp_live=0x7d0c0003;
        public static final int ayp_null_time=0x7d0c0004;
        public static final int ayp_open_video_in_youtube=0x7d0c0005;
        public static final int ayp_play_button=0x7d0c0006;

        private string() {}
    }
    public static final class styleable {
        /**
         *           <p>Includes the following attributes:</p>
         *           <table>
         *           <colgroup align="left" />
         *           <colgroup align="left" />
         *           <tr><th>Attribute</th><th>Description</th></tr>
         *           <tr><td><code>{@link #YouTubePlayerSeekBar_color com.pierfrancescosoffritti.androidyoutubeplayer:color}</code></td><td></td></tr>
         *           <tr><td><code>{@link #YouTubePlayerSeekBar_fontSize com.pierfrancescosoffritti.androidyoutubeplayer:fontSize}</code></td><td></td></tr>
         *           </table>
         *           @see #YouTubePlayerSeekBar_color
         *           @see #YouTubePlayerSeekBar_fontSize
         */
        public static final int[] YouTubePlayerSeekBar = {
            0x7d020007, 0x7d02000d
        };
        /**
         * <p>This symbol is the offset where the {@link com.pierfrancescosoffritti.androidyoutubeplayer.R.attr#color}
         * attribute's value can be found in the {@link #YouTubePlayerSeekBar} array.
         *
         * @attr name com.pierfrancescosoffritti.androidyoutubeplayer:color
         */
        public static final int YouTubePlayerSeekBar_color = 0;
        /**
         * <p>This symbol is the offset where the {@link com.pierfrancescosoffritti.androidyoutubeplayer.R.attr#fontSize}
         * attribute's value can be found in the {@link #YouTubePlayerSeekBar} array.
         *
         * @attr name com.pierfrancescosoffritti.androidyoutubeplayer:fontSize
         */
        public static final int YouTubePlayerSeekBar_fontSize = 1;
        /**
         *           <p>Includes the following attributes:</p>
         *           <table>
         *           <colgroup align="left" />
         *           <colgroup align="left" />
         *           <tr><th>Attribute</th><th>Description</th></tr>
         *           <tr><td><code>{@link #YouTubePlayerView_autoPlay com.pierfrancescosoffritti.androidyoutubeplayer:autoPlay}</code></td><td></td></tr>
         *           <tr><td><code>{@link #YouTubePlayerView_enableAutomaticInitialization com.pierfrancescosoffritti.androidyoutubeplayer:enableAutomaticInitialization}</code></td><td></td></tr>
         *           <tr><td><code>{@link #YouTubePlayerView_enableLiveVideoUi com.pierfrancescosoffritti.androidyoutubeplayer:enableLiveVideoUi}</code></td><td></td></tr>
         *           <tr><td><code>{@link #YouTubePlayerView_handleNetworkEvents com.pierfrancescosoffritti.androidyoutubeplayer:handleNetworkEvents}</code></td><td></td></tr>
         *           <tr><td><code>{@link #YouTubePlayerView_showFullScreenButton com.pierfrancescosoffritti.androidyoutubeplayer:showFullScreenButton}</code></td><td></td></tr>
         *           <tr><td><code>{@link #YouTubePlayerView_showSeekBar com.pierfrancescosoffritti.androidyoutubeplayer:showSeekBar}</code></td><td></td></tr>
         *           <tr><td><code>{@link #YouTubePlayerView_showVideoCurrentTime com.pierfrancescosoffritti.androidyoutubeplayer:showVideoCurrentTime}</code></td><td></td></tr>
         *           <tr><td><code>{@link #YouTubePlayerView_showVideoDuration com.pierfrancescosoffritti.androidyoutubeplayer:showVideoDuration}</code></td><td></td></tr>
         *           <tr><td><code>{@link #YouTubePlayerView_showYouTubeButton com.pierfrancescosoffritti.androidyoutubeplayer:showYouTubeButton}</code></td><td></td></tr>
         *           <tr><td><code>{@link #YouTubePlayerView_useWebUi com.pierfrancescosoffritti.androidyoutubeplayer:useWebUi}</code></td><td></td></tr>
         *           <tr><td><code>{@link #YouTubePlayerView_videoId com.pierfrancescosoffritti.androidyoutubeplayer:videoId}</code></td><td></td></tr>
         *           </table>
         *           @see #YouTubePlayerView_autoPlay
         *           @see #YouTubePlayerView_enableAutomaticInitialization
         *           @see #YouTubePlayerView_enableLiveVideoUi
         *           @see #YouTubePlayerView_handleNetworkEvents
         *           @see #YouTubePlayerView_showFullScreenButton
         *           @see #YouTubePlayerView_showSeekBar
         *           @see #YouTubePlayerView_showVideoCurrentTime
         *           @see #YouTubePlayerView_showVideoDuration
         *           @see #YouTubePlayerView_showYouTubeButton
         *           @see #YouTubePlayerView_useWebUi
         *           @see #YouTubePlayerView_videoId
         */
        public static final int[] YouTubePlayerView = {
            0x7d020003, 0x7d02000a, 0x7d02000b, 0x7d02000e,
            0x7d02001d, 0x7d02001e, 0x7d02001f, 0x7d020020,
            0x7d020021, 0x7d020030, 0x7d020034
        };
        /**
         * <p>This symbol is the offset where the {@link com.pierfrancescosoffritti.androidyoutubeplayer.R.attr#autoPlay}
         * attribute's value can be found in the {@link #YouTubePlayerView} array.
         *
         * @attr name com.pierfrancescosoffritti.androidyoutubeplayer:autoPlay
         */
        public static final int YouTubePlayerView_autoPlay = 0;
        /**
         * <p>This symbol is the offset where the {@link com.pierfrancescosoffritti.androidyoutubeplayer.R.attr#enableAutomaticInitialization}
         * attribute's value can be found in the {@link #YouTubePlayerView} array.
         *
         * @attr name com.pierfrancescosoffritti.androidyoutubeplayer:enableAutomaticInitialization
         */
        public static final int YouTubePlayerView_enableAutomaticInitialization = 1;
        /**
         * <p>This symbol is the offset where the {@link com.pierfrancescosoffritti.androidyoutubeplayer.R.attr#enableLiveVideoUi}
         * attribute's value can be found in the {@link #YouTubePlayerView} array.
         *
         * @attr name com.pierfrancescosoffritti.androidyoutubeplayer:enableLiveVideoUi
         */
        public static final int YouTubePlayerView_enableLiveVideoUi = 2;
        /**
         * <p>This symbol is the offset where the {@link com.pierfrancescosoffritti.androidyoutubeplayer.R.attr#handleNetworkEvents}
         * attribute's value can be found in the {@link #YouTubePlayerView} array.
         *
         * @attr name com.pierfrancescosoffritti.androidyoutubeplayer:handleNetworkEvents
         */
        public static final int YouTubePlayerView_handleNetworkEvents = 3;
        /**
         * <p>This symbol is the offset where the {@link com.pierfrancescosoffritti.androidyoutubeplayer.R.attr#showFullScreenButton}
         * attribute's value can be found in the {@link #YouTubePlayerView} array.
         *
         * @attr name com.pierfrancescosoffritti.androidyoutubeplayer:showFullScreenButton
         */
        public static final int YouTubePlayerView_showFullScreenButton = 4;
        /**
         * <p>This symbol is the offset where the {@link com.pierfrancescosoffritti.androidyoutubeplayer.R.attr#showSeekBar}
         * attribute's value can be found in the {@link #YouTubePlayerView} array.
         *
         * @attr name com.pierfrancescosoffritti.androidyoutubeplayer:showSeekBar
         */
        public static final int YouTubePlayerView_showSeekBar = 5;
        /**
         * <p>This symbol is the offset where the {@link com.pierfrancescosoffritti.androidyoutubeplayer.R.attr#showVideoCurrentTime}
         * attribute's value can be found in the {@link #YouTubePlayerView} array.
         *
         * @attr name com.pierfrancescosoffritti.androidyoutubeplayer:showVideoCurrentTime
         */
        public static final int YouTubePlayerView_showVideoCurrentTime = 6;
        /**
         * <p>This symbol is the offset where the {@link com.pierfrancescosoffritti.androidyoutubeplayer.R.attr#showVideoDuration}
         * attribute's value can be found in the {@link #YouTubePlayerView} array.
         *
         * @attr name com.pierfrancescosoffritti.androidyoutubeplayer:showVideoDuration
         */
        public static final int YouTubePlayerView_showVideoDuration = 7;
        /**
         * <p>This symbol is the offset where the {@link com.pierfrancescosoffritti.androidyoutubeplayer.R.attr#showYouTubeButton}
         * attribute's value can be found in the {@link #YouTubePlayerView} array.
         *
         * @attr name com.pierfrancescosoffritti.androidyoutubeplayer:showYouTubeButton
         */
        public static final int YouTubePlayerView_showYouTubeButton = 8;
        /**
         * <p>This symbol is the offset where the {@link com.pierfrancescosoffritti.androidyoutubeplayer.R.attr#useWebUi}
         * attribute's value can be found in the {@link #YouTubePlayerView} array.
         *
         * @attr name com.pierfrancescosoffritti.androidyoutubeplayer:useWebUi
         */
        public static final int YouTubePlayerView_useWebUi = 9;
        /**
         * <p>This symbol is the offset where the {@link com.pierfrancescosoffritti.androidyoutubeplayer.R.attr#videoId}
         * attribute's value can be found in the {@link #YouTubePlayerView} array.
         *
         * @attr name com.pierfrancescosoffritti.androidyoutubeplayer:videoId
         */
        public static final int YouTubePlayerView_videoId = 10;

        private styleable() {}
    }
}
