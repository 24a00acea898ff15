package com.flurry.android.ads.sdk;

public final class R {

    private R() {}

    public static final class anim {

        private anim() {}

        /**
         * The added resource identifier for "tile_ad_slide_in_anim".
         */
        public static final int tile_ad_slide_in_anim = 2130772003;

        /**
         * The added resource identifier for "tile_ad_slide_out_anim".
         */
        public static final int tile_ad_slide_out_anim = 2130772004;
    }

    public static final class integer {

        private integer() {}

        /**
         * The added resource identifier for "tile_ad_activity_animation_time".
         */
        public static final int tile_ad_activity_animation_time = 2131361815;
    }
}
