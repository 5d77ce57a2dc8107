// Stand-in for play-services-measurement (Firebase Analytics) internal evaluation state; no registry serves it.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;

public class EvaluationState {
    public Object original, current;
    public final ArrayList createdEvents = new ArrayList();
}
