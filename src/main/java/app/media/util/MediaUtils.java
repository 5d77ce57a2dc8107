/*
 * Independent static helpers for media code: exception plumbing, orientation and flag lookups,
 * subtitle cue emission around a seek point, mesh parsing from a binary payload and style merging.
 * On the subtitle path, emitSegmentsForSeek picks a start segment and any partial chunks, and
 * emitSegment turns each whole segment into a CuesWithTiming for the caller's Consumer. The mesh
 * parser walks size-prefixed blocks with a byte reader and reads packed indices with a bit reader
 * over the same array. The static fields hold application-wide objects and a volatile initialized
 * flag.
 */
package app.media.util;

import com.rennetia.app.pelrito.RBApplication;

import androidx.media3.common.C;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ParsableBitArray;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.Subtitle;
import androidx.media3.extractor.text.SubtitleParser;

import spherical.Mesh;
import spherical.SubMesh;

import app.core.CoreContext;

import subtitle.TtmlStyle;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.Inflater;

import segment.Segment;
import segment.SegmentInfo;

import platform.SdkVersion;
import platform.SuppressedMethods;

public abstract class MediaUtils {
    /**
     * Volatile, so a write on one thread is visible to readers on others.
     */
    public static volatile boolean initialized;

    public static RBApplication application;

    public static CoreContext coreContext;

    public MediaUtils() {}

    /**
     * Attaches exception to t as suppressed. On SDK 19 or later, or when the version is unknown,
     * it calls addSuppressed directly. Otherwise it uses a reflective Method and does nothing when
     * that Method is null. Anything thrown along the way is rethrown unwrapped through
     * sneakyThrow.
     */
    public static void addSuppressedSafely(Throwable t, Throwable exception) {
        try {
            Intrinsics.checkNotNullParameter(t, "<this>");
            Intrinsics.checkNotNullParameter(exception, "exception");
            // Throwable.addSuppressed rejects self-suppression with IllegalArgumentException, so
            // the identical object is skipped.
            if (t != exception) {
                Integer num = SdkVersion.sdkVersion;
                // A null version counts as new enough and takes the direct call.
                if (num == null || num.intValue() >= 19) {
                    ((Throwable) t).addSuppressed(exception);
                } else {
                    Method method = SuppressedMethods.addSuppressed;
                    if (method != null) {
                        method.invoke(t, exception);
                    }
                }
            }
        } catch (Throwable th) {
            // Method.invoke can throw checked reflection exceptions; they leave as-is, without a
            // throws clause or wrapping.
            throw sneakyThrow(th);
        }
    }

    /**
     * Maps orientation codes to degrees: 3 gives 180, 6 gives 90 and 8 gives 270. 0, 1 and every
     * other value, such as 2 or 5, give 0.
     */
    public static final int exifToRotation(int i) {
        if (i != 0 && i != 1) {
            if (i != 3) {
                if (i != 6) {
                    if (i != 8) {
                        return 0;
                    }
                    return 270;
                }
                return 90;
            }
            return 180;
        }
        return 0;
    }

    /**
     * Turns a single power of two from 1 to 256 into its bit position 0 to 8; for example 32 gives
     * 5. Any other value, including 0 or a combination such as 3, throws IllegalArgumentException.
     */
    public static int flagToIndex(int i) {
        if (i != 1) {
            if (i != 2) {
                if (i != 4) {
                    if (i != 8) {
                        if (i != 16) {
                            if (i != 32) {
                                if (i != 64) {
                                    if (i != 128) {
                                        if (i != 256) {
                                            throw new IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=" + i);
                                        }
                                        return 8;
                                    }
                                    return 7;
                                }
                                return 6;
                            }
                            return 5;
                        }
                        return 4;
                    }
                    return 3;
                }
                return 2;
            }
            return 1;
        }
        return 0;
    }

    /**
     * Emits chunks for playback starting at seekRequest.timeUs, then optionally wraps around to
     * the earlier segments. C.TIME_UNSET means no seek time, which starts at segment 0.
     */
    public static void emitSegmentsForSeek(Subtitle segmentIndex, SubtitleParser.OutputOptions seekRequest, Consumer consumer) {
        int startIndex;
        boolean partialEmitted;
        long seekTimeUs = seekRequest.startTimeUs;
        if (seekTimeUs == C.TIME_UNSET) {
            startIndex = 0;
        } else {
            // The index of the first event strictly after seekTimeUs. When no event comes later,
            // -1 is replaced by the event count, so startIndex lies past the last segment.
            int findSegmentIndex = segmentIndex.getNextEventTimeIndex(seekTimeUs);
            if (findSegmentIndex == -1) {
                findSegmentIndex = segmentIndex.getEventTimeCount();
            }
            // Steps back when the previous event equals the seek time exactly. With events 0, 1000
            // and 2000, seek 1000 finds 2, sees event 1 equal 1000 and starts at 1. Seek 1500
            // finds 2, and 1000 differs, so it starts at 2.
            startIndex = (findSegmentIndex <= 0 || segmentIndex.getEventTime(findSegmentIndex - 1) != seekTimeUs) ? findSegmentIndex : findSegmentIndex - 1;
        }
        // With no seek time, or a start past the last event, there is no leading partial chunk.
        if (seekTimeUs == C.TIME_UNSET || startIndex >= segmentIndex.getEventTimeCount()) {
            partialEmitted = false;
        } else {
            // Cues active at the seek time; when there are none, no partial chunk is emitted.
            List cues = segmentIndex.getCues(seekTimeUs);
            long segmentStartUs = segmentIndex.getEventTime(startIndex);
            if (cues.isEmpty()) {
                partialEmitted = false;
            } else {
                long startTimeUs = seekRequest.startTimeUs;
                // A seek time before the start of segment startIndex yields a leading partial chunk
                // from timeUs up to that start. partialEmitted records that this chunk was emitted.
                if (startTimeUs < segmentStartUs) {
                    consumer.accept(new CuesWithTiming(cues, startTimeUs, segmentStartUs - startTimeUs));
                    partialEmitted = true;
                } else {
                    partialEmitted = false;
                }
            }
        }
        // Emits every segment from startIndex to the end; emitSegment itself skips segments with
        // no cues or zero duration.
        for (int index = startIndex; index < segmentIndex.getEventTimeCount(); index++) {
            emitSegment(segmentIndex, index, consumer);
        }
        // With wrap-around and partialEmitted set, startIndex steps back one, so segment
        // startIndex-1 is emitted last as a partial chunk that ends at timeUs. For example, with
        // starts 0, 1000 and 2000, seek 1500 and startIndex = 2, the order is (1500, 500),
        // segment 2, segment 0, then (1000, 500).
        if (seekRequest.outputAllCues) {
            if (partialEmitted) {
                startIndex--;
            }
            for (int index = 0; index < startIndex; index++) {
                emitSegment(segmentIndex, index, consumer);
            }
            if (partialEmitted) {
                // The trailing chunk reuses the cues active at the seek time, not those at the
                // stepped-back segment's start.
                List cues = segmentIndex.getCues(seekTimeUs);
                long previousStartUs = segmentIndex.getEventTime(startIndex);
                long durationUs = seekTimeUs - segmentIndex.getEventTime(startIndex);
                consumer.accept(new CuesWithTiming(cues, previousStartUs, durationUs));
            }
        }
    }

    /**
     * Emits the cues active at event i, lasting until event i+1. For example, events at 1000 and
     * 1500 give (1000, 500). Nothing is emitted when the cues are empty or the gap is not
     * positive.
     */
    public static void emitSegment(Subtitle segmentIndex, int i, Consumer consumer) {
        long startTimeUs = segmentIndex.getEventTime(i);
        List matchingSamples = segmentIndex.getCues(startTimeUs);
        if (!matchingSamples.isEmpty()) {
            // The last event has no following time to bound its duration, so non-empty cues there
            // throw IllegalStateException.
            if (i == segmentIndex.getEventTimeCount() - 1) {
                throw new IllegalStateException();
            }
            long durationUs = segmentIndex.getEventTime(i + 1) - segmentIndex.getEventTime(i);
            if (durationUs > 0) {
                consumer.accept(new CuesWithTiming(matchingSamples, startTimeUs, durationUs));
            }
        }
    }

    public static ArrayList parseCompressedBlocks(ParsableByteArray binaryReader) {
        ParsableByteArray reader = binaryReader;
        // Parsing happens only when the first byte is 0; every other reader gives null.
        if (binaryReader.readUnsignedByte() == 0) {
            // Skips the seven bytes after the leading zero, then reads a four-byte big-endian tag
            // that picks how the rest is read.
            binaryReader.skipBytes(7);
            int encoding = binaryReader.readInt();
            // One tag means the remainder is inflated with a nowrap Inflater into a fresh reader.
            // A second tag parses the remainder in place, and any other tag returns null.
            if (encoding == 1684433976) {
                reader = new ParsableByteArray();
                Inflater inflater = new Inflater(true);
                boolean inflated;
                // The Inflater is ended on every path (exception, failed inflate, success) so its
                // native resources are released.
                try {
                    inflated = Util.inflate(binaryReader, reader, inflater);
                } catch (Throwable throwable) {
                    inflater.end();
                    throw throwable;
                }
                if (!inflated) {
                    inflater.end();
                    return null;
                }
                inflater.end();
            } else if (encoding != 1918990112) {
                return null;
            }
            ArrayList meshes = new ArrayList();
            int position = reader.getPosition();
            int limit = reader.limit();
            int blockEnd;
            // Each block starts with a four-byte size measured from the block start. For example,
            // size 20 at position 0 gives blockEnd 20. A size that does not advance, such as 0, or
            // that overruns the limit returns null, which also stops an endless loop.
            for (; position < limit; position = blockEnd) {
                blockEnd = reader.readInt() + position;
                if (blockEnd <= position || blockEnd > limit) {
                    return null;
                }
                // Only blocks with this type tag become meshes; any other block is skipped by the
                // reposition at the end of the loop.
                if (reader.readInt() == 1835365224) {
                    int coordinateCount = reader.readInt();
                    Mesh mesh;
                    parse: {
                        // The 0 to 10000 bound caps the allocation below; a count outside it makes
                        // the mesh null and the whole result null.
                        if (coordinateCount >= 0 && coordinateCount <= 10000) {
                            float[] coordinates = new float[coordinateCount];
                            for (int index = 0; index < coordinateCount; index++) {
                                coordinates[index] = Float.intBitsToFloat(reader.readInt());
                            }
                            int vertexCount = reader.readInt();
                            if (vertexCount >= 0 && vertexCount <= 32000) {
                                double log2 = Math.log(2.0d);
                                // Bits per packed index are ceil(log2(2 × count)), leaving room
                                // for the sign. For example, 100 coordinates give log2(200) ≈
                                // 7.64, so 8 bits.
                                int coordinateIndexBits = (int) Math.ceil(Math.log(coordinateCount * 2.0d) / log2);
                                byte[] data = reader.getData();
                                ParsableBitArray bitReader = new ParsableBitArray(data, data.length);
                                // The bit reader starts at the byte reader's current position,
                                // converted to bits.
                                bitReader.setPosition(reader.getPosition() * 8);
                                // Each record holds 5 floats. Each of the 5 columns keeps its own
                                // previous index in previousIndices.
                                float[] vertices = new float[vertexCount * 5];
                                int[] previousIndices = new int[5];
                                int vertexPosition = 0;
                                // each index is zigzag-encoded as a delta to the previous one
                                invalid: {
                                    for (int vertex = 0; vertex < vertexCount; vertex++) {
                                        for (int column = 0; column < 5; column++) {
                                            int read = bitReader.readBits(coordinateIndexBits);
                                            // Zigzag decoding maps reads 0, 1, 2 and 3 to 0, -1, 1
                                            // and -2. For example, previous index 10 and read 3
                                            // give 8.
                                            int coordinateIndex = (read >> 1 ^ -(read & 1)) + previousIndices[column];
                                            // A decoded index outside the coordinate table
                                            // invalidates the whole mesh.
                                            if (coordinateIndex >= coordinateCount || coordinateIndex < 0) {
                                                break invalid;
                                            }
                                            vertices[vertexPosition] = coordinates[coordinateIndex];
                                            previousIndices[column] = coordinateIndex;
                                            vertexPosition++;
                                        }
                                    }
                                    // Rounds the bit position up to the next byte boundary; for
                                    // example, 43 becomes 48.
                                    bitReader.setPosition(bitReader.getPosition() + 7 & ~7);
                                    int entryCount = bitReader.readBits(32);
                                    // each entry takes at least 48 bits of the remaining data
                                    long remainingBits = data.length * 8L - bitReader.getPosition();
                                    // 48 is the 8-bit texture id plus the 8-bit draw mode plus the
                                    // 32-bit index count. The check keeps a corrupt count from
                                    // sizing a huge array.
                                    if (entryCount < 0 || entryCount > remainingBits / 48) {
                                        break invalid;
                                    }
                                    SubMesh[] entries = new SubMesh[entryCount];
                                    for (int entry = 0; entry < entryCount; entry++) {
                                        int textureId = bitReader.readBits(8);
                                        int drawMode = bitReader.readBits(8);
                                        int indexCount = bitReader.readBits(32);
                                        // Caps each entry's index list at 128000 before the two
                                        // arrays are allocated.
                                        if (indexCount < 0 || indexCount > 128000) {
                                            break invalid;
                                        }
                                        int vertexIndexBits = (int) Math.ceil(Math.log(vertexCount * 2.0d) / log2);
                                        float[] vertexCoordinates = new float[indexCount * 3];
                                        float[] textureCoordinates = new float[indexCount * 2];
                                        int vertexIndex = 0;
                                        for (int index = 0; index < indexCount; index++) {
                                            int read = bitReader.readBits(vertexIndexBits);
                                            // The running vertex index restarts at 0 for each
                                            // entry and accumulates decoded deltas within it.
                                            vertexIndex = (read >> 1 ^ -(read & 1)) + vertexIndex;
                                            if (vertexIndex < 0 || vertexIndex >= vertexCount) {
                                                break invalid;
                                            }
                                            // The first three floats of each record go to
                                            // vertexCoordinates and the last two go to
                                            // textureCoordinates.
                                            int coordinateOffset = index * 3;
                                            int vertexOffset = vertexIndex * 5;
                                            vertexCoordinates[coordinateOffset] = vertices[vertexOffset];
                                            vertexCoordinates[coordinateOffset + 1] = vertices[vertexOffset + 1];
                                            vertexCoordinates[coordinateOffset + 2] = vertices[vertexOffset + 2];
                                            int textureOffset = index * 2;
                                            textureCoordinates[textureOffset] = vertices[vertexOffset + 3];
                                            textureCoordinates[textureOffset + 1] = vertices[vertexOffset + 4];
                                        }
                                        entries[entry] = new SubMesh(textureId, vertexCoordinates, textureCoordinates, drawMode);
                                    }
                                    mesh = new Mesh(entries);
                                    break parse;
                                }
                            }
                        }
                        // Reached when a count bound fails or any check breaks out of the invalid
                        // block.
                        mesh = null;
                    }
                    // One bad mesh discards every mesh collected so far.
                    if (mesh == null) {
                        return null;
                    }
                    meshes.add(mesh);
                }
                // Bit reads never advance the byte reader, so jumping to blockEnd is what moves
                // past a parsed mesh and past skipped blocks.
                reader.setPosition(blockEnd);
            }
            // An empty list means the blocks held no mesh tag.
            return meshes;
        }
        return null;
    }

    /**
     * With a null metadata, a single name returns the map's value itself, not a copy, and several
     * names are merged into a new TtmlStyle. A non-null metadata is merged in place and returned.
     * Null or empty names return the input unchanged.
     */
    public static TtmlStyle mergeByNames(TtmlStyle metadata, String[] strArr, Map map) {
        int i = 0;
        if (metadata == null) {
            if (strArr != null) {
                if (strArr.length == 1) {
                    return (TtmlStyle) map.get(strArr[0]);
                }
                if (strArr.length > 1) {
                    TtmlStyle metadata2 = new TtmlStyle();
                    int length = strArr.length;
                    while (i < length) {
                        metadata2.merge((TtmlStyle) map.get(strArr[i]));
                        i++;
                    }
                    return metadata2;
                }
            }
        } else if (strArr != null && strArr.length == 1) {
            metadata.merge((TtmlStyle) map.get(strArr[0]));
        } else if (strArr != null && strArr.length > 1) {
            int length2 = strArr.length;
            while (i < length2) {
                metadata.merge((TtmlStyle) map.get(strArr[i]));
                i++;
            }
        }
        return metadata;
    }

    /**
     * Refreshes the info before reading count, so the decision uses the refreshed count; a count
     * of zero returns the shared EMPTY instead of the argument.
     */
    public static Segment ifNonEmpty(Segment segment) {
        SegmentInfo segmentInfo = segment.info;
        segmentInfo.refresh();
        return segmentInfo.count > 0 ? segment : Segment.EMPTY;
    }

    /**
     * Throws NullPointerException with str as its message when obj is null; otherwise returns
     * without effect.
     */
    public static void requireNonNull(String str, Object obj) {
        if (obj == null) {
            throw new NullPointerException(str);
        }
    }

    public MediaUtils(int i) {}

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged. The
        // method never returns, and its RuntimeException return type only lets callers write throw
        // before the call.
        throw (T) thrown;
    }
}
