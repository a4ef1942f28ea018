/*
 * Shifts image color around a single value centered on 5000: a fragment shader adds to red above
 * 5000 and to blue at or below it. The value lives in a Java field. onInit caches the shader
 * uniform's location, and every draw pushes the field into it, so setTemperature takes effect on
 * the next draw.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.opengl.GLES20;

/**
 * Adjusts the temperature or color of the image.
 * Values above 5000 add red, values below 5000 add blue. 5000 is neutral.
 */


public class GPUImageTemperatureFilter extends GPUImageFilter {

    private int temperatureUniform;
    private static final String VERTEX_SHADER = "" +
            "attribute vec4 position;" +
            "attribute vec2 inputTextureCoordinate;" +
            "varying vec2 textureCoordinate;" +
            "void main() {" +
            "    gl_Position = position;" +
            "    textureCoordinate = inputTextureCoordinate;" +
            "}";

    /**
     * Only one channel moves, by one ten-thousandth per unit of distance from 5000: 6000 gives red
     * +0.1, 4000 gives blue +0.1, and exactly 5000 takes the else branch, adding 0 to blue.
     */
    private static final String FRAGMENT_SHADER = "" +
            "precision mediump float;" +
            "uniform sampler2D inputImageTexture;" +
            "uniform float temperature;" +
            "varying vec2 textureCoordinate;" +
            "void main() {" +
            "    vec4 color = texture2D(inputImageTexture, textureCoordinate);" +
            "    if (temperature > " + 5000 + ".0) {" +
            "        color.r += (temperature - " + 5000 + ".0) / 10000.0;" +
            "    } else {" +
            "        color.b += (" + 5000 + ".0 - temperature) / 10000.0;" +
            "    }" +
            "    gl_FragColor = color;" +
            "}";
    private float temperature;
    private final float defaultTemperature = 5000f;

    public GPUImageTemperatureFilter(final float temperature) {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
        this.temperature = temperature;
        setTemperature(temperature);
    }

    @Override
    public void onDrawArraysPre() {
        super.onDrawArraysPre();
        // The value is uploaded on each draw, so a change made between frames is picked up without
        // any GL call in setTemperature.
        GLES20.glUniform1f(temperatureUniform, temperature);
    }

    @Override
    public void onInit() {
        super.onInit();
        temperatureUniform = GLES20.glGetUniformLocation(getProgram(), "temperature");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setTemperature(temperature);
    }

    /**
     * Only stores the value and enforces no range, so values far from 5000 can push red or blue
     * past 1.0.
     */
    public void setTemperature(final float temperature) {
        this.temperature = temperature;
    }
}
