/*
 * Builds, for each shape, a path animation and an opacity animation at the same index as that
 * shape, and exposes the shape list and both animation lists.
 */
package animation2;

import android.graphics.Path;

import model.ShapeData;
import model.ShapePath;

import java.util.ArrayList;
import java.util.List;

public class PathKeyframeSet {

    private final List<ShapeData> shapes;
    private final List<BaseKeyframeAnimation<ShapePath, Path>> pathAnimations;
    private final List<BaseKeyframeAnimation<Integer, Integer>> opacityAnimations;

    public PathKeyframeSet(List<ShapeData> shapes) {
        this.shapes = shapes;
        this.pathAnimations = new ArrayList<>(shapes.size());
        this.opacityAnimations = new ArrayList<>(shapes.size());
        // Index i in both animation lists belongs to shapes.get(i); the lists are filled once,
        // here.
        for (int i = 0; i < shapes.size(); i++) {
            pathAnimations.add(shapes.get(i).getPath().createAnimation());
            opacityAnimations.add(shapes.get(i).getOpacity().createAnimation());
        }
    }

    public List<BaseKeyframeAnimation<ShapePath, Path>> getPathAnimations() {
        return pathAnimations;
    }

    /**
     * Returns the shape list exactly as passed to the constructor.
     */
    public List<ShapeData> getKeyframes() {
        return shapes;
    }

    public List<BaseKeyframeAnimation<Integer, Integer>> getOpacityAnimations() {
        return opacityAnimations;
    }
}
