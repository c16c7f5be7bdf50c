/*
 * Holds integer constants for looking up font, color-state-list and gradient attributes, plus a
 * table of view and tag ids. Each int[] array in FontStyleables lists attribute ids in a fixed
 * order. Each Foo_bar index constant is a position in the matching Foo array, so code that reads a
 * styled attribute set built from one array uses the index to pick out a value. FontAttrs repeats,
 * by name, ids that also sit inside those arrays: for example FontAttrs.fontWeight equals
 * FontFamilyFont[8], and 8 is FontFamilyFont_fontWeight. None of this holds state or needs any
 * call order.
 */
package android.support.fonts;

public final class FontResources {
    /**
     * Index constants pair with the arrays at the end of this class: for any Foo_bar, Foo[Foo_bar]
     * is the attribute id it names. Reordering an array without moving its indexes breaks every
     * lookup that uses them.
     */
    public static final class FontStyleables {
        /**
         * ColorStateListItem[2] is 2130903082, the same value as FontAttrs.alpha.
         */
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        /**
         * The first five FontFamilyFont positions are ordered differently from the last five.
         * Position 1 is android_fontWeight and 4 is android_fontVariationSettings, while the plain
         * fontWeight is at 8, so always read through the constant rather than an assumed offset.
         */
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        /**
         * FontFamily indexes 0 to 5 follow FontAttrs.fontProviderAuthority through
         * fontProviderQuery in the same order, whose ids run consecutively from 2130903263 to
         * 2130903268.
         */
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        /**
         * GradientColor indexes don't follow name order; for example startColor is 0, endColor 1
         * and centerColor 7.
         */
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        /**
         * Entry 0 here and entry 0 of GradientColorItem hold the same id, 16843173, so both
         * *_android_color indexes resolve to one attribute.
         */
        public static final int[] ColorStateListItem = new int[]{16843173, 16843551, 2130903082};
        /**
         * Six entries, one for each FontFamily_* index from 0 to 5; the array length must stay in
         * step with those constants.
         */
        public static final int[] FontFamily = new int[]{2130903263, 2130903264, 2130903265, 2130903266, 2130903267, 2130903268};
        /**
         * Ten entries for FontFamilyFont indexes 0 to 9; positions 5 to 9 hold the FontAttrs
         * values font, fontStyle, fontVariationSettings, fontWeight and ttcIndex, in that order.
         */
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903261, 2130903269, 2130903270, 2130903271, 2130903573};
        /**
         * Twelve entries, matching GradientColor indexes 0 through 11.
         */
        public static final int[] GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] GradientColorItem = new int[]{16843173, 16844052};
    }

    /**
     * Every value in this group is distinct, so no two ids here can be confused in a lookup.
     */
    public static final class ActionIds {
        public static final int action_container = 2131296270;
        public static final int action_divider = 2131296272;
        public static final int action_image = 2131296273;
        public static final int action_text = 2131296279;
        public static final int actions = 2131296280;
        public static final int async = 2131296290;
        public static final int blocking = 2131296294;
        public static final int chronometer = 2131296306;
        public static final int forever = 2131296343;
        public static final int icon = 2131296350;
        public static final int icon_group = 2131296351;
        public static final int info = 2131296355;
        public static final int italic = 2131296357;
        public static final int line1 = 2131296371;
        public static final int line3 = 2131296372;
        public static final int normal = 2131296387;
        public static final int notification_background = 2131296388;
        public static final int notification_main_column = 2131296389;
        public static final int notification_main_column_container = 2131296390;
        public static final int right_icon = 2131296406;
        public static final int right_side = 2131296407;
        public static final int tag_transition_group = 2131296454;
        public static final int tag_unhandled_key_event_manager = 2131296455;
        public static final int tag_unhandled_key_listeners = 2131296456;
        public static final int text = 2131296457;
        public static final int text2 = 2131296458;
        public static final int time = 2131296467;
        public static final int title = 2131296468;
    }

    /**
     * Each value also appears inside a FontStyleables array; changing one here without the array
     * leaves the two disagreeing.
     */
    public static final class FontAttrs {
        public static final int alpha = 2130903082;
        public static final int font = 2130903261;
        public static final int fontProviderAuthority = 2130903263;
        public static final int fontProviderCerts = 2130903264;
        public static final int fontProviderFetchStrategy = 2130903265;
        public static final int fontProviderFetchTimeout = 2130903266;
        public static final int fontProviderPackage = 2130903267;
        public static final int fontProviderQuery = 2130903268;
        public static final int fontStyle = 2130903269;
        public static final int fontVariationSettings = 2130903270;
        public static final int fontWeight = 2130903271;
        public static final int ttcIndex = 2130903573;
    }
}
