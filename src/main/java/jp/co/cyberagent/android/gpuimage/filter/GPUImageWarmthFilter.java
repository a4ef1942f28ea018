/*
 * Warms or cools an image with a fragment shader that clamps one value to [-1, 1] and shifts red,
 * green and blue by fixed multiples of it. The Java field keeps the raw value. onInit caches the
 * uniform location and each draw uploads the field, so setTemperature takes effect on the next
 * draw.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.opengl.GLES20;

/**
 * Adjusts the temperature or color of the image.
 * Positive values warm the image, negative values cool it; 0 is neutral.
 */


public class GPUImageWarmthFilter extends GPUImageFilter {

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
     * On the warm side, t = 0.5 gives red +0.1, green +0.05 and blue -0.025. On the cool side, t =
     * -0.5 gives red -0.025, green unchanged and blue +0.1. An input of 3 clamps to 1, giving red
     * +0.2.
     */
    private static final String FRAGMENT_SHADER = "" +
            "precision mediump float;" +
            "uniform sampler2D inputImageTexture;" +
            "uniform float temperature;" +
            "varying vec2 textureCoordinate;" +
            "void main() {" +
            "    vec4 color = texture2D(inputImageTexture, textureCoordinate);" +
            "    float t = clamp(temperature, -1.0, 1.0);" +
            "    if (t > 0.0) {" +
            "        color.r += t * 0.2;" +
            "        color.g += t * 0.1;" +
            "        color.b -= t * 0.05;" +
            "    } else {" +
            "        color.r += t * 0.05;" +
            "        color.g += t * 0.0;" +
            "        color.b -= t * 0.2;" +
            "    }" +
            "    gl_FragColor = color;" +
            "}";


    // clamped to [-1, 1] in the shader
    private float temperature;

    public GPUImageWarmthFilter(final float temperature) {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
        setTemperature(temperature);
    }

    @Override
    public void onDrawArraysPre() {
        super.onDrawArraysPre();
        // Sends the unclamped field, because clamping happens only in the shader.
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
        // Only reassigns the field; the GL upload still waits for onDrawArraysPre.
        setTemperature(temperature);
    }

    public void setTemperature(final float temperature) {
        this.temperature = temperature;
    }
}
