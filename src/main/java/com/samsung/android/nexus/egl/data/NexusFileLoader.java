/*
 * Reads a binary mesh from a raw resource or stream into a ShapeData, in a fixed order: six
 * little-endian ints of header (byte sizes of the index, vertex and texture-coordinate blocks,
 * then the normal, color and light flags), six boundary floats, three diffuse light floats only
 * when the light flag is set, and then the index shorts, vertex floats and texture floats.
 * parseData drives that order and loadDataBuffer decodes each block, so each call picks up the
 * stream where the previous one stopped. parseData closes the stream once every block is read.
 */
package com.samsung.android.nexus.egl.data;

import android.content.Context;

import com.samsung.android.nexus.base.utils.Log;
import com.samsung.android.nexus.egl.object.Light;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NexusFileLoader {
    private static final String TAG = NexusFileLoader.class.getSimpleName();

    public static final int TYPE_SHORT      = 0;
    public static final int TYPE_FLOAT      = 1;
    public static final int TYPE_INT        = 2;

    public static final int BYTES_PER_SHORT = 2;
    public static final int BYTES_PER_FLOAT = 4;
    public static final int BYTES_PER_INT   = 4;

    /**
     * Opens the raw resource and hands it to the stream overload, which closes it.
     */
    public static ShapeData parseData(Context context, int resourceId) {
        if (context == null || resourceId < 0) {
            return null;
        }

        InputStream inputStream = context.getResources().openRawResource(resourceId);
        return parseData(context, inputStream);
    }

    public static ShapeData parseData(Context context, InputStream inputStream) {
        if (context == null || inputStream == null) {
            return null;
        }

        Log.d(TAG, "parse data start.");
        ShapeData data = new ShapeData();
        int[] headerSizeData = new int[ShapeData.OBJECT_HEADER_SIZE];
        loadDataBuffer(inputStream, TYPE_INT, headerSizeData, headerSizeData.length * BYTES_PER_INT);
        data.setDataSize(headerSizeData);
        // Each index is one short, so a 36-byte index block gives a count of 18.
        data.totalVertexCnt = data.indexDataSize / BYTES_PER_SHORT;

        data.boundaryData = new float[ShapeData.BOUNDARY_HEADER_SIZE];
        loadDataBuffer(inputStream, TYPE_FLOAT, data.boundaryData, data.boundaryData.length * BYTES_PER_FLOAT);

        if (data.hasLight) {
            // For light color data
            data.light = new Light();
            // These three floats sit between the boundary block and the index block, so they must
            // be read here for the later blocks to line up.
            float[] lightColorBuffer = new float[3];
            loadDataBuffer(inputStream, TYPE_FLOAT, lightColorBuffer, lightColorBuffer.length * BYTES_PER_FLOAT);
            data.light.setDiffuseColor(lightColorBuffer[0], lightColorBuffer[1], lightColorBuffer[2]);
        }

        // Load index
        data.indexData = new short[data.indexDataSize / BYTES_PER_SHORT];
        // Load vertex
        data.vertexData = new float[data.vertexDataSize / BYTES_PER_FLOAT];
        // Load text coordinate
        data.textureCoordData = new float[data.textureCoordDataSize / BYTES_PER_FLOAT];

        // The header's byte sizes are used directly as read lengths, and each array was sized to
        // that byte size divided by its element width.
        loadDataBuffer(inputStream, TYPE_SHORT, data.indexData, data.indexDataSize);
        loadDataBuffer(inputStream, TYPE_FLOAT, data.vertexData, data.vertexDataSize);
        loadDataBuffer(inputStream, TYPE_FLOAT, data.textureCoordData, data.textureCoordDataSize);

        try {
            inputStream.close();
        } catch (IOException e) {
            Log.e(TAG, "Close input stream in parse data error.", e);
        }
        Log.d(TAG, "parse data end");
        return data;
    }

    /**
     * Reads exactly dataSize bytes and decodes them as shorts, floats or ints into the given
     * array, whose runtime type must match dataType; any type other than short or float is decoded
     * as int. On a read failure the error is logged and the buffer, still zero where nothing was
     * read, is decoded anyway.
     */
    private static void loadDataBuffer(InputStream inputStream, int dataType, Object data, int dataSize) {
        if (inputStream == null) {
            return;
        }

        byte[] byteData = new byte[dataSize];
        try {
            // One read may return fewer bytes than asked, so read until the block is full.
            new DataInputStream(inputStream).readFully(byteData);
        } catch (IOException e) {
            Log.e(TAG, "Load data buffer error.", e);
        }

        ByteBuffer byteBuffer = ByteBuffer.wrap(byteData);
        // The binary format stores values little-endian, while ByteBuffer defaults to big-endian.
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        if (dataType == TYPE_SHORT) {
            byteBuffer.asShortBuffer().get((short[]) data);
        } else if (dataType == TYPE_FLOAT) {
            byteBuffer.asFloatBuffer().get((float[]) data);
        } else {
            byteBuffer.asIntBuffer().get((int[]) data);
        }
        byteBuffer.clear();
    }
}
