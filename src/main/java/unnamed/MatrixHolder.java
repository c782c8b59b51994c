/*
 * Base class exposing a transform matrix that subclasses create before getMatrix is used.
 */
package unnamed;

import android.graphics.Matrix;

/**
 * 矩阵变换持有的基类
 * 记录Object路径在绘制时的平移变换，缩放变换，旋转变换
 */
public abstract class MatrixHolder {

    protected Matrix matrix;

    private float[] values=new float[9];


    public Matrix getMatrix(){
        return matrix;
    }

}
