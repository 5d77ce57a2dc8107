/*
 * Runs one of several deferred actions chosen by kind, using an owner object and up to three
 * argument slots stored at construction. run casts each slot to the type its case expects, so the
 * creator must put matching objects in matching slots or a ClassCastException is thrown on the
 * running thread. Kind 0 finishes a paused download runner for the download scheduler. Kinds 1 to
 * 6 drive measurement service requests, and kind 2 creates and queues a kind 5 instance of this
 * class. Any other kind closes a popup menu and performs a submenu item. Instances hold no state
 * beyond these final fields.
 */
package com.cyrivia.download.core;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

import com.cyrivia.download.PauseReason;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.BundleReceiver;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.MeasurementService;
import com.google.android.gms.measurement.internal.Scion;
import com.google.android.gms.measurement.internal.MeasurementManager;
import com.google.android.gms.measurement.internal.ManagerEventListener;
import com.google.android.gms.measurement.internal.MeasurementServiceClient;
import com.google.android.gms.measurement.internal.MeasurementUtils;
import com.google.android.gms.measurement.internal.EventParcel;
import com.google.android.gms.measurement.internal.AppMetadataParcel;
import com.google.android.gms.measurement.internal.ServiceRequestRunnable;
import com.google.android.gms.measurement.internal.MeasurementFrontend;

import java.util.concurrent.atomic.AtomicReference;

import app.download.DownloadDispatcher;
import menuview.CascadingPopup;
import menuview.PopupInfo;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the switch case in run; any value other than 0 to 6 falls to the menu branch.
     */
    public final int kind;

    /**
     * Object the action runs against, such as the scheduler for kind 0 or the service client for
     * kinds 3 and 5.
     */
    public final Object owner;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    public DispatchRunnable(Object owner, Object firstArg, Object secondArg, Object thirdArg, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // For kind 0 the slots hold the runner, the pause reason and the task, in the
                // order onRunnerPause passes them.
                DownloadTask downloadTask = (DownloadTask) this.thirdArg;
                DownloadScheduler downloadScheduler = (DownloadScheduler) this.owner;
                IDownloadRunner downloadRunner = (IDownloadRunner) this.firstArg;
                downloadRunner.destroy();
                // The runner leaves the running list before any follow-up, so canRunMore counts
                // the freed slot when scheduleNext runs.
                downloadScheduler.runningRunners.remove(downloadRunner);
                PauseReason pauseReason = (PauseReason) this.secondArg;
                // A NO_NETWORK pause only frees the slot: the task is not deleted or restarted,
                // and no pending task is started in its place. Every other reason ends with
                // scheduleNext, after REMOVE deletes the task or RESTART puts it back at the tail
                // of the pending queue.
                if (pauseReason != PauseReason.NO_NETWORK) {
                    if (pauseReason == PauseReason.REMOVE) {
                        DownloadScheduler.deleteTask(downloadScheduler, downloadTask);
                    } else if (pauseReason == PauseReason.RESTART) {
                        DownloadScheduler.restartTask(downloadScheduler, downloadTask);
                    }
                    downloadScheduler.scheduleNext();
                    break;
                }
                break;
            case 1:
                MeasurementServiceClient client = ((Scion) ((MeasurementFrontend) this.owner).app).getServiceClient();
                AtomicReference resultReference = (AtomicReference) this.firstArg;
                String firstValue = (String) this.secondArg;
                String secondValue = (String) this.thirdArg;
                client.t();
                client.x();
                AppMetadataParcel metadata = client.M(false);
                // The result reference, the two strings and the metadata all go into the
                // ServiceRequestRunnable handed to C; this case only gathers them.
                client.C(new ServiceRequestRunnable(client, resultReference, firstValue, secondValue, metadata));
                break;
            case 2:
                MeasurementServiceClient bundlingClient = ((AppMeasurementDynamiteService) this.owner).scion.getServiceClient();
                BundleReceiver bytesReceiver = (BundleReceiver) this.firstArg;
                EventParcel event = (EventParcel) this.secondArg;
                String eventText = (String) this.thirdArg;
                bundlingClient.t();
                bundlingClient.x();
                GoogleApiAvailabilityLight availability = GoogleApiAvailabilityLight.getInstance();
                Scion container = (Scion) bundlingClient.utils().app;
                Context context = container.context;
                availability.getClass();
                // A non-zero result from the availability check means the service cannot take the
                // event, so the receiver is still answered, with an empty byte array, rather than
                // left waiting.
                if (availability.isGooglePlayServicesAvailable(context, 12451000) != 0) {
                    bundlingClient.log().warn.log("Not bundling data. Service unavailable or out of date");
                    bundlingClient.utils().sendBytes(bytesReceiver, new byte[0]);
                    break;
                } else {
                    // The new kind 5 instance takes the client as owner and the event, text and
                    // receiver as its three slots, the order in which case 5 reads them.
                    bundlingClient.C(new DispatchRunnable(bundlingClient, event, eventText, bytesReceiver, 5));
                    break;
                }
            case 3:
                // The block holds the monitor of the reference in firstArg, which notify requires;
                // a thread waiting on that same reference wakes when the finally step runs.
                synchronized (this.firstArg) {
                    try {
                        MeasurementServiceClient triggerClient = (MeasurementServiceClient) this.owner;
                        MeasurementService triggerService = triggerClient.service;
                        // With no connected service, or on RemoteException, the reference is left
                        // unchanged but the waiter is still notified, so it has to treat an unset
                        // value as failure.
                        if (triggerService == null) {
                            triggerClient.log().error.log("Failed to get trigger URIs; not connected to service");
                        } else {
                            Bundle triggerBundle = (Bundle) this.thirdArg;
                            AppMetadataParcel triggerMetadata = (AppMetadataParcel) this.secondArg;
                            ((AtomicReference) this.firstArg).set(triggerService.getTriggerUris(triggerBundle, triggerMetadata));
                            ((MeasurementServiceClient) this.owner).K();
                        }
                    } catch (RemoteException e) {
                        ((MeasurementServiceClient) this.owner).log().error.log("Failed to get trigger URIs; remote exception", e);
                    } finally {
                        ((AtomicReference) this.firstArg).notify();
                    }
                }
                break;
            case 4:
                MeasurementServiceClient receiverClient = ((AppMeasurementDynamiteService) this.owner).scion.getServiceClient();
                BundleReceiver resultReceiver = (BundleReceiver) this.firstArg;
                String firstText = (String) this.secondArg;
                String secondText = (String) this.thirdArg;
                receiverClient.t();
                receiverClient.x();
                AppMetadataParcel receiverMetadata = receiverClient.M(false);
                receiverClient.C(new ServiceRequestRunnable(receiverClient, firstText, secondText, receiverMetadata, resultReceiver));
                break;
            case 5:
                // Stays null unless the service returns bytes, so a missing service or a
                // RemoteException sends null to the receiver.
                byte[] bundledBytes = null;
                BundleReceiver bundleReceiver = (BundleReceiver) this.thirdArg;
                MeasurementServiceClient bundleClient = (MeasurementServiceClient) this.owner;
                try {
                    try {
                        MeasurementService bundleService = bundleClient.service;
                        if (bundleService == null) {
                            bundleClient.log().error.log("Discarding data. Failed to send event to service to bundle");
                        } else {
                            bundledBytes = bundleService.bundleEvent((EventParcel) this.firstArg, (String) this.secondArg);
                            bundleClient.K();
                        }
                    } catch (RemoteException e) {
                        bundleClient.log().error.log("Failed to send event to the service to bundle", e);
                    }
                } catch (Throwable throwable) {
                    bundleClient.utils().sendBytes(bundleReceiver, bundledBytes);
                    throw throwable;
                }
                bundleClient.utils().sendBytes(bundleReceiver, bundledBytes);
                break;
            case 6:
                ManagerEventListener listener = (ManagerEventListener) this.owner;
                MeasurementManager manager = listener.manager;
                MeasurementUtils eventFactory = manager.utils();
                String eventName = (String) this.secondArg;
                Bundle eventParams = (Bundle) this.thirdArg;
                // getClass on the result of f() throws NullPointerException if that result is
                // null, before any event is built.
                manager.f().getClass();
                // The name and params go to F with the literal origin "auto" and the current
                // wall-clock time in milliseconds; checkNotNull stops the run with an exception if
                // F returns null, so q never receives a null event.
                EventParcel createdEvent = eventFactory.F(eventName, eventParams, "auto", System.currentTimeMillis(), false);
                Preconditions.checkNotNull(createdEvent);
                listener.manager.q(createdEvent, (String) this.firstArg);
                break;
            default:
                // The default branch expects a DownloadDispatcher owner whose delegate is a
                // CascadingPopup, the popup info in firstArg, the item in secondArg and its
                // MenuBuilder in thirdArg.
                CascadingPopup menuPopup = (CascadingPopup) ((DownloadDispatcher) this.owner).delegate;
                MenuItem menuItem = (MenuItem) this.secondArg;
                PopupInfo menuInfo = (PopupInfo) this.firstArg;
                // shouldCloseImmediately is true only for the duration of this call and is reset right after.
                if (menuInfo != null) {
                    menuPopup.shouldCloseImmediately = true;
                    menuInfo.menu.close(false);
                    menuPopup.shouldCloseImmediately = false;
                }
                // Only an enabled item that has a submenu is performed, with the flag value 4; any
                // other item is left alone once the close is done.
                if (menuItem.isEnabled() && menuItem.hasSubMenu()) {
                    ((MenuBuilder) this.thirdArg).performItemAction(menuItem, null, 4);
                    break;
                }
                break;
        }
    }
}
