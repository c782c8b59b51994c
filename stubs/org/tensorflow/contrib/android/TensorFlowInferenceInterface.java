// Stand-in for TensorFlow's Android inference interface (the real segmentation model is not available here): run() labels each fed RGB pixel 0 when R, G and B are each within 40 of the average colour of the image's border pixels (the backdrop), and 15 elsewhere; fetch copies those labels out; close drops them.
package org.tensorflow.contrib.android;

import android.content.res.AssetManager;

public class TensorFlowInferenceInterface {
    private static final int NEAR = 40;

    private byte[] input;
    private long[] dims;
    private int[] labels = new int[0];

    public TensorFlowInferenceInterface(AssetManager assets, String modelFile) {
    }

    /** Takes packed RGB bytes of shape [1, height, width, 3]. */
    public void feed(String name, byte[] src, long... dims) {
        this.input = src;
        this.dims = dims;
    }

    public void run(String[] outputNames, boolean enableStats) {
        if (input == null || dims == null || dims.length < 3) {
            return;
        }
        int height = (int)dims[1], width = (int)dims[2], count = width * height;
        long[] sum = new long[3];
        int border = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (x == 0 || y == 0 || x == width - 1 || y == height - 1) {
                    for (int c = 0; c < 3; c++) {
                        sum[c] += input[(y * width + x) * 3 + c] & 255;
                    }
                    border++;
                }
            }
        }
        labels = new int[count];
        if (border == 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            boolean near = true;
            for (int c = 0; c < 3 && near; c++) {
                near = Math.abs((input[i * 3 + c] & 255) - sum[c] / border) <= NEAR;
            }
            labels[i] = near ? 0 : 15;
        }
    }

    public void fetch(String name, int[] dst) {
        System.arraycopy(labels, 0, dst, 0, Math.min(labels.length, dst.length));
    }

    public void close() {
        input = null;
        dims = null;
        labels = new int[0];
    }
}
