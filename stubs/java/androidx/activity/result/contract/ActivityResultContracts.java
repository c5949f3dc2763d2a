package androidx.activity.result.contract;

/** Stand-in for AndroidX's activity-result contracts. */
public class ActivityResultContracts {
    /** Launching starts an activity for its result. */
    public static class StartActivityForResult {
    }
}
