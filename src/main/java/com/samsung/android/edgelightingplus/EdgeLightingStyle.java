/*
 * Turns an EmitterItemInfo and a bitmap into particle rules on one Emitter owned by the style. The
 * constructor copies the bitmap and derives the particle size from its aspect ratio, then
 * makeEmitter records the view size and pushes every info value into the emitter's emission and
 * particle rules before handing the saved info to Utils. The public setters only change the shared
 * info object, so their values reach the emitter the next time makeEmitter or setEmitterInfo runs.
 */
package com.samsung.android.edgelightingplus;

import android.content.Context;
import android.graphics.Bitmap;

import com.samsung.android.edgelightingplus.constants.Constants;
import com.samsung.android.edgelightingplus.utils.Utils;
import com.samsung.android.nexus.base.utils.range.FloatRangeable;
import com.samsung.android.nexus.particle.emitter.EmissionRule;
import com.samsung.android.nexus.particle.emitter.Emitter;
import com.samsung.android.nexus.particle.emitter.FactorType;
import com.samsung.android.nexus.particle.emitter.ParticleRule;
import com.samsung.android.nexus.particle.emitter.texture.BitmapCache;
import com.samsung.android.nexus.particle.emitter.texture.BitmapParticleTexture;
import com.samsung.android.nexus.particle.emitter.texture.ParticleTexture;

public class EdgeLightingStyle {

    private Context mContext;
    private Bitmap bitmap;
    private String name;
    private EmitterItemInfo info;
    private int width;
    private int height;
    private Emitter emitter;

    /**
     * info must be assigned before setBitmap, because setBitmap writes the particle width and
     * height into info; the bitmap is copied into a mutable ARGB_8888 bitmap.
     */
    public EdgeLightingStyle(Context context, CharSequence name, Bitmap bitmap, EmitterItemInfo info) {
        mContext = context;
        this.name = name.toString();
        this.info = info;
        setBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true));

        this.emitter = new Emitter(mContext, new EmissionRule(), new ParticleRule());
    }
    /**
     * The same emitter built in the constructor is reconfigured and returned on every call; width
     * and height are stored first because setValueRange scales positions by them.
     */
    public Emitter makeEmitter(int width, int height) {
        this.width = width;
        this.height = height;
        setEmitterInfo(emitter);
        return emitter;
    }

    public void setOGQPackageName(String packageName) {
        info.setOGQPackageName(packageName);
    }

    /**
     * A null emitter is ignored; otherwise emission and particle rules are applied and only then
     * is the style passed to Utils.saveEffectInfo.
     */
    public void setEmitterInfo(Emitter emitter) {
        if (emitter == null) {
            return;
        }

        setEmissionRule(emitter);
        setParticleRule(emitter);
        Utils.saveEffectInfo(this);

    }

    private void setEmissionRule(Emitter emitter) {
        // Uses shape type 2 with unit factors; the interval time is the info value squared, so 3
        // becomes 9.
        emitter.getEmissionRule()
                .setShapeType(2, 1f, 1f)
                .setCellCount(info.getCellCount())
                .setIntervalTime(info.getIntervalTime() * info.getIntervalTime());
    }

    private void setParticleRule(Emitter emitter) {
        // Transparency is read on a scale of tenths, so a transparency of 3 gives a factor of 0.7
        // and caps the peak alpha at 0.63 to 0.7.
        float alphaGraphFactor = 1f - (info.getTransparency() / 10f);

        // Alpha key frames fade in from 0 by 2 to 10 percent of the lifetime, hold, then fall to 0
        // at the end, with every alpha value scaled by alphaGraphFactor.
        emitter.getParticleRule()
                .setParticleTexture(makeTexture(bitmap))
                .setColor(getColor(info))
                .setValue(FactorType.WIDTH, info.getWidth())
                .setValue(FactorType.HEIGHT, info.getHeight())
                .setLifeTime(info.getLifeTime())
                .setKeyFrameListRange(FactorType.ALPHA,
                        new FloatRangeable[]{new FloatRangeable(0f), new FloatRangeable(0.02f, 0.1f), new FloatRangeable(0.6f, 0.7f), new FloatRangeable(1f)},
                        new FloatRangeable[]{new FloatRangeable(0f), new FloatRangeable(0.9f * alphaGraphFactor, 1f * alphaGraphFactor), new FloatRangeable(0.6f * alphaGraphFactor, 0.7f * alphaGraphFactor), new FloatRangeable(0f)});

        setValueRange(emitter);
        setSpeedRange(emitter);
        setAccelerationRange(emitter);
    }

    /**
     * Position ranges are multiplied by the view size from makeEmitter, so an xMin of 0.25 on a
     * 1080 pixel wide view becomes 270.
     */
    private void setValueRange(Emitter emitter) {
        emitter.getParticleRule()
                .setValueRange(FactorType.ROTATION, info.getRotationValue().min, info.getRotationValue().max)
                .setValueRange(FactorType.POS_X, info.getPosValue().xMin * width, info.getPosValue().xMax * width)
                .setValueRange(FactorType.POS_Y, info.getPosValue().yMin * height, info.getPosValue().yMax * height)
                .setValueRange(FactorType.SCALE, info.getScale().min, info.getScale().max);
    }

    /**
     * For example, an xMin of -2 becomes -4 and an xMax of 3 becomes 9.
     */
    private void setSpeedRange(Emitter emitter) {
        // position speeds are squared while keeping their sign
        emitter.getParticleRule()
                .setSpeedRange(FactorType.SCALE, info.getScaleSpeed().min, info.getScaleSpeed().max)
                .setSpeedRange(FactorType.ROTATION, info.getRotationSpeed().min, info.getRotationSpeed().max)
                .setSpeedRange(FactorType.POS_X, info.getPosSpeed().xMin * Math.abs(info.getPosSpeed().xMin), info.getPosSpeed().xMax * Math.abs(info.getPosSpeed().xMax))
                .setSpeedRange(FactorType.POS_Y, info.getPosSpeed().yMin * Math.abs(info.getPosSpeed().yMin), info.getPosSpeed().yMax * Math.abs(info.getPosSpeed().yMax));
    }

    private void setAccelerationRange(Emitter emitter) {
        emitter.getParticleRule()
                .setAccelerationRange(FactorType.POS_X, info.getPosAcceleration().xMin, info.getPosAcceleration().xMax)
                .setAccelerationRange(FactorType.POS_Y, info.getPosAcceleration().yMin, info.getPosAcceleration().yMax)
                .setAccelerationRange(FactorType.SCALE, info.getScaleAcceleration().min, info.getScaleAcceleration().max);
    }

    private ParticleTexture makeTexture(Bitmap bitmap) {
        // The loader's supplier returns the bitmap captured here each time it is asked.
        BitmapCache.DrawBitmapLoader loader = new BitmapCache.DrawBitmapLoader(() -> bitmap);
        return new BitmapParticleTexture(mContext, loader);
    }

    /**
     * Auto color replaces the stored color code, but a disabled effect color forces 0 whatever the
     * other flags say.
     */
    private int getColor(EmitterItemInfo info) {
        int colorCode = info.getColorCode();

        if (info.isUsedAutoColor()) {
            colorCode = Constants.DEFAULT_EFFECT_COLOR;
        }

        if (!info.isUsedEffectColor()) {
            colorCode = 0;
        }

        return colorCode;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Width is reset to the default particle size dimension, and height follows the image's height
     * to width ratio, so a 200 by 100 image yields a height of half that width.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        float orgImageRatio = (float)bitmap.getHeight() / (float)bitmap.getWidth();
        info.setWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.particle_defalut_size));
        info.setHeight(info.getWidth() * orgImageRatio);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Emitter getEmitter() {
        return emitter;
    }

    public EmitterItemInfo getInfo() {
        return info;
    }

    public void setHorizontalPosValue(float xMin, float xMax) {
        info.getPosValue().xMin = xMin;
        info.getPosValue().xMax = xMax;
    }

    public void setVerticalPosValue(float yMin, float yMax) {
        info.getPosValue().yMin = yMin;
        info.getPosValue().yMax = yMax;
    }

    public void setScale(float min, float max) {
        info.getScale().min = min;
        info.getScale().max = max;
    }

    public void setRotationSpeed(float min, float max) {
        info.getRotationSpeed().min = min;
        info.getRotationSpeed().max = max;
    }

    public void setRotationValue(float min, float max) {
        info.getRotationValue().min = min;
        info.getRotationValue().max = max;
    }

    /**
     * Amount is stored as the emitter's cell count.
     */
    public void setAmount(int amount) {
        info.setCellCount(amount);
    }

    public void setHorizontalPosSpeed(float xMin, float xMax) {
        info.getPosSpeed().xMin = xMin;
        info.getPosSpeed().xMax = xMax;
    }

    public void setVerticalPosSpeed(float yMin, float yMax) {
        info.getPosSpeed().yMin = yMin;
        info.getPosSpeed().yMax = yMax;
    }
}
