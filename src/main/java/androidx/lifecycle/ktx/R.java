package androidx.lifecycle.ktx;

@SuppressWarnings({"unused", "nls", "all"})
public final class R {
    private R() { }

    public static final class id {
        public static final int view_tree_lifecycle_owner = 2131231697;

        private id() { }
    }
}
