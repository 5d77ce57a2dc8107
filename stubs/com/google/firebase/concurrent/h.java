// Stands for firebase-common's package-private DelegatingScheduledFuture.Completer.
package com.google.firebase.concurrent;

public class h {
    public void j(Object result) {
    }

    public void k(Exception failure) {
    }
}
