// Stand-in for play-services-measurement (Firebase Analytics) internal feature-flag supplier; no registry serves it.
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class RolloutFlags {
    public static final Supplier<Object> SUPPLIER = () -> null;
}
