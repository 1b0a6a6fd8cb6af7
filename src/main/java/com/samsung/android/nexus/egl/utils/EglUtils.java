package com.samsung.android.nexus.egl.utils;

import static android.opengl.GLES20.GL_CLAMP_TO_EDGE;
import static android.opengl.GLES20.GL_LINEAR;
import static android.opengl.GLES20.GL_TEXTURE_2D;
import static android.opengl.GLES20.GL_TEXTURE_MAG_FILTER;
import static android.opengl.GLES20.GL_TEXTURE_MIN_FILTER;
import static android.opengl.GLES20.GL_TEXTURE_WRAP_S;
import static android.opengl.GLES20.GL_TEXTURE_WRAP_T;
import static android.opengl.GLES20.glBindTexture;
import static android.opengl.GLES20.glGenTextures;
import static android.opengl.GLES20.glGetError;
import static android.opengl.GLES20.glTexParameterf;
import static android.opengl.GLES20.glTexParameteri;
import static android.opengl.GLUtils.texImage2D;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.samsung.android.nexus.base.utils.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Basic utility method for creating OPENGL-ES drawable object
 */
public class EglUtils {

    private static final String TAG = EglUtils.class.getSimpleName();

    /**
     * Creates wrapper{@link ShortBuffer} of short array for mapping to OPENGL-ES
     *
     * @param shortArray which data will be put into shortbuffer
     * @return short buffer
     */
    public static ShortBuffer createShortBuffer(short[] shortArray) {
        // Android GL calls take direct buffers, and native byte order matches what the driver
        // reads.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(shortArray.length * Short.BYTES);
        byteBuffer.order(ByteOrder.nativeOrder());

        ShortBuffer shortBuffer = byteBuffer.asShortBuffer();
        shortBuffer.put(shortArray);
        // Rewound after put so GL reads from the first element.
        shortBuffer.position(0);

        return shortBuffer;
    }

    /**
     * Creates wrapper{@link FloatBuffer} of float array for mapping to OPENGL-ES
     *
     * @param floatArray which data will be put into floatbuffer
     * @return float buffer
     */
    public static FloatBuffer createFloatBuffer(float[] floatArray) {
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(floatArray.length * Float.BYTES);
        byteBuffer.order(ByteOrder.nativeOrder());

        FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        floatBuffer.put(floatArray);
        floatBuffer.position(0);

        return floatBuffer;
    }

    /**
     * Creates new{@link FloatBuffer} of x float for mapping to OPENGL-ES
     *
     * @param floatCount which will be created {@link FloatBuffer} size
     * @return float buffer
     */
    public static FloatBuffer createFloatBuffer(int floatCount) {
        // allocateDirect zero-fills, so the buffer starts as floatCount zeros.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(floatCount * Float.BYTES);
        byteBuffer.order(ByteOrder.nativeOrder());

        FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        floatBuffer.position(0);

        return floatBuffer;
    }

    /**
     * Loads bitmap from resources.
     *
     * @return loaded bitmap, or null on failure
     */
    public static Bitmap loadBitmap(Context context, int resourceId) {
        if (context == null || resourceId < 0) return null;

        try (InputStream inputStream = context.getResources().openRawResource(resourceId)) {
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            Log.e(TAG, "Bitmap load error.", e);
        }

        return null;
    }

    /**
     * Creates texture with given resourceId.
     *
     * @return texture handle
     */
    public static int createTexture(Context context, int resourceId) {
        // The handle is returned even when nothing was uploaded, for example with a null context
        // or an undecodable resource. The caller owns deleting it.
        int[] textures = new int[1];
        glGenTextures(1, textures, 0);
        checkGlError("glGenTextures handle = " + textures[0]);

        loadTexture(context, resourceId, textures[0]);

        return textures[0];
    }

    /**
     * Creates texture with bitmap.
     *
     * @return texture handle
     */
    public static int createTexture(Bitmap bitmap) {
        int[] textures = new int[1];
        glGenTextures(1, textures, 0);
        checkGlError("glGenTextures = " + textures[0]);

        loadTexture(bitmap, textures[0]);

        return textures[0];
    }

    /**
     * Loads the bitmap of given resourceId into texture handle. It is responsibility
     * for the caller to delete texture.
     *
     * @see #loadTexture(Bitmap, int)
     */
    public static void loadTexture(Context context,
                                   int resourceId,
                                   int handle) {
        if (context == null || resourceId < 0 || handle < 0) return;

        Bitmap bitmap = loadBitmap(context, resourceId);
        loadTexture(bitmap, handle);

        // This method created the bitmap, so it recycles it. texImage2D has already copied the
        // pixels into GL.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Loads the bitmap into texture. It is responsibility
     * for the caller to delete texture after load.
     *
     * @see #createTexture(Bitmap)
     */
    public static void loadTexture(Bitmap bitmap, int handle) {
        if (handle < 0 || bitmap == null || bitmap.isRecycled()) return;

        // Bind to the texture in OpenGL
        glBindTexture(GL_TEXTURE_2D, handle);
        checkGlError("glBindTexture handle = " + handle);

        // Set filtering
        glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
        glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
        checkGlError("glTexParameteri");

        // Load the bitmap into the bound texture.
        texImage2D(GL_TEXTURE_2D, 0, bitmap, 0);
        checkGlError("texImage2D");

        // unbind from texture
        glBindTexture(GL_TEXTURE_2D, 0);
        checkGlError("glBindTexture : release");
    }

    /**
     * Update existing texture to new bitmap.
     *
     * @param bitmap  to update
     * @param recycle after update or not.
     */
    public static void updateTexture(int handle,
                                     Bitmap bitmap,
                                     boolean recycle) {
        // GL errors are not read here; they stay queued until the next checkGlError.
        if (bitmap == null || bitmap.isRecycled() || handle < 0) return;

        // bind to texture in gl
        glBindTexture(GL_TEXTURE_2D, handle);
        // Load the bitmap into the bound texture.
        texImage2D(GL_TEXTURE_2D, 0, bitmap, 0);
        // unbind from texture
        glBindTexture(GL_TEXTURE_2D, 0);

        // Recycling must come after texImage2D, which reads the pixels.
        if (recycle) bitmap.recycle();
    }

    /**
     * Converts screen rect into EGL surface coordinates.
     * Reverse of {@link #converToScreenCoordinates(int, int, Rect)}.
     *
     * @param screenRect   screen coordinates for use.
     * @return EGL surface coordinates
     * @see #converToScreenCoordinates(int, int, Rect)
     */
    public static Rect converTo3dCoordinates(int screenWidth, int screenHeight, Rect screenRect) {
        if (screenRect == null) return null;

        // Moves the origin to the screen center and flips y to point up. For a 1080x1920 screen,
        // left 0 becomes -540 and top 0 becomes 960. In the result, top is greater than bottom,
        // and odd sizes lose half a pixel to integer division.
        int y = screenHeight / 2;
        int x = screenWidth / 2;
        int top = screenHeight - screenRect.top;
        int bottom = screenHeight - screenRect.bottom;

        return new Rect(screenRect.left - x,
                top - y,
                screenRect.right - x,
                bottom - y);
    }

    /**
     * Converts rect into rect for screen coordinates.
     * Screen has a default center as a NDC(0,0).
     */
    public static Rect converToScreenCoordinates(int screenWidth, int screenHeight, Rect rect) {
        if (rect == null) return null;

        // Inverse of converTo3dCoordinates; on a 1080x1920 screen, left -540 gives 0 and top 960
        // gives 1920 - (960 + 960) = 0.
        int y = screenHeight / 2;
        int x = screenWidth / 2;
        return new Rect(rect.left + x,
                screenHeight - (y + rect.top),
                x + rect.right,
                screenHeight - (y + rect.bottom));
    }

    /**
     * Checks opengl error{@link GLES20#glGetError()}
     *
     * @param message to put into gl debug log
     * @return cause of gl error. {@link GLES20#GL_NO_ERROR} returns in the absence of error.
     */
    public static int checkGlError(String message) {
        // glGetError returns and clears one flag per call, so further queued errors are left for
        // later calls.
        int error = glGetError();

        if (error != GLES20.GL_NO_ERROR) {
            message += ": glError 0x" + Integer.toHexString(error);

            Log.e(TAG, message);
        }

        return error;
    }

    /**
     * Converts index of texture into {@link GLES20#GL_TEXTURE0} index.
     *
     * @param textureIndex to convert
     * @return {@link GLES20#GL_TEXTURE0} + x, capped at {@link GLES20#GL_TEXTURE31}
     */
    public static int getGlTextureId(int textureIndex) {
        // check the given index
        int textureId = GLES20.GL_TEXTURE0 + textureIndex;

        // Only the upper end is clamped; for example, index 40 yields GL_TEXTURE31.
        if (textureId > GLES20.GL_TEXTURE31) {
            textureId = GLES20.GL_TEXTURE31;
        }

        return textureId;
    }

}
