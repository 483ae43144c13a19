// Stand-in for the 4399 operate SDK (not the real SDK): lets the project's anti-addiction code run.
package cn.m4399.operate;

import android.content.Context;

public class OperateConfig {
    final String gameKey;
    final int orientation;

    private OperateConfig(Builder b) {
        gameKey = b.gameKey;
        orientation = b.orientation;
    }

    public static class Builder {
        private String gameKey;
        private int orientation;

        /**
         * The context, debug flag and notch flag are dropped in this stub, unlike the SDK, which
         * applies them; only game key and orientation reach init.
         */
        public Builder(Context context) {}

        public Builder setDebugEnabled(boolean debug) { return this; }
        public Builder setGameKey(String gameKey) { this.gameKey = gameKey; return this; }
        public Builder compatNotch(boolean compat) { return this; }
        public Builder setOrientation(int orientation) { this.orientation = orientation; return this; }
        public OperateConfig build() { return new OperateConfig(this); }
    }
}
