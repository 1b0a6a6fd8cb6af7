/*
 * Holds one mesh: byte sizes, layout flags, a boundary box, interleaved vertex floats, short
 * indices, separate texture coordinates and an optional Light. Loaders fill the public fields
 * directly or through setDataSize, and the scale and offset methods then edit positions in place,
 * locating each vertex by a stride computed from hasNormals and hasColors. Those methods return
 * this so calls chain, and they rely on totalVertexCnt matching the number of vertices actually in
 * vertexData.
 */
package com.samsung.android.nexus.egl.data;

import com.samsung.android.nexus.egl.object.Light;

public class ShapeData {
    public static final int OBJECT_HEADER_SIZE     = 6;     // indexDataSize, vertex, uv, hasNormal, hasColor, hasLight
    public static final int LIGHT_HEADER_SIZE      = 3;     // RGB
    public static final int BOUNDARY_HEADER_SIZE   = 6;     // left, right, bottom, top, far, near

    public static final int TEXTURE_ELEMENT_CNT    = 2;

    /**
     * Positions in the int header read by setDataSize.
     */
    public static final int IDX_INDEX_SIZE         = 0;
    public static final int IDX_VERTEX_SIZE        = 1;
    public static final int IDX_TEXTURE_COORD_SIZE = 2;
    public static final int IDX_HAS_NORMALS        = 3;
    public static final int IDX_HAS_COLORS         = 4;
    public static final int IDX_HAS_LIGHT          = 5;

    /**
     * Positions in the three-float light color block.
     */
    public static final int IDX_DIFFUSE_RED        = 0;
    public static final int IDX_DIFFUSE_GREEN      = 1;
    public static final int IDX_DIFFUSE_BLUE       = 2;

    /**
     * IDX_X to IDX_Z are offsets inside one vertex; IDX_LEFT to IDX_NEAR index boundaryData, where
     * ObjFileLoader stores the minimum z as far and the maximum z as near.
     */
    public static final int IDX_X                  = 0;
    public static final int IDX_Y                  = 1;
    public static final int IDX_Z                  = 2;
    public static final int IDX_LEFT               = 0;
    public static final int IDX_RIGHT              = 1;
    public static final int IDX_BOTTOM             = 2;
    public static final int IDX_TOP                = 3;
    public static final int IDX_FAR                = 4;
    public static final int IDX_NEAR               = 5;

    public static final int IDX_U                  = 0;
    public static final int IDX_V                  = 1;

    /**
     * Offsets of normal and color components within a vertex; the color offsets 6 to 9 assume
     * normals are present too.
     */
    public static final int IDX_NORMAL_X            = 3;
    public static final int IDX_NORMAL_Y            = 4;
    public static final int IDX_NORMAL_Z            = 5;

    public static final int IDX_COLOR_R            = 6;
    public static final int IDX_COLOR_G            = 7;
    public static final int IDX_COLOR_B            = 8;
    public static final int IDX_COLOR_A            = 9;

    /**
     * Byte lengths of the index, vertex and texture arrays, not element counts.
     */
    public int     indexDataSize;
    public int     vertexDataSize;
    public int     textureCoordDataSize;

    public boolean hasNormals;
    public boolean hasColors;
    public boolean hasLight;

    public float[] boundaryData;
    public float[] vertexData;
    public short[] indexData;
    public float[] textureCoordData;
    public Light light;

    /**
     * Number of vertices the editing methods walk; with the loaders' one-index-per-vertex layout
     * it equals the index count.
     */
    public int totalVertexCnt;

    /**
     * Starts from the default empty state and then copies, so fields that are null in other stay
     * null here.
     */
    public ShapeData(ShapeData other) {
        this.totalVertexCnt = 0;
        this.hasLight = false;
        this.hasNormals = false;
        this.hasColors = false;
        this.indexDataSize = 0;
        this.vertexDataSize = 0;
        this.textureCoordDataSize = 0;

        this.boundaryData = null;
        this.vertexData = null;
        this.indexData = null;
        this.textureCoordData = null;
        this.light = null;

        copyFrom(other);
    }

    public ShapeData() {
        this.hasLight = false;
        this.hasNormals = false;
        this.hasColors = false;
        this.indexDataSize = 0;
        this.vertexDataSize = 0;
        this.textureCoordDataSize = 0;

        this.boundaryData = null;
        this.vertexData = null;
        this.indexData = null;
        this.textureCoordData = null;
        this.light = null;
        this.totalVertexCnt = 0;
    }

    /**
     * Copies the scalars and clones each array, so edits to this copy's vertices leave other's
     * arrays untouched; the light is replaced by other.light.clone(). A null array in other leaves
     * this object's current array in place rather than clearing it, and a null other changes
     * nothing.
     */
    public void copyFrom(ShapeData other) {
        if (other == null) {
            return;
        }

        this.totalVertexCnt = other.totalVertexCnt;
        this.hasLight = other.hasLight;
        this.hasNormals = other.hasNormals;
        this.hasColors = other.hasColors;
        this.indexDataSize = other.indexDataSize;
        this.vertexDataSize = other.vertexDataSize;
        this.textureCoordDataSize = other.textureCoordDataSize;

        if (other.boundaryData != null) {
            this.boundaryData = other.boundaryData.clone();
        }
        if (other.vertexData != null) {
            this.vertexData = other.vertexData.clone();
        }
        if (other.indexData != null) {
            this.indexData = other.indexData.clone();
        }
        if (other.textureCoordData != null) {
            this.textureCoordData = other.textureCoordData.clone();
        }
        if (other.light != null) {
            this.light = other.light.clone();
        }
    }
    
    /**
     * Takes the header int array in IDX_ order; a null array or one shorter than six is ignored
     * and every field keeps its value. Flags are true only for the value 1, so 2 reads as false.
     */
    public void setDataSize(int[] sizeData) {
        if (sizeData == null) {
            return;
        }

        if (sizeData.length < OBJECT_HEADER_SIZE) {
            return;
        }

        hasLight = sizeData[IDX_HAS_LIGHT] == 1;
        hasNormals = sizeData[IDX_HAS_NORMALS] == 1;
        hasColors = sizeData[IDX_HAS_COLORS] == 1;
        indexDataSize = sizeData[IDX_INDEX_SIZE];
        vertexDataSize = sizeData[IDX_VERTEX_SIZE];
        textureCoordDataSize = sizeData[IDX_TEXTURE_COORD_SIZE];
    }

    /**
     * Floats per vertex: 3 for position, plus 3 for normals, plus 4 for colors, giving 3, 6, 7 or
     * 10.
     */
    private int getStrideSize() {
        int strideSize = hasNormals ? 6 : 3;
        strideSize += hasColors ? 4 : 0;

        return strideSize;
    }

    public ShapeData scaleX(float scale) {
        return scale(IDX_X, scale);
    }

    public ShapeData scaleY(float scale) {
        return scale(IDX_Y, scale);
    }

    public ShapeData scaleZ(float scale) {
        return scale(IDX_Z, scale);
    }

    /**
     * Multiplies one component of each vertex in place; with stride 6 the y of vertex 2 is slot 2
     * * 6 + 1 = 13. A null vertexData makes it a no-op.
     */
    private ShapeData scale(int dir, float scale) {
        if (vertexData == null) {
            return this;
        }

        int strideSize = getStrideSize();
        for (int i = 0; i < totalVertexCnt; i++) {
            vertexData[i * strideSize + dir] *= scale;
        }

        return this;
    }

    /**
     * Scales all three axes in one pass; scaling by 2, 1, 1 turns a vertex at (1, 3, 0) into (2,
     * 3, 0). Normals and colors are not touched.
     */
    public ShapeData scale(float scaleX, float scaleY, float scaleZ) {
        if (vertexData == null) {
            return this;
        }

        int baseIdx;
        int strideSize = getStrideSize();
        for (int i = 0; i < totalVertexCnt; i++) {
            baseIdx = i * strideSize;
            vertexData[baseIdx + IDX_X] *= scaleX;
            vertexData[baseIdx + IDX_Y] *= scaleY;
            vertexData[baseIdx + IDX_Z] *= scaleZ;
        }

        return this;
    }

    public ShapeData offsetX(float offset) {
        return offset(IDX_X, offset);
    }

    public ShapeData offsetY(float offset) {
        return offset(IDX_Y, offset);
    }

    public ShapeData offsetZ(float offset) {
        return offset(IDX_Z, offset);
    }

    /**
     * Adds the offset to one component of each vertex, found the same way as in the single-axis
     * scale.
     */
    private ShapeData offset(int dir, float offset) {
        if (vertexData == null) {
            return this;
        }

        int strideSize = getStrideSize();
        for (int i = 0; i < totalVertexCnt; i++) {
            vertexData[i * strideSize + dir] += offset;
        }

        return this;
    }

    /**
     * Translates every vertex; offsetting by (0, 0, -1) moves (1, 3, 0) to (1, 3, -1). Neither
     * this nor any scale method updates boundaryData.
     */
    public ShapeData offset(float offsetX, float offsetY, float offsetZ) {
        if (vertexData == null) {
            return this;
        }

        int baseIdx;
        int strideSize = getStrideSize();
        for (int i = 0; i < totalVertexCnt; i++) {
            baseIdx = i * strideSize;
            vertexData[baseIdx + IDX_X] += offsetX;
            vertexData[baseIdx + IDX_Y] += offsetY;
            vertexData[baseIdx + IDX_Z] += offsetZ;
        }

        return this;
    }

    /**
     * Reads all six boundary entries, so boundaryData must be set and hold at least six floats.
     */
    public String toBoundaryString() {
        return "Boundary l = " + boundaryData[IDX_LEFT] +
                ", r = " + boundaryData[IDX_RIGHT] +
                ", b = " + boundaryData[IDX_BOTTOM] +
                ", t = " + boundaryData[IDX_TOP] +
                ", f = " + boundaryData[IDX_FAR] +
                ", n = " + boundaryData[IDX_NEAR];
    }
}
