/*
 * Adapts a single delegate object to whichever of several library callback interfaces a caller
 * needs. These cover share and delete clicks on the downloads edit bar, cascading-menu hover
 * timing, a pager accessibility action, ContentInfo building, a tracking bitmap pool, cache entry
 * sizing, WebVTT cues carried in MP4 boxes, caption service descriptors from a transport stream, a
 * Play services broker request, and a Room schema check for the down_file_info table. Each
 * constructor decides what the delegate is. The methods that need it cast it back to the type they
 * expect, so an instance only serves the role its constructor prepared. validateTableSchema is
 * static and needs no instance.
 */
package app.download;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.MenuItemHoverListener;
import androidx.core.content.FileProvider;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.text.Cue;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.text.webvtt.WebvttCueParser;
import androidx.media3.extractor.ts.TsPayloadReader;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.viewpager2.widget.ViewPager2;

import com.cyrivia.download.core.DispatchRunnable;
import com.rennetia.app.pelrito.R;
import com.rennetia.app.pelrito.download.DownloadViewModel;
import com.rennetia.app.pelrito.home.HomePage;
import com.rennetia.app.pelrito.utils.IntentResult;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.imagepipeline.cache.CountingMemoryCache;
import com.facebook.imagepipeline.cache.ValueDescriptor;
import com.facebook.imagepipeline.memory.BitmapPool;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.download.db.DownloadFileInfo;
import app.download.list.DownloadItem;
import app.ui.listeners.HomePageHolder;

import callbacks.DeleteCallback;

import compat.PostInitTask;
import compat.ServiceBroker;
import compat.ServiceCallbacks;
import compat.ServiceClient;
import compat.ServiceRequest;

import content.ContentBuilder;
import content.ContentPayload;

import dbutil.SchemaReader;

import kotlin.jvm.internal.Intrinsics;

import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

import menuview.CascadingPopup;
import menuview.MenuCallback;
import menuview.PopupInfo;

import pager.PageAwareAccessibilityProvider;

import report.Analytics;

import selection.PositionSelection;

import listeners.OperationListener;

import webvtt.WebvttCueInfoBuilder;
import webvtt.CueSettingsListParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import androidx.media3.common.C;

public final class DownloadDispatcher implements
        BitmapPool,
        ValueDescriptor,
        AccessibilityViewCommand,
        SubtitleParser,
        MenuItemHoverListener,
        MenuBuilder.Callback,
        ContentBuilder,
        OperationListener {
    /**
     * Holds the object behind every role, and its type depends on the constructor used. A method
     * called on an instance built for a different role fails with a ClassCastException at its
     * cast. After the no-argument constructor it stays null, and onMenuItemSelected then returns
     * false.
     */
    public Object delegate;


    /**
     * Takes whatever object a role's methods expect, for example the HomePageHolder read by
     * onMenuItemSelected or the CascadingPopup read by the hover callbacks.
     */
    public DownloadDispatcher(Object object){
        this.delegate = object;
    }

    /**
     * Volatile, so a write on one thread is visible to reads on any other thread without locking.
     */
    public static volatile DownloadDispatcher instance;

    /**
     * Leaves delegate null.
     */
    public DownloadDispatcher(){}

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // The edit bar's click listener (HomePageHolder, the delegate) hands its clicks on here.
        // Returns false only without a listener; otherwise every item id counts as handled.
        Object delegate = this.delegate;
        if (delegate != null) {
            HomePageHolder listener = (HomePageHolder) delegate;
            if (listener != null) {
                HomePage homePage = listener.page;
                Intrinsics.checkNotNull(item);
                // The selection list is read once and used both for the count limit and for
                // building the share list.
                ArrayList selectedItems = homePage.selectedItems;
                int itemId = item.getItemId();
                if (itemId == R.id.share_menu_item_on_edit) {
                    Log.i("Acme::RB::ReportToolkit", "REPORT ev=[ev_send_menu_clk_edm],bundle=[null]");
                    // Analytics.firebaseAnalytics must be set before any menu click; while it is
                    // still null the Kotlin lateinit check throws instead of skipping the event.
                    // The event is logged before the size check, so clicks that end in the limit
                    // toast are counted too.
                    FirebaseAnalytics analytics = Analytics.firebaseAnalytics;
                    if (analytics == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                        throw null;
                    }
                    analytics.logEvent("ev_send_menu_clk_edm", null);
                    // The limit applies to the selection count, not to the paths that survive the
                    // filter below. Eleven selected items show the toast even if only three are
                    // finished, while ten selected with two still downloading share at most eight
                    // files.
                    if (selectedItems.size() > 10) {
                        Toast.makeText(homePage.getContext(), R.string.share_count_limit, Toast.LENGTH_LONG).show();
                    } else {
                        ArrayList<String> paths = new ArrayList<>();
                        for (Object selected : selectedItems) {
                            DownloadItem downloadItem = (DownloadItem) selected;
                            // Unfinished rows and items without a final file path are left out, so the
                            // share list can be shorter than the selection or empty.
                            if (!downloadItem.downloading) {
                                DownloadFileInfo fileInfo = downloadItem.fileInfo;
                                if (fileInfo != null) {
                                    String finalFilePath = fileInfo.finalFilePath;
                                    if (finalFilePath != null) {
                                        paths.add(finalFilePath);
                                    }
                                }
                            }
                        }

                        // Without an attached context nothing is shared, but the click still
                        // counts as handled.
                        Context context = homePage.getContext();
                        if (context != null) {
                            String title = context.getString(R.string.menu_share);
                            String message = "SHARE MULTI filePathList=" + paths + ",mime=image/";
                            Intrinsics.checkNotNullParameter(message, "message");
                            Log.i("Acme::RB::IntentUtils", message);
                            ArrayList<Uri> uris = new ArrayList<>();
                            for (String filePath : paths) {
                                Uri uri;
                                // Paths that are already content URIs are parsed as they are.
                                // Everything else is a file path, handed out through the FileProvider.
                                if (StringsKt.startsWith(filePath, "content://", false)) {
                                    uri = Uri.parse(filePath);
                                    Intrinsics.checkNotNull(uri);
                                } else {
                                    // The authority is the package name with .fileprovider
                                    // appended and has to match the provider the app declares.
                                    // getUriForFile runs outside the try block below, so an
                                    // exception it throws reaches the caller of
                                    // onMenuItemSelected.
                                    uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(filePath));
                                    Intrinsics.checkNotNull(uri);
                                }

                                uris.add(uri);
                            }

                            Intent action = new Intent("android.intent.action.SEND_MULTIPLE");
                            action.setType("image/*");
                            action.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
                            action.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            IntentResult result;
                            // Any exception from starting the chooser, not only a missing handler,
                            // is logged and mapped to NO_INTENT.
                            try {
                                context.startActivity(Intent.createChooser(action, title));
                                result = IntentResult.OK;
                            } catch (Exception e) {
                                Log.e("Acme::RB::IntentUtils", "SHARE_MULTI_ERR", e);
                                result = IntentResult.NO_INTENT;
                            }

                            // flushPendingUpdates runs only after the chooser started; a failed
                            // share skips it.
                            if (result == IntentResult.OK) {
                                DownloadViewModel viewModel = homePage.downloadViewModel;
                                if (viewModel == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("downloadViewModel");
                                    throw null;
                                }

                                viewModel.flushPendingUpdates();
                            }
                        }
                    }
                } else if (itemId == R.id.delete_menu_item_on_edit) {
                    Log.i("Acme::RB::ReportToolkit", "REPORT ev=[ev_del_menu_clk_edm],bundle=[null]");
                    // Same lateinit rule and ordering as in the share branch: the event is logged
                    // before anything else is checked.
                    FirebaseAnalytics analytics = Analytics.firebaseAnalytics;
                    if (analytics == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                        throw null;
                    }
                    analytics.logEvent("ev_del_menu_clk_edm", null);

                    // Without a host activity the confirm dialog cannot be shown, and the delete
                    // click does nothing beyond the analytics event.
                    FragmentActivity hostActivity = homePage.getActivity();

                    if (hostActivity != null) {
                        DownloadViewModel viewModel = homePage.downloadViewModel;
                        if (viewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("downloadViewModel");
                            throw null;
                        }

                        // Unlike the share path, the whole selection is passed unfiltered,
                        // including items still downloading, together with a DeleteCallback bound
                        // to this page.
                        viewModel.showConfirmDialog(hostActivity, selectedItems, new DeleteCallback(homePage));
                    }
                }

                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemHoverExit(MenuBuilder menuBuilder, MenuItem item) {
        // Cancels only messages posted with this menu as their token, which is the delayed
        // runnable onItemHoverEnter schedules for the same menu; pending callbacks for other menus
        // stay queued.
        CascadingPopup popup = (CascadingPopup) this.delegate;
        popup.subMenuHoverHandler.removeCallbacksAndMessages(menuBuilder);
    }

    @Override
    public boolean perform(View v, AccessibilityViewCommand.CommandArguments arguments) {
        // The current index is read from the view the command ran on, while the move itself
        // happens on the provider's own pager.
        ViewPager2 viewPager2 = (ViewPager2) v;
        PageAwareAccessibilityProvider accessibilityProvider = (PageAwareAccessibilityProvider) this.delegate;
        int currentItem = viewPager2.getCurrentItem();
        // Moves the pager back by one page when user input is enabled.
        final int newPosition = currentItem - 1;
        ViewPager2 pager = (ViewPager2) accessibilityProvider.viewPager;
        if (pager.isUserInputEnabled()) {
            pager.setCurrentItem(newPosition, true);
        }
        // Reports the action as handled even when user input is disabled and the page does not
        // change.
        return true;
    }

    @Override
    public ContentPayload build() {
        // Needs the delegate built by the ClipData constructor. The setters below change the
        // builder and only take effect if they are called before this build.
        return new ContentPayload(((ContentInfo.Builder) this.delegate).build());
    }

    @Override
    public void onCancelled(Object event) {
        Object delegate = this.delegate;
        delegate.getClass();
    }

    @Override
    public void onFinished(Object event) {
        Object delegate = this.delegate;
        delegate.getClass();
    }

    @Override
    public void onStarted(Object event) {
        Object delegate = this.delegate;
        delegate.getClass();
    }

    @Override
    public Bitmap get(int size) {
        // The bitmap is one pixel wide and ceil(size / 2) tall in RGB_565, which uses two bytes
        // per pixel, so its byte count is size rounded up to an even number. For example, size 7
        // gives height 4 and 8 bytes. createBitmap rejects a zero height, so size must be at least
        // 1.
        Bitmap bitmap = Bitmap.createBitmap(1, (int) Math.ceil(size / 2.0), Bitmap.Config.RGB_565);
        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
        // Every bitmap handed out is recorded in the Set delegate until release removes it.
        Set trackedBitmaps = (Set) this.delegate;
        trackedBitmaps.add(bitmap);
        return bitmap;
    }

    @Override
    public void release(Bitmap bitmap) {
        // A bitmap not found in the set is still recycled, because remove simply finds nothing.
        // Callers must not draw a bitmap after passing it here.
        Intrinsics.checkNotNullParameter(bitmap, "value");
        Set trackedBitmaps = (Set) this.delegate;
        trackedBitmaps.remove(bitmap);
        bitmap.recycle();
    }

    @Override
    public void trim(MemoryTrimType trimType) {
        // The tracking pool keeps nothing it could give back.
    }

    @Override
    public int getSizeInBytes(Object value) {
        // The cache passes its entry, and the size comes from the wrapped value, measured by the
        // ValueDescriptor given to the two-argument constructor.
        CountingMemoryCache.Entry entry = (CountingMemoryCache.Entry) value;
        ValueDescriptor sizeDescriptor = (ValueDescriptor) this.delegate;
        return sizeDescriptor.getSizeInBytes(entry.valueRef.get());
    }

    public void selectPosition(int position, boolean isChecked) {
        // A checked position is forwarded to the PositionSelection delegate, such as the one the
        // type 14 constructor creates.
        if (isChecked) {
            PositionSelection selection = (PositionSelection) this.delegate;
            selection.select(position);
        } else {
            PositionSelection selection = (PositionSelection) this.delegate;
            selection.getClass();
        }
    }

    /**
     * This setter and the two below write into the delegate ContentInfo.Builder, and their values
     * appear only in the next build call.
     */
    @Override
    public void setFlags(int flags) {
        ((ContentInfo.Builder) this.delegate).setFlags(flags);
    }

    @Override
    public void setExtras(Bundle extras) {
        ((ContentInfo.Builder) this.delegate).setExtras(extras);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menuBuilder) {
        // Mode changes are forwarded only when the MenuCallback has a menuBuilderCallback set;
        // otherwise they are dropped.
        MenuBuilder.Callback callback = ((MenuCallback) this.delegate).menuBuilderCallback;
        if (callback != null) {
            callback.onMenuModeChange(menuBuilder);
        }

    }

    @Override
    public void onItemHoverEnter(MenuBuilder menuBuilder, MenuItem item) {
        CascadingPopup popup = (CascadingPopup) this.delegate;
        // A null token clears every pending hover callback, so at most the latest hover can still
        // open a submenu.
        popup.subMenuHoverHandler.removeCallbacksAndMessages(null);
        ArrayList<PopupInfo> visibleItems = popup.showingMenus;
        int size = visibleItems.size();

        int itemIndex;
        // Menus are matched by reference. If the hovered menu is not among the showing menus,
        // itemIndex ends equal to size and nothing is posted.
        for (itemIndex = 0; itemIndex < size; ++itemIndex) {
            if (menuBuilder == visibleItems.get(itemIndex).menu) {
                break;
            }
        }

        if (itemIndex < size) {
            // The popup after the hovered one is handed on. With three showing menus, a hover on
            // the second gives the third as nextPopup, and a hover on the third gives null.
            ++itemIndex;
            PopupInfo nextPopup = itemIndex < visibleItems.size() ? visibleItems.get(itemIndex) : null;
            Handler handler = popup.subMenuHoverHandler;
            final Object token = menuBuilder;
            // The runnable fires 200 ms later on the uptime clock and uses the menu as its token,
            // so onItemHoverExit or the next hover can cancel it before it runs.
            handler.postAtTime(new DispatchRunnable(this, nextPopup, item, menuBuilder, 7), token, SystemClock.uptimeMillis() + 200L);
        }
    }

    @Override
    public void setLinkUri(Uri uri) {
        ((ContentInfo.Builder) this.delegate).setLinkUri(uri);
    }

    @Override
    public int getCueReplacementBehavior() {
        // Tells the player that cue lists from successive samples are merged rather than replacing
        // one another.
        return Format.CUE_REPLACEMENT_BEHAVIOR_MERGE;
    }

    @Override
    public void parse(byte[] data, int offset, int length, SubtitleParser.OutputOptions options, Consumer<CuesWithTiming> output) {
        // Reuses the delegate ParsableByteArray, such as the one from the type 15 constructor, so
        // parse calls on one instance must not overlap.
        ParsableByteArray reader = (ParsableByteArray) this.delegate;
        // The limit is set to offset + length before the position moves to offset, so bytesLeft
        // counts only the caller's slice. With offset 10 and length 30, the loop sees 30 bytes.
        reader.reset(data, offset + length);
        reader.setPosition(offset);
        ArrayList cues = new ArrayList<>();
        while (reader.bytesLeft() > 0) {
            Assertions.checkArgument(reader.bytesLeft() >= 8, "Incomplete Mp4Webvtt Top Level box header found.");
            // Each box size includes its own 8-byte header of size and type, which is why 8 is
            // subtracted before the body is walked or skipped.
            int boxSize = reader.readInt();
            // 'vttc' box: one cue with optional settings and payload
            if (reader.readInt() == 1987343459) {
                // Children are read until the vttc size is used up. For a 40-byte vttc holding one
                // 32-byte child: 32 remain after the box header, 24 after the child header, and
                // the 24 payload bytes bring it to 0.
                boxSize -= 8;
                CharSequence text = null;
                Cue.Builder cueBuilder = null;
                while (boxSize > 0) {
                    Assertions.checkArgument(boxSize >= 8, "Incomplete vtt cue box header found.");
                    int childSize = reader.readInt();
                    int childType = reader.readInt();
                    boxSize -= 8;
                    int payloadSize = childSize - 8;
                    byte[] bytes = reader.getData();
                    int position = reader.getPosition();
                    // Every child payload, whatever its type, is decoded as UTF-8 and then
                    // skipped, so unknown children are passed over without upsetting the size
                    // count.
                    String payload = new String(bytes, position, payloadSize, StandardCharsets.UTF_8);
                    reader.skipBytes(payloadSize);
                    boxSize -= payloadSize;
                    // 'sttg': cue settings
                    if (childType == 1937011815) {
                        WebvttCueInfoBuilder settings = new WebvttCueInfoBuilder();
                        CueSettingsListParser.parseSettings(payload, settings);
                        cueBuilder = settings.toCueBuilder();
                        continue;
                    }
                    // 'payl': cue text
                    if (childType == 1885436268) {
                        text = WebvttCueParser.newCueForText(payload.trim()).text;
                    }
                }
                // A vttc box without a payload child still yields a cue, with empty text.
                if (text == null) {
                    text = "";
                }
                Cue cue;
                // When settings were present, their builder carries the text. Otherwise a fresh
                // WebvttCueInfoBuilder supplies default placement.
                if (cueBuilder != null) {
                    cueBuilder.setText(text);
                    cue = cueBuilder.build();
                } else {
                    WebvttCueInfoBuilder settings = new WebvttCueInfoBuilder();
                    settings.text = text;
                    cue = settings.toCueBuilder().build();
                }
                cues.add(cue);
                continue;
            }
            // Boxes other than vttc are skipped whole and produce no cue.
            boxSize -= 8;
            reader.skipBytes(boxSize);
        }
        // All cues go out in one CuesWithTiming with start and duration unset, since nothing here
        // reads timing. Input with no vttc boxes gives an empty list.
        output.accept(new CuesWithTiming(cues, C.TIME_UNSET, C.TIME_UNSET));
    }

    public List parseCaptionFormats(TsPayloadReader.EsInfo descriptor) {
        // The delegate list is returned unchanged when no caption service descriptor is present.
        List formats = (List) this.delegate;
        ParsableByteArray reader = new ParsableByteArray((byte[]) descriptor.descriptorBytes);
        while (reader.bytesLeft() > 0) {
            int tag = reader.readUnsignedByte();
            int descriptorLength = reader.readUnsignedByte();
            // Each descriptor is a tag byte, a length byte and a body of that length. Jumping to
            // nextPosition after each one skips whatever part of the body was not read.
            int nextPosition = reader.getPosition() + descriptorLength;
            // caption service descriptor
            if (tag == 134) {
                ArrayList services = new ArrayList<>();
                // The low five bits of the first body byte give the service count, so 0xE2 means
                // two services. Each service then takes six bytes.
                int serviceCount = reader.readUnsignedByte() & 0x1f;
                for (int service = 0; service < serviceCount; service++) {
                    String language = reader.readString(3, StandardCharsets.UTF_8);
                    int serviceFlags = reader.readUnsignedByte();
                    // When the top flag bit is set, the service is CEA-708 with its channel in the
                    // low six bits, so 0x85 gives channel 5. When it is clear, the service is
                    // CEA-608 on channel 1.
                    boolean isDigital = (serviceFlags & 0x80) != 0;
                    int channel;
                    String mimeType;
                    if (isDigital) {
                        channel = serviceFlags & 0x3f;
                        mimeType = "application/cea-708";
                    } else {
                        mimeType = "application/cea-608";
                        channel = 1;
                    }
                    byte aspectFlags = (byte) reader.readUnsignedByte();
                    reader.skipBytes(1);
                    List initializationData;
                    if (isDigital) {
                        // For CEA-708, the 0x40 bit of the aspect byte becomes a single
                        // initialization byte of 1 or 0; CEA-608 formats carry no initialization
                        // data.
                        boolean isWideAspect = (aspectFlags & 0x40) != 0;
                        initializationData = Collections.singletonList(isWideAspect ? new byte[]{1} : new byte[]{0});
                    } else {
                        initializationData = null;
                    }
                    Format.Builder formatBuilder = new Format.Builder();
                    formatBuilder.setSampleMimeType(MimeTypes.normalizeMimeType(mimeType));
                    formatBuilder.setLanguage(language);
                    formatBuilder.setAccessibilityChannel(channel);
                    formatBuilder.setInitializationData(initializationData);
                    services.add(formatBuilder.build());
                }
                // A later caption service descriptor replaces the list from an earlier one rather
                // than adding to it.
                formats = services;
            }
            reader.setPosition(nextPosition);
        }
        return formats;
    }

    public void reportServiceBinding(ConnectionResult status) {
        // Error code 0 is ConnectionResult.SUCCESS. Any other status goes straight to the
        // connection-failed listener below.
        if (status.getErrorCode() == 0) {
            ServiceClient client = (ServiceClient) this.delegate;
            client.getClass();
            Collection scopes = Collections.EMPTY_SET;
            Bundle extras = new Bundle();
            Feature[] noFeatures;
            // The request names the client's service id and the Play services version code. The
            // empty scope set becomes a zero-length Scope array, and both feature fields take the
            // client's defaultFeatures.
            ServiceRequest request = new ServiceRequest(6, client.serviceId, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE, null, null,
                    ServiceRequest.emptyScopes, new Bundle(), null, noFeatures = ServiceRequest.emptyFeatures, noFeatures,
                    true, 0, false, null);
            request.callingPackage = client.context.getPackageName();
            request.extraArgs = extras;
            if (scopes != null) {
                request.scopes = (Scope[]) scopes.toArray(new Scope[0]);
            }
            request.apiFeatures = request.defaultFeatures = ServiceClient.defaultFeatures;
            Exception failure;
            try {
                if (false) {
                    throw (DeadObjectException) null;
                }
                // The broker is read and called while serviceBrokerLock is held. A null broker is
                // only logged, and the method returns.
                synchronized (client.serviceBrokerLock) {
                    ServiceBroker broker = client.serviceBroker;
                    if (broker != null) {
                        // The callbacks capture the disconnect count read at this moment.
                        broker.getService(new ServiceCallbacks(client, client.disconnectCount.get()), request);
                    } else {
                        Log.w("GmsClient", "mServiceBroker is null, client disconnected");
                    }
                    return;
                }
            } catch (DeadObjectException e) {
                Log.w("GmsClient", "IGmsServiceBroker.getService failed", e);
                Handler handler = client.handler;
                handler.sendMessage(handler.obtainMessage(6, client.disconnectCount.get(), 3));
                return;
            } catch (SecurityException e) {
                throw e;
            } catch (RemoteException e) {
                failure = e;
            } catch (RuntimeException e) {
                failure = e;
            }
            // Other remote or runtime failures are logged and reported through a handler message
            // carrying a PostInitTask and the current disconnect count.
            Log.w("GmsClient", "IGmsServiceBroker.getService failed", failure);
            int disconnectCount = client.disconnectCount.get();
            Handler handler = client.handler;
            handler.sendMessage(handler.obtainMessage(1, disconnectCount, -1, new PostInitTask(client, 8, null, null)));
            return;
        }
        // Failures reach the listener only when one is set; with none the status is dropped.
        BaseGmsClient.BaseOnConnectionFailedListener listener = ((ServiceClient) this.delegate).connectionFailedListener;
        if (listener != null) {
            listener.onConnectionFailed(status);
        }
    }

    /**
     * Compares the live down_file_info table with eleven expected columns and no foreign keys or
     * indices. On any difference it returns a failed result describing both tables.
     */
    public static RoomOpenHelper.ValidationResult validateTableSchema(SupportSQLiteDatabase db) {
        HashMap expectedColumns = new HashMap<>(11);
        // id is the only primary-key column (position 1) and the only nullable one. order_id is
        // the only column with a default, the text 0.
        expectedColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        expectedColumns.put("task_id", new TableInfo.Column("task_id", "INTEGER", true, 0, null, 1));
        expectedColumns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        expectedColumns.put("task_file_path", new TableInfo.Column("task_file_path", "TEXT", true, 0, null, 1));
        expectedColumns.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, 1));
        expectedColumns.put("thumb_img", new TableInfo.Column("thumb_img", "TEXT", true, 0, null, 1));
        expectedColumns.put("final_file_path", new TableInfo.Column("final_file_path", "TEXT", true, 0, null, 1));
        expectedColumns.put("done_time", new TableInfo.Column("done_time", "INTEGER", true, 0, null, 1));
        expectedColumns.put("is_video", new TableInfo.Column("is_video", "INTEGER", true, 0, null, 1));
        expectedColumns.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        expectedColumns.put("order_id", new TableInfo.Column("order_id", "INTEGER", true, 0, "0", 1));
        HashSet expectedForeignKeys = new HashSet<>(0);
        HashSet expectedIndices = new HashSet<>(0);
        TableInfo expected = new TableInfo("down_file_info", expectedColumns, expectedForeignKeys, expectedIndices);

        // table_info gives one row per column. A result with no columns yields an empty map, which
        // then differs from the expected columns.
        Cursor columnCursor = db.query("PRAGMA table_info(`down_file_info`)");
        Map columns;
        try {
            if (columnCursor.getColumnCount() <= 0) {
                columns = Collections.emptyMap();
            } else {
                int nameColumnIndex = columnCursor.getColumnIndex("name");
                int typeColumnIndex = columnCursor.getColumnIndex("type");
                int notNullColumnIndex = columnCursor.getColumnIndex("notnull");
                int pkColumnIndex = columnCursor.getColumnIndex("pk");
                int defaultValueColumnIndex = columnCursor.getColumnIndex("dflt_value");
                LinkedHashMap columnMap = new LinkedHashMap();
                while (columnCursor.moveToNext()) {
                    String name = columnCursor.getString(nameColumnIndex);
                    String type = columnCursor.getString(typeColumnIndex);
                    boolean notNull = columnCursor.getInt(notNullColumnIndex) != 0;
                    int primaryKeyPosition = columnCursor.getInt(pkColumnIndex);
                    String defaultValue = columnCursor.getString(defaultValueColumnIndex);
                    Intrinsics.checkNotNullExpressionValue(name, "name");
                    Intrinsics.checkNotNullExpressionValue(type, "type");
                    columnMap.put(name, new TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, 2));
                }
                columns = columnMap;
            }
        } catch (Throwable e) {
            // On failure the cursor is closed through closeFinally, which attaches any close error
            // to the original exception before rethrowing. On success the cursor is closed right
            // after the try.
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(columnCursor, e);
            }
        }
        columnCursor.close();

        Cursor foreignKeyCursor = db.query("PRAGMA foreign_key_list(`down_file_info`)");
        Set foreignKeys;
        try {
            int idColumnIndex = foreignKeyCursor.getColumnIndex("id");
            int seqColumnIndex = foreignKeyCursor.getColumnIndex("seq");
            int tableColumnIndex = foreignKeyCursor.getColumnIndex("table");
            int onDeleteColumnIndex = foreignKeyCursor.getColumnIndex("on_delete");
            int onUpdateColumnIndex = foreignKeyCursor.getColumnIndex("on_update");
            // The helper reads the per-column rows first. moveToPosition(-1) then rewinds the
            // cursor so the loop below starts at the first row, wherever the helper stopped.
            List foreignKeyColumns = SchemaReader.readForeignKeyColumns(foreignKeyCursor);
            foreignKeyCursor.moveToPosition(-1);
            LinkedHashSet keys = new LinkedHashSet();
            while (foreignKeyCursor.moveToNext()) {
                // Only the first row of each foreign key carries its table and actions.
                if (foreignKeyCursor.getInt(seqColumnIndex) != 0) {
                    continue;
                }
                // Rows sharing an id belong to one foreign key, and their from and to columns are
                // collected in the helper's order. A key on two columns appears as rows with seq 0
                // and 1 and becomes a single ForeignKey.
                int id = foreignKeyCursor.getInt(idColumnIndex);
                ArrayList fromColumns = new ArrayList<>();
                ArrayList toColumns = new ArrayList<>();
                ArrayList matchingColumns = new ArrayList<>();
                for (Object column : (Iterable) foreignKeyColumns) {
                    if (((TableInfo.ForeignKeyWithSequence) column).getId() == id) {
                        matchingColumns.add(column);
                    }
                }
                for (Object column : matchingColumns) {
                    TableInfo.ForeignKeyWithSequence keyColumn = (TableInfo.ForeignKeyWithSequence) column;
                    fromColumns.add(keyColumn.getFrom());
                    toColumns.add(keyColumn.getTo());
                }
                String table = foreignKeyCursor.getString(tableColumnIndex);
                Intrinsics.checkNotNullExpressionValue(table, "cursor.getString(tableColumnIndex)");
                String onDelete = foreignKeyCursor.getString(onDeleteColumnIndex);
                Intrinsics.checkNotNullExpressionValue(onDelete, "cursor.getString(onDeleteColumnIndex)");
                String onUpdate = foreignKeyCursor.getString(onUpdateColumnIndex);
                Intrinsics.checkNotNullExpressionValue(onUpdate, "cursor.getString(onUpdateColumnIndex)");
                keys.add(new TableInfo.ForeignKey(table, onDelete, onUpdate, fromColumns, toColumns));
            }
            foreignKeys = keys;
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(foreignKeyCursor, e);
            }
        }
        foreignKeyCursor.close();

        Cursor indexCursor = db.query("PRAGMA index_list(`down_file_info`)");
        Set indices;
        try {
            int nameColumnIndex = indexCursor.getColumnIndex("name");
            int originColumnIndex = indexCursor.getColumnIndex("origin");
            int uniqueColumnIndex = indexCursor.getColumnIndex("unique");
            if (nameColumnIndex == -1 || originColumnIndex == -1 || uniqueColumnIndex == -1) {
                indices = null;
            } else {
                LinkedHashSet indexSet = new LinkedHashSet();
                boolean complete = true;
                while (indexCursor.moveToNext()) {
                    // Only indices created by CREATE INDEX statements are compared.
                    if (!"c".equals(indexCursor.getString(originColumnIndex))) {
                        continue;
                    }
                    String name = indexCursor.getString(nameColumnIndex);
                    boolean unique = indexCursor.getInt(uniqueColumnIndex) == 1;
                    Intrinsics.checkNotNullExpressionValue(name, "name");
                    TableInfo.Index index = SchemaReader.readIndex(db, name, unique);
                    // One index the helper cannot read makes the whole set null rather than
                    // partial.
                    if (index == null) {
                        complete = false;
                        break;
                    }
                    indexSet.add(index);
                }
                indices = complete ? indexSet : null;
            }
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(indexCursor, e);
            }
        }
        indexCursor.close();

        // found uses the same table name, so equals compares the columns, foreign keys and indices
        // read above.
        TableInfo found = new TableInfo("down_file_info", columns, foreignKeys, indices);
        if (!expected.equals(found)) {
            String message = "down_file_info(app.download.db.DownloadFileInfo).\n Expected:\n" + expected
                    + "\n Found:\n" + found;
            return new RoomOpenHelper.ValidationResult(false, message);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    /**
     * Chooses the delegate from a numeric code: 14 a PositionSelection, 15 a ParsableByteArray, 23
     * a bare Object, 24 an access-ordered LinkedHashMap, 25 a CountDownLatch of one, 27 an
     * identity-based set, and any other code a HashSet.
     */
    public DownloadDispatcher(int type) {
        switch (type) {
            case 14:
                delegate = new PositionSelection();
                return;
            case 15:
                delegate = new ParsableByteArray();
                return;
            case 23:
                {
                    Object registry = new Object();
                    delegate = registry;
                    return;
                }
            case 24:
                // The true argument orders iteration by access, least recently used first, so each
                // get moves that entry to the end.
                delegate = new LinkedHashMap<>(0, 0.75F, true);
                return;
            case 25:
                // A single countDown releases every thread waiting on this latch.
                delegate = new CountDownLatch(1);
                return;
            case 27:
                {
                    // Members are compared with == instead of equals, so two distinct but equal
                    // objects are tracked separately.
                    Set set = Collections.newSetFromMap(new IdentityHashMap<>());
                    Intrinsics.checkNotNullExpressionValue(set, "newIdentityHashSet(...)");
                    delegate = set;
                    return;
                }
            default:
                // Unlisted codes, including 0, get a plain HashSet, which also serves as the
                // tracking set for get and release.
                delegate = new HashSet<>();
                return;
        }
    }

    public DownloadDispatcher(CountingMemoryCache cache, ValueDescriptor sizeDescriptor) {
        // The descriptor becomes the delegate that getSizeInBytes measures values with.
        delegate = sizeDescriptor;
    }

    public DownloadDispatcher(ClipData data, int source) {
        // ContentInfo.Builder needs API level 31 or higher. It starts from the clip data and
        // source, and the setters and build above work on it.
        delegate = new ContentInfo.Builder(data, source);
    }
}
