/*
 * Holds the settings of one particle emitter and copies them into an android.os.Bundle under fixed
 * string keys. Construction, or any later call to setMovementType, loads one of the hard-coded
 * presets, which overwrites the emission values and some or all of the min/max ranges for scale,
 * position and rotation. No preset touches colour, size, transparency, scale type, effect index or
 * the two colour flags. The range holders are inner objects whose getters return the same instance
 * the field holds, so package code can adjust a preset's ranges before getBundle reads them.
 * getBundle chains the put* helpers, each writing its own group of keys into one Bundle.
 */
package com.samsung.android.edgelightingplus;

import android.os.Bundle;

import com.samsung.android.edgelightingplus.constants.Constants;

public class EmitterItemInfo {
    /**
     * Kept only for callers through its setter and getter; none of the put* methods writes it into
     * the Bundle.
     */
    private String ogqPackageName;

    private boolean isDefaultEffect = false;

    /**
     * Emission settings: every preset sets shapeType to 2 and writes intervalTime and cellCount,
     * and putEmissionRuleInfo sends these three under keys of the same names.
     */
    private int shapeType;
    private int intervalTime;
    private int cellCount;
    private int scaleType;

    private float width;
    private float height;

    /**
     * Like ogqPackageName, this value is read and written only through its accessors and is not
     * put into the Bundle.
     */
    private int effectIndex;

    /**
     * colorIndex and colorCode start at 0 and Constants.DEFAULT_EFFECT_COLOR, reach the Bundle as
     * colorIndex and color, and are never changed by a preset.
     */
    private int colorIndex = 0;
    private int colorCode = Constants.DEFAULT_EFFECT_COLOR;

    /**
     * The setter does not clamp this value, and putParticleRuleInfo does not copy it as is: it
     * writes alpha = 1 - transparency / 10, so 0 gives 1, 10 gives 0 and 12 gives -0.2.
     */
    private float transparency;

    /**
     * Every preset sets 5000 here except shining, which sets 800.
     */
    private int lifeTime;

    /**
     * scale and scaleSpeed are written by presets, but scaleAcceleration is written by none, so it
     * stays at the Java default of 0 unless package code changes it through getScaleAcceleration.
     */
    private Scale scale = new Scale();
    private ScaleSpeed scaleSpeed = new ScaleSpeed();
    private ScaleAcceleration scaleAcceleration = new ScaleAcceleration();

    /**
     * Every preset keeps both position bounds between 0 and 1. Presets write only the y bounds of
     * posAcceleration, so its x bounds stay 0 unless changed through the getter; popcorn alone
     * sets a nonzero y acceleration.
     */
    private PosValue posValue = new PosValue();
    private PosSpeed posSpeed = new PosSpeed();
    private PosAcceleration posAcceleration = new PosAcceleration();

    /**
     * Snow, bubble, popcorn and alert give both rotation ranges nonzero bounds; guide and texticon
     * write only rotationSpeed, so rotationValue keeps whatever the previous preset left.
     */
    private RotationValue rotationValue = new RotationValue();
    private RotationSpeed rotationSpeed = new RotationSpeed();

    /**
     * Auto colour starts on and effect colour starts off; presets never change either flag, and
     * getBundle writes both before the rule groups.
     */
    private boolean mIsUsedEffectColor = false;
    private boolean mIsUsedAutoColor = true;

    /**
     * These are inner classes with package-private fields, so code in this package can read or
     * assign min and max directly on the object a getter returns.
     */
    class Scale {
        float min, max;
    }

    class ScaleSpeed {
        float min, max;
    }

    class ScaleAcceleration {
        float min, max;
    }

    class PosValue {
        float xMin, xMax;
        float yMin, yMax;
    }

    class PosSpeed {
        float xMin, xMax;
        float yMin, yMax;
    }

    class PosAcceleration {
        float xMin, xMax;
        float yMin, yMax;
    }

    class RotationSpeed {
        float min;
        float max;
    }

    class RotationValue {
        float min;
        float max;
    }

    /**
     * With no argument, the emitter starts from the snow preset.
     */
    public EmitterItemInfo(){
        setMovementType(Constants.MOVEMENT_TYPE_SNOW);
    }

    /**
     * An unknown code applies no preset, so shapeType, intervalTime, cellCount, lifeTime and every
     * range stay at their Java default of 0.
     */
    public EmitterItemInfo(int movementType){
        setMovementType(movementType);
    }

    public void setTransparency(float transparency) {
        this.transparency = transparency;
    }

    public float getTransparency() {
        return transparency;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public void setColorCode(int colorCode) {
        this.colorCode = colorCode;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public int getScaleType() {
        return scaleType;
    }

    public int getColorCode() {
        return colorCode;
    }

    public boolean isUsedAutoColor() {
        return mIsUsedAutoColor;
    }

    public void setUsedAutoColor(boolean usedAutoColor) {
        mIsUsedAutoColor = usedAutoColor;
    }

    public boolean isUsedEffectColor() {
        return mIsUsedEffectColor;
    }

    public void setUsedEffectColor(boolean usedEffectColor) {
        mIsUsedEffectColor = usedEffectColor;
    }

    public boolean getIsDefaultEffect(){
        return this.isDefaultEffect;
    }

    public void setShapeType(int type){
        this.shapeType = type;
    }

    public void setCellCount(int count){
        this.cellCount = count;
    }

    public void setScaleType(int type){ this.scaleType = type; }

    public int getEffectIndex(){ return this.effectIndex; }

    public void setEffectIndex(int index) { this.effectIndex = index; }

    public void setIntervalTime(int interval){
        this.intervalTime = interval;
    }

    public void setLifeTime(int life){
        this.lifeTime = life;
    }

    public int getShapeType(){
        return this.shapeType;
    }

    public int getCellCount(){
        return this.cellCount;
    }

    public int getIntervalTime(){
        return this.intervalTime;
    }

    public int getLifeTime(){
        return this.lifeTime;
    }

    /**
     * Returns the live holder, not a copy: assigning getScale().max = 5 changes what the next
     * getBundle call writes for maxScaleValue.
     */
    public Scale getScale(){ return this.scale; }

    public ScaleSpeed getScaleSpeed(){ return this.scaleSpeed; }

    public ScaleAcceleration getScaleAcceleration() { return  this.scaleAcceleration; }

    public PosValue getPosValue(){ return this.posValue; }

    public PosSpeed getPosSpeed(){ return this.posSpeed; }

    public PosAcceleration getPosAcceleration() { return this.posAcceleration; }

    public RotationSpeed getRotationSpeed(){ return this.rotationSpeed; }

    public RotationValue getRotationValue(){ return this.rotationValue; }

    public void setOGQPackageName(String ogqPackageName) { this.ogqPackageName = ogqPackageName; }

    public String getOGQPackageName() { return this.ogqPackageName; }

    // Applies the emitter preset for the given movement type code; unknown codes change nothing.
    public void setMovementType(int movementType){
        switch (movementType) {
            case Constants.MOVEMENT_TYPE_SNOW:
                setSnowEffect();
                break;
            case Constants.MOVEMENT_TYPE_RAIN:
                setRainEffect();
                break;
            case Constants.MOVEMENT_TYPE_CLOUD:
            // CLOUD and SHINING both map to the same shining preset, so the two codes give
            // identical settings.
            case Constants.MOVEMENT_TYPE_SHINING:
                setShiningEffect();
                break;
            case Constants.MOVEMENT_TYPE_ALERT:
                setAlertEffect();
                break;
            case Constants.MOVEMENT_TYPE_BUBBLE:
                setBubbleEffect();
                break;
            case Constants.MOVEMENT_TYPE_HEART:
                setHeartEffect();
                break;
            case Constants.MOVEMENT_TYPE_POPCORN:
                setPopcornEffect();
                break;
            case Constants.MOVEMENT_TYPE_SCALE_UP:
                setScaleUpEffect();
                break;
            case Constants.MOVEMENT_TYPE_NONE:
                setNoneEffect();
                break;
            case Constants.MOVEMENT_TYPE_GUIDE:
                setGuideEffect();
                break;
            case Constants.MOVEMENT_TYPE_TEXTICON:
                setTexticonEffect();
                break;
            default:
                break;
        }
    }

    /**
     * Rain already leaves both rotation ranges at 0, but a later setMovementType to snow, bubble,
     * popcorn or alert writes nonzero bounds again, so this has to be called after the preset is
     * chosen.
     */
    public void setRotationZero(){
        rotationValue.min = 0;
        rotationValue.max = 0;
        rotationSpeed.min = 0;
        rotationSpeed.max = 0;
    }

    /**
     * Builds a new Bundle on each call from the current primitive fields, so changes made to this
     * object afterwards do not reach a Bundle already returned.
     */
    public Bundle getBundle(){
        Bundle bundle = new Bundle();

        bundle.putBoolean("isUsedEffectColor", mIsUsedEffectColor);
        bundle.putBoolean("isUsedAutoColor", mIsUsedAutoColor);
        putEmissionRuleInfo(bundle);
        putParticleRuleInfo(bundle);

        return bundle;
    }

    /**
     * Public so a caller can add only the three emission keys to a Bundle of its own.
     */
    public void putEmissionRuleInfo(Bundle bundle){
        bundle.putInt("shapeType", shapeType);
        bundle.putInt("intervalTime", intervalTime);
        bundle.putInt("cellCount", cellCount);
    }

    /**
     * Writes the per-particle values and then the three range groups into the same Bundle; two
     * keys differ from their fields: alpha comes from transparency and color from colorCode.
     */
    public void putParticleRuleInfo(Bundle bundle){
        bundle.putInt("scaleType", scaleType);

        bundle.putFloat("width", width);
        bundle.putFloat("height", height);
        // Worked example: transparency 3 gives 1 - 3 / 10 = 0.7.
        bundle.putFloat("alpha", 1 - transparency / 10f);

        bundle.putInt("colorIndex", colorIndex);
        bundle.putInt("color", colorCode);

        bundle.putInt("lifeTime", lifeTime);
        putValueRangeInfo(bundle);
        putSpeedRangeInfo(bundle);
        putAccelerationRangeInfo(bundle);
    }

    public void putValueRangeInfo(Bundle bundle){
        // The speed and acceleration methods use the same prefixes with their own suffix, so all
        // keys stay distinct within one Bundle.
        bundle.putFloat("minScaleValue", scale.min);
        bundle.putFloat("maxScaleValue", scale.max);

        bundle.putFloat("minPosXValue", posValue.xMin);
        bundle.putFloat("maxPosXValue", posValue.xMax);

        bundle.putFloat("minPosYValue", posValue.yMin);
        bundle.putFloat("maxPosYValue", posValue.yMax);

        bundle.putFloat("minRotationValue", rotationValue.min);
        bundle.putFloat("maxRotationValue", rotationValue.max);
    }

    /**
     * Emits the speed counterpart of each value range: scale, x, y and rotation, each as a min/max
     * pair.
     */
    public void putSpeedRangeInfo(Bundle bundle){
        bundle.putFloat("minScaleSpeed", scaleSpeed.min);
        bundle.putFloat("maxScaleSpeed", scaleSpeed.max);

        bundle.putFloat("minPosXSpeed", posSpeed.xMin);
        bundle.putFloat("maxPosXSpeed", posSpeed.xMax);

        bundle.putFloat("minPosYSpeed", posSpeed.yMin);
        bundle.putFloat("maxPosYSpeed", posSpeed.yMax);

        bundle.putFloat("minRotationSpeed", rotationSpeed.min);
        bundle.putFloat("maxRotationSpeed", rotationSpeed.max);
    }

    /**
     * Writes no rotation keys and puts scale last. The x-acceleration and scale-acceleration
     * values go out as 0 unless package code set them, because no preset writes them.
     */
    public void putAccelerationRangeInfo(Bundle bundle){
        bundle.putFloat("minPosXAcceleration", posAcceleration.xMin);
        bundle.putFloat("maxPosXAcceleration", posAcceleration.xMax);

        bundle.putFloat("minPosYAcceleration", posAcceleration.yMin);
        bundle.putFloat("maxPosYAcceleration", posAcceleration.yMax);

        bundle.putFloat("minScaleAcceleration", scaleAcceleration.min);
        bundle.putFloat("maxScaleAcceleration", scaleAcceleration.max);
    }

    /**
     * One cell per interval of 15. Start positions are x 0..1 and y 0..0.77, with y speed 6..15, x
     * speed -10..10, and both rotation ranges at -100..100.
     */
    public void  setSnowEffect(){
        shapeType = 2;
        intervalTime = 15;
        cellCount = 1;
        lifeTime = 5000;

        scale.min = 1;
        scale.max = 3;

        posValue.xMin = 0;
        posValue.xMax = 1;
        posValue.yMin = 0;
        posValue.yMax = 0.77f;

        posSpeed.xMin = -10;
        posSpeed.xMax = 10;
        posSpeed.yMin = 6;
        posSpeed.yMax = 15;

        rotationSpeed.min = -100;
        rotationSpeed.max = 100;

        rotationValue.min = -100;
        rotationValue.max = 100;

        scaleSpeed.min = 0;
        scaleSpeed.max = 0;

        posAcceleration.yMin = 0;
        posAcceleration.yMax = 0;
    }

    /**
     * Same interval, scale and lifeTime as snow, but four cells. The y start narrows to 0..0.4, y
     * speed rises to 15..40, and rotation is 0.
     */
    public void setRainEffect(){
        shapeType = 2;
        intervalTime = 15;
        cellCount = 4;
        lifeTime = 5000;

        scale.min = 1;
        scale.max = 3;

        posValue.xMin = 0;
        posValue.xMax = 1;
        posValue.yMin = 0;
        posValue.yMax = 0.4f;

        posSpeed.xMin = -5;
        posSpeed.xMax = 5;
        posSpeed.yMin = 15;
        posSpeed.yMax = 40;

        rotationSpeed.min = 0;
        rotationSpeed.max = 0;

        rotationValue.min = 0;
        rotationValue.max = 0;

        scaleSpeed.min = 0;
        scaleSpeed.max = 0;

        posAcceleration.yMin = 0;
        posAcceleration.yMax = 0;
    }

    /**
     * Starts particles at y 0.9..1 with y speed -20..-10, the opposite sign to snow and rain.
     * Scale is 3..7 and the interval is 25.
     */
    public void setHeartEffect(){
        shapeType = 2;
        intervalTime = 25;
        cellCount = 4;
        lifeTime = 5000;

        scale.min = 3;
        scale.max = 7;

        posValue.xMin = 0;
        posValue.xMax = 1;
        posValue.yMin = 0.9f;
        posValue.yMax = 1;

        posSpeed.xMin = -10;
        posSpeed.xMax = 10;
        posSpeed.yMin = -20;
        posSpeed.yMax = -10;

        rotationSpeed.min = 0;
        rotationSpeed.max = 0;

        rotationValue.min = 0;
        rotationValue.max = 0;

        scaleSpeed.min = 0;
        scaleSpeed.max = 0;

        posAcceleration.yMin = 0;
        posAcceleration.yMax = 0;
    }

    /**
     * The only preset with a nonzero scaleSpeed (8..12). All position speeds are 0, scale starts
     * at 7..10, and start positions cover the full 0..1 range on both axes.
     */
    public void setScaleUpEffect(){
        shapeType = 2;
        intervalTime = 25;
        cellCount = 2;
        lifeTime = 5000;

        scale.min = 7;
        scale.max = 10;

        posValue.xMin = 0;
        posValue.xMax = 1;
        posValue.yMin = 0;
        posValue.yMax = 1;

        posSpeed.xMin = 0;
        posSpeed.xMax = 0;
        posSpeed.yMin = 0;
        posSpeed.yMax = 0;

        rotationSpeed.min = 0;
        rotationSpeed.max = 0;

        rotationValue.min = 0;
        rotationValue.max = 0;

        scaleSpeed.min = 8;
        scaleSpeed.max = 12;

        posAcceleration.yMin = 0;
        posAcceleration.yMax = 0;
    }

    /**
     * Both x position bounds are 0 and y runs 0.2..1. The x speed is positive (10..17), the y
     * speed negative (-15..-5), and rotation matches snow at -100..100.
     */
    public void setBubbleEffect(){
        shapeType = 2;
        intervalTime = 25;
        cellCount = 4;
        lifeTime = 5000;

        scale.min = 3;
        scale.max = 7;

        posValue.xMin = 0;
        posValue.xMax = 0;
        posValue.yMin = 0.2f;
        posValue.yMax = 1;

        posSpeed.xMin = 10;
        posSpeed.xMax = 17;
        posSpeed.yMin = -15;
        posSpeed.yMax = -5;

        rotationSpeed.min = -100;
        rotationSpeed.max = 100;

        rotationValue.min = -100;
        rotationValue.max = 100;

        scaleSpeed.min = 0;
        scaleSpeed.max = 0;

        posAcceleration.yMin = 0;
        posAcceleration.yMax = 0;
    }

    /**
     * Symmetric ranges: speeds are -5..5 on both axes and rotation is -50..50, half of snow's.
     * Start positions cover 0..1 on both axes with two cells per interval of 15.
     */
    public void setAlertEffect(){
        shapeType = 2;
        intervalTime = 15;
        cellCount = 2;
        lifeTime = 5000;

        scale.min = 1;
        scale.max = 3;

        posValue.xMin = 0;
        posValue.xMax = 1;
        posValue.yMin = 0;
        posValue.yMax = 1;

        posSpeed.xMin = -5;
        posSpeed.xMax = 5;
        posSpeed.yMin = -5;
        posSpeed.yMax = 5;

        rotationSpeed.min = -50;
        rotationSpeed.max = 50;

        rotationValue.min = -50;
        rotationValue.max = 50;

        scaleSpeed.min = 0;
        scaleSpeed.max = 0;

        posAcceleration.yMin = 0;
        posAcceleration.yMax = 0;
    }

    /**
     * Compared with shining, this uses interval 35, scale 7..10, x speed 0..10 and lifeTime 5000;
     * the cell count of 8 and the zero rotation and scale speed are the same.
     */
    public void setCloudEffect(){
        shapeType = 2;
        intervalTime = 35;
        cellCount = 8;
        lifeTime = 5000;

        scale.min = 7;
        scale.max = 10;

        posValue.xMin = 0;
        posValue.xMax = 1;
        posValue.yMin = 0;
        posValue.yMax = 1;

        posSpeed.xMin = 0;
        posSpeed.xMax = 10;
        posSpeed.yMin = 0;
        posSpeed.yMax = 0;

        rotationSpeed.min = 0;
        rotationSpeed.max = 0;

        rotationValue.min = 0;
        rotationValue.max = 0;

        scaleSpeed.min = 0;
        scaleSpeed.max = 0;

        posAcceleration.yMin = 0;
        posAcceleration.yMax = 0;
    }

    /**
     * Eight cells per interval of 25 with lifeTime 800. Every speed, rotation and acceleration
     * bound is 0, and start positions cover 0..1 on both axes.
     */
    public void setShiningEffect(){
        shapeType = 2;
        intervalTime = 25;
        cellCount = 8;
        lifeTime = 800;

        scale.min = 1;
        scale.max = 3;

        posValue.xMin = 0;
        posValue.xMax = 1;
        posValue.yMin = 0;
        posValue.yMax = 1;

        posSpeed.xMin = 0;
        posSpeed.xMax = 0;
        posSpeed.yMin = 0;
        posSpeed.yMax = 0;

        rotationSpeed.min = 0;
        rotationSpeed.max = 0;

        rotationValue.min = 0;
        rotationValue.max = 0;

        scaleSpeed.min = 0;
        scaleSpeed.max = 0;

        posAcceleration.yMin = 0;
        posAcceleration.yMax = 0;
    }

    /**
     * Start position is fixed at y = 1, with x 0.4..0.6. The y acceleration of 1000 on both bounds
     * has the opposite sign to the negative y speed.
     */
    public void setPopcornEffect(){
        shapeType = 2;
        intervalTime = 15;
        cellCount = 2;
        lifeTime = 5000;

        scale.min = 3;
        scale.max = 7;

        posValue.xMin = 0.4f;
        posValue.xMax = 0.6f;
        posValue.yMin = 1;
        posValue.yMax = 1;

        posSpeed.xMin = -15;
        posSpeed.xMax = 15;
        posSpeed.yMin = -20;
        posSpeed.yMax = -40;

        rotationSpeed.min = -100;
        rotationSpeed.max = 100;

        rotationValue.min = -100;
        rotationValue.max = 100;

        scaleSpeed.min = 0;
        scaleSpeed.max = 0;

        posAcceleration.yMin = 1000;
        posAcceleration.yMax = 1000;
    }

    /**
     * Sets cellCount to 0 and collapses every range to one value: scale is exactly 1 and all
     * position, speed, rotation and acceleration bounds are 0.
     */
    public void setNoneEffect(){
        shapeType = 2;
        intervalTime = 15;
        cellCount = 0;
        lifeTime = 5000;

        scale.min = 1;
        scale.max = 1;

        posValue.xMin = 0;
        posValue.xMax = 0;
        posValue.yMin = 0;
        posValue.yMax = 0;

        posSpeed.xMin = 0;
        posSpeed.xMax = 0;
        posSpeed.yMin = 0;
        posSpeed.yMax = 0;

        rotationSpeed.min = 0;
        rotationSpeed.max = 0;

        rotationValue.min = 0;
        rotationValue.max = 0;

        scaleSpeed.min = 0;
        scaleSpeed.max = 0;

        posAcceleration.yMin = 0;
        posAcceleration.yMax = 0;
    }

    /**
     * Writes only part of the state: rotationValue, scaleSpeed and posAcceleration keep what the
     * previous preset set. Guide applied after snow, for example, still carries snow's -100..100
     * rotationValue.
     */
    public void setGuideEffect() {
        shapeType = 2;
        intervalTime = 15;
        cellCount = 1;
        lifeTime = 5000;

        scale.min = 2;
        scale.max = 3;

        posValue.xMin = 0.1f;
        posValue.xMax = 0.9f;
        posValue.yMin = 0;
        posValue.yMax = 0.2f;

        posSpeed.xMin = 0;
        posSpeed.xMax = 0;
        posSpeed.yMin = 10;
        posSpeed.yMax = 20;

        rotationSpeed.min = 0;
        rotationSpeed.max = 0;
    }

    /**
     * Identical to guide except that scale is 4..8 instead of 2..3. Like guide, it leaves
     * rotationValue, scaleSpeed and posAcceleration as they were; after scale up, for example,
     * scaleSpeed stays 8..12.
     */
    public void setTexticonEffect() {
        shapeType = 2;
        intervalTime = 15;
        cellCount = 1;
        lifeTime = 5000;

        scale.min = 4;
        scale.max = 8;

        posValue.xMin = 0.1f;
        posValue.xMax = 0.9f;
        posValue.yMin = 0;
        posValue.yMax = 0.2f;

        posSpeed.xMin = 0;
        posSpeed.xMax = 0;
        posSpeed.yMin = 10;
        posSpeed.yMax = 20;

        rotationSpeed.min = 0;
        rotationSpeed.max = 0;
    }
}
