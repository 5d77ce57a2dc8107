// Stand-in for play-services-measurement (Firebase Analytics) internal evaluation exception; no registry serves it.
package com.google.android.gms.internal.measurement;

public class EvaluationException extends Exception {
}
