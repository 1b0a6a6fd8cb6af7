/*
 * Parses Wavefront OBJ text into a ShapeData by collecting positions, texture coordinates, normals
 * and face corners line by line, then expanding each face corner into its own vertex so the index
 * array is simply 0, 1, 2 and so on. With sameBuffer true, positions and any normals are
 * interleaved in vertexData and texture coordinates go to a separate array; with false, only
 * positions are written. The overloads without the flag pass true. Parsing also tracks the
 * position bounding box in boundaryData, and a read or number error returns null.
 */
package com.samsung.android.nexus.egl.data;

import android.content.Context;

import com.samsung.android.nexus.base.utils.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ObjFileLoader extends NexusFileLoader {
    private static final String TAG = ObjFileLoader.class.getSimpleName();

    /**
     * Floats per position, color, normal and texture entry; used to turn 1-based OBJ indices into
     * list offsets.
     */
    public static final int POSITION_ELEMENT_CNT = 3;
    public static final int COLOR_ELEMENT_CNT    = 4;
    public static final int NORMAL_ELEMENT_CNT   = 3;
    public static final int TEXTURE_ELEMENT_CNT  = 2;

    public static ShapeData parseData(Context context, int resourceId) {
        if (context == null || resourceId < 0) {
            return null;
        }

        InputStream inputStream = context.getResources().openRawResource(resourceId);
        return parseData(context, inputStream, true);
    }

    /**
     * Same as the two-argument form, but lets the caller choose between the interleaved layout and
     * positions only.
     */
    public static ShapeData parseData(Context context, int resourceId, boolean sameBuffer) {
        if (context == null || resourceId < 0) {
            return null;
        }

        InputStream inputStream = context.getResources().openRawResource(resourceId);
        return parseData(context, inputStream, sameBuffer);
    }

    public static ShapeData parseData(Context context, InputStream inputStream) {
        return parseData(context, inputStream, true);
    }

    public static ShapeData parseData(Context context, InputStream inputStream, boolean sameBuffer) {
        if (context == null || inputStream == null) {
            return null;
        }

        Log.i(TAG, "Start to load 3D object file");
        ShapeData data = new ShapeData();

        String readTemp;
        String[] splitStrData;
        // Counts only lines that reach the keyword checks, since skipped lines continue before the
        // increment; it appears only in error logs.
        int line = 0;

        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

        // The position, normal and texture lists grow by three, three and two floats per OBJ
        // entry, and each index list gets one entry per face corner.
        ArrayList<Float> position_data = new ArrayList<>();
        ArrayList<Float> color_data = new ArrayList<>();
        ArrayList<Float> normal_data = new ArrayList<>();
        ArrayList<Float> texture_data = new ArrayList<>();
        ArrayList<Short> position_index = new ArrayList<>();
        ArrayList<Integer> normal_index = new ArrayList<>();
        ArrayList<Integer> texture_index = new ArrayList<>();
        float x, y, z;
        // Holds min x, max x, min y, max y, min z, max z in that order.
        data.boundaryData = new float[ShapeData.BOUNDARY_HEADER_SIZE];///< lrbtfn

        // The reader is closed on every path, which also closes the input stream.
        try (bufferedReader) {
            while ((readTemp = bufferedReader.readLine()) != null) {
                splitStrData = readTemp.split(" ");

                // Splitting is on single spaces. Lines with fewer than four tokens are skipped,
                // except "vt" lines, which need only three.
                if (splitStrData.length < ("vt".equals(splitStrData[0]) ? 3 : 4)) {
                    continue;
                }

                // A v line supplies x, y and z; any further tokens are ignored.
                if ("v".equals(splitStrData[0])) {
                    x = Float.parseFloat(splitStrData[1]);
                    y = Float.parseFloat(splitStrData[2]);
                    z = Float.parseFloat(splitStrData[3]);
                    position_data.add(x);
                    position_data.add(y);
                    position_data.add(z);

                    // Calculate boundary. The first vertex sets every side.
                    boolean first = position_data.size() == POSITION_ELEMENT_CNT;
                    if (first || x < data.boundaryData[0]) {
                        data.boundaryData[0] = x;
                    }
                    if (first || x > data.boundaryData[1]) {
                        data.boundaryData[1] = x;
                    }
                    if (first || y < data.boundaryData[2]) {
                        data.boundaryData[2] = y;
                    }
                    if (first || y > data.boundaryData[3]) {
                        data.boundaryData[3] = y;
                    }
                    if (first || z < data.boundaryData[4]) {
                        data.boundaryData[4] = z;
                    }
                    if (first || z > data.boundaryData[5]) {
                        data.boundaryData[5] = z;
                    }
                } else if ("f".equals(splitStrData[0])) {
                    if (splitStrData.length > 4) {
                        Log.e(TAG, "!!!!! Has quad data !!!!!!");
                    }

                    for (int i = 1; i < 4; ++i) {
                        // Each corner is read as position/texture/normal, all 1-based; for "3/5/2"
                        // the lists get 3, 5 and 2.
                        String[] indexString = splitStrData[i].split("/");
                        // Position index
                        if (indexString[0] != null && !indexString[0].isEmpty()) {
                            // Position indices are kept as shorts and the others as ints; a
                            // position index outside the short range raises NumberFormatException
                            // and the whole parse returns null.
                            position_index.add(Short.parseShort(indexString[0]));
                        } else {
                            Log.e(TAG, "Wrong value line = " + line +", value = " + indexString[0]);
                        }

                        // Texture index
                        if (indexString[1] != null && !indexString[1].isEmpty()) {
                            texture_index.add(Integer.parseInt(indexString[1]));
                        } else {
                            Log.e(TAG, "Wrong value line = " + line +", value = " + indexString[1]);
                        }

                        // Normal index
                        if (indexString[2] != null && !indexString[2].isEmpty()) {
                            normal_index.add(Integer.parseInt(indexString[2]));
                        } else {
                            Log.e(TAG, "Wrong value line = " + line +", value = " + indexString[2]);
                        }
                    }
                    // Each face contributes three vertices to the expanded mesh.
                    data.totalVertexCnt += 3;
                } else if ("vt".equals(splitStrData[0])) {
                    x = Float.parseFloat(splitStrData[1]);
                    y = Float.parseFloat(splitStrData[2]);
                    // The v coordinate is flipped, so 0.25 is stored as 0.75.
                    z = 1 - y;
                    texture_data.add(x);
                    texture_data.add(z);
                } else if ("vn".equals(splitStrData[0])) {
                    x = Float.parseFloat(splitStrData[1]);
                    y = Float.parseFloat(splitStrData[2]);
                    z = Float.parseFloat(splitStrData[3]);
                    normal_data.add(x);
                    normal_data.add(y);
                    normal_data.add(z);
                }

                line++;
            }
            inputStream.close();
        } catch (IOException | NumberFormatException e) {
            // Any read error or unparsable number abandons the whole mesh and returns null; the
            // try still closes the reader.
            Log.e(TAG, "Parsing error line = " + line, e);
            return null;
        }

        Log.i(TAG, "Total loaded vertices = " + data.totalVertexCnt);
        Log.i(TAG, data.toBoundaryString());

        // Interleaved layout: each vertex holds x, y, z, then nx, ny, nz when normals were read,
        // then four color floats when colors were read; texture coordinates use their own array.
        if (sameBuffer) {
            data.hasNormals = normal_data.size() > 0;
            data.hasColors = color_data.size() > 0;
            data.hasLight = false;

            // The stride is 3, 6, 7 or 10 floats, the same stride ShapeData computes from these
            // flags when scaling or offsetting.
            int totalElement = data.hasNormals ? 6 : 3;
            totalElement += data.hasColors ? 4 : 0;

            data.indexData = new short[data.totalVertexCnt];
            data.vertexData = new float[data.totalVertexCnt * totalElement];
            data.textureCoordData = new float[data.totalVertexCnt * 2];

            // Byte sizes are derived from the array lengths, so they describe these buffers the
            // same way the binary header does.
            data.indexDataSize = data.indexData.length * BYTES_PER_SHORT;
            data.vertexDataSize = data.vertexData.length * BYTES_PER_FLOAT;
            data.textureCoordDataSize = data.textureCoordData.length * BYTES_PER_FLOAT;

            int p_index, vp_index;

            for (int i = 0; i < data.totalVertexCnt; ++i) {
                // Every corner is its own vertex, so its index is just its position; the short
                // cast keeps the value only while i is at most 32767.
                data.indexData[i] = (short) i;

                // OBJ indices start at 1: position index 2 gives p_index (2 - 1) * 3 = 3, the
                // start of the second x, y, z triple.
                p_index = (position_index.get(i) - 1) * POSITION_ELEMENT_CNT;
                vp_index = i * totalElement;
                data.vertexData[vp_index] = position_data.get(p_index);
                data.vertexData[vp_index + 1] = position_data.get(p_index + 1);
                data.vertexData[vp_index + 2] = position_data.get(p_index + 2);

                if (data.hasNormals) {
                    // Without colors the stride is 6, so vertex 1 starts at slot 6 and its normal
                    // fills slots 9 to 11.
                    p_index = (normal_index.get(i) - 1) * NORMAL_ELEMENT_CNT;
                    vp_index = i * totalElement;
                    data.vertexData[vp_index + 3] = normal_data.get(p_index);
                    data.vertexData[vp_index + 4] = normal_data.get(p_index + 1);
                    data.vertexData[vp_index + 5] = normal_data.get(p_index + 2);
                }

                // Texture lookups run for every corner, so in this layout each corner needs a
                // texture index with a matching pair in the texture list.
                p_index = (texture_index.get(i) - 1) * TEXTURE_ELEMENT_CNT;
                vp_index = i * TEXTURE_ELEMENT_CNT;
                data.textureCoordData[vp_index] = texture_data.get(p_index);
                data.textureCoordData[vp_index + 1] = texture_data.get(p_index + 1);
            }

        } else {
            // Positions-only layout: the flags are cleared, the stride is 3, and textureCoordData
            // is left null with size 0.
            data.hasNormals = false;
            data.hasColors = false;
            data.hasLight = false;

            data.indexData = new short[data.totalVertexCnt];
            data.vertexData = new float[data.totalVertexCnt * POSITION_ELEMENT_CNT];

            data.indexDataSize = data.indexData.length * BYTES_PER_SHORT;
            data.vertexDataSize = data.vertexData.length * BYTES_PER_FLOAT;
            data.textureCoordDataSize = 0;

            int p_index, vp_index;
            for (int i = 0; i < data.totalVertexCnt; ++i) {
                data.indexData[i] = (short) i;

                p_index = (position_index.get(i) - 1) * POSITION_ELEMENT_CNT;
                vp_index = i * POSITION_ELEMENT_CNT;
                data.vertexData[vp_index] = position_data.get(p_index);
                data.vertexData[vp_index + 1] = position_data.get(p_index + 1);
                data.vertexData[vp_index + 2] = position_data.get(p_index + 2);
            }

        }

        Log.i(TAG, "Finished to load 3D object file");
        return data;
    }
}
