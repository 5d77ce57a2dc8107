package app.media.util;

import com.rennetia.app.pelrito.RBApplication;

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

import fa.Intrinsics;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.Inflater;

import segment.Segment;
import segment.SegmentInfo;

import platform.SdkVersion;
import platform.SuppressedMethods;

/**
 * Static holder for shared media helpers and for application-wide references set elsewhere.
 */
public abstract class MediaUtils {
    public static volatile boolean initialized;

    public static RBApplication application;

    public static CoreContext coreContext;

    public MediaUtils() {}

    /**
     * Self-suppression is skipped, because Throwable.addSuppressed rejects its own instance. When
     * the SDK version is unknown or 19 or higher, the direct call is used; below that, the
     * reflective method is used if present, and otherwise the exception is dropped. Any failure is
     * rethrown unchecked.
     */
    public static void addSuppressedSafely(Throwable t, Throwable exception) {
        try {
            Intrinsics.checkNotNullParameter("<this>", t);
            Intrinsics.checkNotNullParameter("exception", exception);
            if (t != exception) {
                Integer num = SdkVersion.sdkVersion;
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
            throw sneakyThrow(th);
        }
    }

    /**
     * Maps an EXIF orientation value to clockwise degrees: 3 gives 180, 6 gives 90, and 8 gives
     * 270. Every other value, mirrored ones included, gives 0.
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
     * Maps a single-bit flag to its bit position, for example 1 to 0, 16 to 4 and 256 to 8. A
     * value of 0, a combined flag or a higher bit throws.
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
                                            throw new IllegalArgumentException(o3.StringUtil.messageWithValue(i, "type needs to be >= FIRST and <= LAST, type="));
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
     * the earlier segments. Long.MIN_VALUE + 1 means no seek time, which starts at segment 0.
     */
    public static void emitSegmentsForSeek(Subtitle segmentIndex, SubtitleParser.OutputOptions seekRequest, Consumer consumer) {
        int i;
        boolean z;
        long j2 = seekRequest.startTimeUs;
        if (j2 == -9223372036854775807L) {
            i = 0;
        } else {
            int findSegmentIndex = segmentIndex.getNextEventTimeIndex(j2);
            // A result of -1 is treated as past the last segment, so the forward loop below emits
            // nothing.
            if (findSegmentIndex == -1) {
                findSegmentIndex = segmentIndex.getEventTimeCount();
            }
            // When the segment before the found index starts exactly at the seek time, playback
            // starts from that segment instead.
            i = (findSegmentIndex <= 0 || segmentIndex.getEventTime(findSegmentIndex - 1) != j2) ? findSegmentIndex : findSegmentIndex - 1;
        }
        if (j2 == -9223372036854775807L || i >= segmentIndex.getEventTimeCount()) {
            z = false;
        } else {
            List matchingSamples2 = segmentIndex.getCues(j2);
            long startTimeUs = segmentIndex.getEventTime(i);
            if (matchingSamples2.isEmpty()) {
                z = false;
            } else {
                long j3 = seekRequest.startTimeUs;
                // A seek time before the start of segment i yields a leading partial chunk from
                // timeUs up to that start. z records that this chunk was emitted.
                if (j3 < startTimeUs) {
                    consumer.accept(new CuesWithTiming(matchingSamples2, j3, startTimeUs - j3));
                    z = true;
                } else {
                    z = false;
                }
            }
        }
        for (int i2 = i; i2 < segmentIndex.getEventTimeCount(); i2++) {
            emitSegment(segmentIndex, i2, consumer);
        }
        // With wrap-around and z set, i steps back one, so segment i-1 is emitted last as a
        // partial chunk that ends at timeUs. For example, with starts 0, 1000 and 2000, seek 1500
        // and i = 2, the order is (1500, 500), segment 2, segment 0, then (1000, 500).
        if (seekRequest.outputAllCues) {
            if (z) {
                i--;
            }
            for (int i3 = 0; i3 < i; i3++) {
                emitSegment(segmentIndex, i3, consumer);
            }
            if (z) {
                List matchingSamples3 = segmentIndex.getCues(j2);
                long startTimeUs2 = segmentIndex.getEventTime(i);
                long startTimeUs3 = j2 - segmentIndex.getEventTime(i);
                consumer.accept(new CuesWithTiming(matchingSamples3, startTimeUs2, startTimeUs3));
            }
        }
    }

    /**
     * The duration is the next start minus this start. The last index has no successor, so it must
     * have no matching samples or it throws. Chunks with zero or negative duration are skipped.
     */
    public static void emitSegment(Subtitle segmentIndex, int i, Consumer consumer) {
        long startTimeUs = segmentIndex.getEventTime(i);
        List matchingSamples = segmentIndex.getCues(startTimeUs);
        if (!matchingSamples.isEmpty()) {
            if (i == segmentIndex.getEventTimeCount() - 1) {
                throw new IllegalStateException();
            }
            long startTimeUs2 = segmentIndex.getEventTime(i + 1) - segmentIndex.getEventTime(i);
            if (startTimeUs2 > 0) {
                consumer.accept(new CuesWithTiming(matchingSamples, startTimeUs, startTimeUs2));
            }
        }
    }

    public static ArrayList parseCompressedBlocks(ParsableByteArray binaryReader) {
        ParsableByteArray reader = binaryReader;
        // Parsing happens only when the first byte is 0; every other reader gives null.
        if (binaryReader.readUnsignedByte() == 0) {
            binaryReader.skipBytes(7);
            int readInt = binaryReader.readInt();
            if (readInt == 1684433976) {
                reader = new ParsableByteArray();
                // Raw deflate with no zlib header. end() runs on every path, including exceptions,
                // to release the native buffers.
                Inflater inflater = new Inflater(true);
                boolean inflate;
                try {
                    inflate = Util.inflate(binaryReader, reader, inflater);
                } catch (Throwable th) {
                    inflater.end();
                    throw th;
                }
                if (!inflate) {
                    inflater.end();
                    return null;
                }
                inflater.end();
            } else if (readInt != 1918990112) {
                return null;
            }
            ArrayList arrayList = new ArrayList();
            int i = reader.getPosition();
            int i2 = reader.limit();
            int readInt2;
            // Each block begins with its length measured from its own start, so a block at 100
            // with length 40 ends at 140. A length that does not advance or runs past the end
            // returns null, which also rules out an endless loop.
            for (; i < i2; i = readInt2) {
                readInt2 = reader.readInt() + i;
                if (readInt2 <= i || readInt2 > i2) {
                    return null;
                }
                // Only one block type is decoded; other blocks are skipped by the seek at the end
                // of the loop.
                if (reader.readInt() == 1835365224) {
                    int readInt3 = reader.readInt();
                    Mesh table;
                    parse: {
                        // The caps of 10000 values, 32000 records and 128000 indices per entry
                        // bound the arrays allocated from counts read off the stream.
                        if (readInt3 >= 0 && readInt3 <= 10000) {
                            float[] fArr = new float[readInt3];
                            for (int i3 = 0; i3 < readInt3; i3++) {
                                fArr[i3] = Float.intBitsToFloat(reader.readInt());
                            }
                            int readInt4 = reader.readInt();
                            if (readInt4 >= 0 && readInt4 <= 32000) {
                                double log2 = Math.log(2.0d);
                                // Bits per index are ceil(log2(2 * count)), which leaves room for
                                // the zigzag sign bit. For example, 100 values give log2(200) ≈
                                // 7.64, so 8 bits.
                                int ceil = (int) Math.ceil(Math.log(readInt3 * 2.0d) / log2);
                                byte[] bArr2 = reader.getData();
                                ParsableBitArray bitReader = new ParsableBitArray(bArr2, bArr2.length);
                                // Bit positions are byte offsets times 8.
                                bitReader.setPosition(reader.getPosition() * 8);
                                // Each record holds 5 floats. Each of the 5 columns keeps its own
                                // previous index in iArr.
                                float[] fArr2 = new float[readInt4 * 5];
                                int[] iArr = new int[5];
                                int i4 = 0;
                                // each index is zigzag-encoded as a delta to the previous one
                                invalid: {
                                    for (int i5 = 0; i5 < readInt4; i5++) {
                                        for (int i6 = 0; i6 < 5; i6++) {
                                            int read = bitReader.readBits(ceil);
                                            // Zigzag decoding maps 0, 1, 2 and 3 to 0, -1, 1 and
                                            // -2.
                                            int i7 = (read >> 1 ^ -(read & 1)) + iArr[i6];
                                            // A single out-of-range index discards the whole
                                            // block, and the method returns null.
                                            if (i7 >= readInt3 || i7 < 0) {
                                                break invalid;
                                            }
                                            fArr2[i4] = fArr[i7];
                                            iArr[i6] = i7;
                                            i4++;
                                        }
                                    }
                                    // Rounds up to the next byte boundary, so bit 13 becomes 16.
                                    bitReader.setPosition(bitReader.getPosition() + 7 & ~7);
                                    int read2 = bitReader.readBits(32);
                                    // each entry takes at least 48 bits of the remaining data
                                    long remainingBits = bArr2.length * 8L - bitReader.getPosition();
                                    if (read2 < 0 || read2 > remainingBits / 48) {
                                        break invalid;
                                    }
                                    SubMesh[] tableEntryArr = new SubMesh[read2];
                                    for (int i8 = 0; i8 < read2; i8++) {
                                        int read3 = bitReader.readBits(8);
                                        int read4 = bitReader.readBits(8);
                                        int read5 = bitReader.readBits(32);
                                        if (read5 < 0 || read5 > 128000) {
                                            break invalid;
                                        }
                                        // Entry indices point into the records, so they are sized
                                        // from the record count.
                                        int ceil2 = (int) Math.ceil(Math.log(readInt4 * 2.0d) / log2);
                                        float[] fArr3 = new float[read5 * 3];
                                        float[] fArr4 = new float[read5 * 2];
                                        int i10 = 0;
                                        for (int i9 = 0; i9 < read5; i9++) {
                                            int read6 = bitReader.readBits(ceil2);
                                            // Here the delta runs across the whole entry, not per
                                            // column.
                                            i10 = (read6 >> 1 ^ -(read6 & 1)) + i10;
                                            if (i10 < 0 || i10 >= readInt4) {
                                                break invalid;
                                            }
                                            // The first three floats of each record go to fArr3
                                            // and the last two go to fArr4.
                                            int i13 = i9 * 3;
                                            int i14 = i10 * 5;
                                            fArr3[i13] = fArr2[i14];
                                            fArr3[i13 + 1] = fArr2[i14 + 1];
                                            fArr3[i13 + 2] = fArr2[i14 + 2];
                                            int i15 = i9 * 2;
                                            fArr4[i15] = fArr2[i14 + 3];
                                            fArr4[i15 + 1] = fArr2[i14 + 4];
                                        }
                                        tableEntryArr[i8] = new SubMesh(read3, fArr3, fArr4, read4);
                                    }
                                    table = new Mesh(tableEntryArr);
                                    break parse;
                                }
                            }
                        }
                        table = null;
                    }
                    if (table == null) {
                        return null;
                    }
                    arrayList.add(table);
                }
                // Jumps to the declared end of the block, whatever the decoding consumed.
                reader.setPosition(readInt2);
            }
            return arrayList;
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

    public static Segment ifNonEmpty(Segment segment) {
        SegmentInfo segmentInfo = segment.info;
        // count is refreshed before it is checked; a count of 0 gives the shared Segment.EMPTY.
        segmentInfo.refresh();
        return segmentInfo.count > 0 ? segment : Segment.EMPTY;
    }

    public static void requireNonNull(String str, Object obj) {
        if (obj == null) {
            throw new NullPointerException(str);
        }
    }

    public MediaUtils(int i) {}

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write throw sneakyThrow(t), so the
        // compiler sees that path end. The method itself never returns.
        throw (T) thrown;
    }
}
