/*
 * Asks an ordered list of ImageHeaderParser objects for an image's orientation or its ImageType,
 * reading from a ParcelFileDescriptorRewinder, an InputStream or a ByteBuffer. Each public
 * overload wraps its source in a callback that runs one parser and then returns the source to its
 * start. parseOrientation or parseType then runs that callback over the list until a parser gives
 * a known answer. Streams borrow buffers from the shared ArrayPool. The InputStream overloads mark
 * the stream once before any parser runs and reset it after each one.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import com.bumptech.glide.util.ByteBufferUtil;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public abstract class ImageHeaderParserUtils {

    /**
     * Runs one parser against the source captured by the anonymous implementation; a result of -1
     * means no orientation was found.
     */
    private interface OrientationCallback {
        int parse(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Type counterpart of OrientationCallback; a result of UNKNOWN means no answer, and the search
     * moves on to the next parser.
     */
    private interface TypeCallback {
        ImageHeaderParser.ImageType parse(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Opens a new buffered stream over the freshly rewound descriptor for every parser, because an
     * earlier parser may have moved the file offset.
     */
    public static int getOrientation(List list, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final ArrayPool arrayPool) throws IOException {
        return parseOrientation(list, new OrientationCallback() {
            @Override
            public int parse(ImageHeaderParser imageHeaderParser) throws IOException {
                RecyclableBufferedInputStream recyclableStream = null;
                try {
                    recyclableStream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    return imageHeaderParser.getOrientation(recyclableStream, arrayPool);
                } finally {
                    if (recyclableStream != null) {
                        // Returns the stream's pooled buffer to arrayPool; the null check covers a
                        // failure in rewindAndGet or in the stream constructor before assignment.
                        recyclableStream.release();
                    }
                    // Rewinds again after the parser, even when it threw, so the next parser and
                    // the caller see the descriptor at its start.
                    parcelFileDescriptorRewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * Checks parsers in list order and returns the first result other than -1; later parsers are
     * not called. Example: results -1 then 6 give 6. An empty list, or every parser giving -1,
     * yields -1. An IOException from any parser stops the loop and propagates.
     */
    private static int parseOrientation(List list, OrientationCallback orientationCallback) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int orientation = orientationCallback.parse((ImageHeaderParser) list.get(i));
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * Same first-answer search as parseOrientation, with UNKNOWN as the no-answer value and as the
     * result for an empty list.
     */
    private static ImageHeaderParser.ImageType parseType(List list, TypeCallback typeCallback) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type = typeCallback.parse((ImageHeaderParser) list.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static int getOrientation(List list, final InputStream inputStream, final ArrayPool arrayPool) throws IOException {
        // A null stream skips all parsers and reports no orientation.
        if (inputStream == null) {
            return -1;
        }
        // reset() below needs mark support, so a stream lacking it is wrapped in a
        // RecyclableBufferedInputStream that takes arrayPool; a stream that already supports marks
        // is used as is.
        final InputStream recyclableStream = !inputStream.markSupported() ? new RecyclableBufferedInputStream(inputStream, arrayPool) : inputStream;
        // 5 MB read limit so the stream can be reset before each parser
        recyclableStream.mark(5242880);
        return parseOrientation(list, new OrientationCallback() {
            @Override
            public int parse(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(recyclableStream, arrayPool);
                } finally {
                    // Goes back to the mark after success or failure, so each parser starts
                    // reading at the same byte.
                    recyclableStream.reset();
                }
            }
        });
    }

    /**
     * Uses the same per-parser stream and descriptor rewinding as the descriptor getOrientation,
     * but calls getType, which takes no arrayPool.
     */
    public static ImageHeaderParser.ImageType getType(List list, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final ArrayPool arrayPool) throws IOException {
        return parseType(list, new TypeCallback() {
            @Override
            public ImageHeaderParser.ImageType parse(ImageHeaderParser imageHeaderParser) throws IOException {
                RecyclableBufferedInputStream recyclableStream = null;
                try {
                    recyclableStream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    return imageHeaderParser.getType(recyclableStream);
                } finally {
                    if (recyclableStream != null) {
                        recyclableStream.release();
                    }
                    parcelFileDescriptorRewinder.rewindAndGet();
                }
            }
        });
    }

    public static int getOrientation(List list, final ByteBuffer byteBuffer, final ArrayPool arrayPool) throws IOException {
        // A null buffer returns -1 without consulting any parser.
        if (byteBuffer == null) {
            return -1;
        }
        return parseOrientation(list, new OrientationCallback() {
            @Override
            public int parse(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(byteBuffer, arrayPool);
                } finally {
                    // Runs after every parser, including one that threw, so the next parser sees
                    // the buffer from its start.
                    ByteBufferUtil.rewind(byteBuffer);
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType getType(List list, final InputStream inputStream, final ArrayPool arrayPool) throws IOException {
        // Null input gives UNKNOWN, matching the -1 returned by getOrientation.
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        final InputStream recyclableStream = !inputStream.markSupported() ? new RecyclableBufferedInputStream(inputStream, arrayPool) : inputStream;
        // 5 MB read limit so the stream can be reset before each parser
        recyclableStream.mark(5242880);
        return parseType(list, new TypeCallback() {
            @Override
            public ImageHeaderParser.ImageType parse(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(recyclableStream);
                } finally {
                    recyclableStream.reset();
                }
            }
        });
    }

    /**
     * Unlike the other overloads, this takes no ArrayPool, because getType(ByteBuffer) is called
     * without one.
     */
    public static ImageHeaderParser.ImageType getType(List list, final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return parseType(list, new TypeCallback() {
            @Override
            public ImageHeaderParser.ImageType parse(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(byteBuffer);
                } finally {
                    ByteBufferUtil.rewind(byteBuffer);
                }
            }
        });
    }
}
