package com.ixdevia.player;

public final class R {
    public static final class string {
        public static final int ijkplayer_dummy = 2131689539;
    }
}
