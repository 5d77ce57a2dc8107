// Stand-in for play-services-measurement (Firebase Analytics) internal event evaluator; no registry serves it.
package com.google.android.gms.internal.measurement;

public class EventEvaluator {
    public EvaluationState state;

    public boolean evaluate(EvaluatedEvent event) throws EvaluationException {
        return false;
    }
}
