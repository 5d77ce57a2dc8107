package checks;

import kotlin.jvm.internal.Intrinsics;

/** Stand-in: Kotlin's null-safe equality intrinsic under a made-up name; hands on to kotlin.jvm.internal.Intrinsics. */
public final class Checks {
    private Checks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
