package me.simple.ktx.coroutine;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public final static int view_tree_lifecycle_owner = 2131297180;
    }
}
