package geometry;

import common.BitMatrix;
import detection.DetectionException;
import detection.ResultPoint;

/**
 * Grows a small box until every edge lies on a row or column with no black, then searches for a
 * black point near each box corner.
 */
public final class AlignmentPatternFinder {

    private final BitMatrix image;
    private final int height;
    private final int width;
    private final int left;
    private final int right;
    private final int top;
    private final int bottom;

    public AlignmentPatternFinder(BitMatrix image) throws DetectionException {
        // Uses a 10-pixel box at the image centre. For example, a 200x100 image starts at left 95,
        // right 105, top 45, bottom 55.
        this(image, 10, image.getWidth() / 2, image.getHeight() / 2);
    }

    /**
     * Moves each point by one pixel. The direction depends on whether bottomRight lies in the left
     * half. The result order is topLeft, bottomLeft, topRight, bottomRight.
     */
    private ResultPoint[] computeCorners(ResultPoint bottomRight, ResultPoint bottomLeft, ResultPoint topRight, ResultPoint topLeft) {
        float t1 = bottomRight.getX();
        float t2 = bottomRight.getY();
        float t3 = bottomLeft.getX();
        float t4 = bottomLeft.getY();
        float t5 = topRight.getX();
        float t6 = topRight.getY();
        float t7 = topLeft.getX();
        float t8 = topLeft.getY();
        if (t1 < width / 2.0f) {
            return new ResultPoint[]{
                    new ResultPoint(t7 - 1, t8 + 1),
                    new ResultPoint(t3 + 1, t4 + 1),
                    new ResultPoint(t5 - 1, t6 - 1),
                    new ResultPoint(t1 + 1, t2 - 1),
            };
        } else {
            return new ResultPoint[]{
                    new ResultPoint(t7 + 1, t8 + 1),
                    new ResultPoint(t3 + 1, t4 - 1),
                    new ResultPoint(t5 - 1, t6 + 1),
                    new ResultPoint(t1 - 1, t2 - 1),
            };
        }
    }


    /**
     * Both ends are inclusive. With vertical true, the range index is passed first to image.get
     * and coord second; with false the order flips. detect uses true for the top and bottom rows.
     */
    private boolean hasBlackInLine(int start, int end, int coord, boolean vertical) {
        if (vertical) {
            for (int y = start; y <= end; y++) {
                if (image.get(y, coord)) {
                    return true;
                }
            }
        } else {
            for (int x = start; x <= end; x++) {
                if (image.get(coord, x)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 查找包含两点的线段中的百分点是否包含黑点
     *
     * @param x1 线段起始点
     * @param y1 线段起始点
     * @param x2 线段终点
     * @param y2 线段终点
     * @return 线段上找到的第一个黑点的坐标，没有则返回 null
     */
    private ResultPoint findBlackAlongLine(float x1, float y1, float x2, float y2) {
        // The step count is the rounded length, and the end point itself is never sampled. A
        // zero-length segment runs no steps and returns null. For example, (0,3) to (3,0) samples
        // (0,3), (1,2), (2,2), (2,1).
        int chaos = GeometryUtils.round(GeometryUtils.distance(x1, y1, x2, y2));
        float xcross = (x2 - x1) / (float) chaos;
        float ycross = (y2 - y1) / (float) chaos;
        for (int key = 0; key < chaos; key++) {
            int x = GeometryUtils.round((float) key * xcross + x1);
            int y = GeometryUtils.round((float) key * ycross + y1);
            if (image.get(x, y))
                return new ResultPoint(x, y);
        }
        return null;
    }

    /**
     * 查找定位点和图片位置并计算对应的四个顶点坐标
     *
     * @return {@link ResultPoint} 对应四个顶点坐标
     * @throws DetectionException if the search leaves the image or no black point is found on the border
     */
    public ResultPoint[] detect() throws DetectionException {
//        Left and right represent a rectangle coordinate surrounding the picture
        int left = this.left;
        int right = this.right;
//        top and bottom represent a rectangle coordinate surrounding the picture
        int top = this.top;
        int bottom = this.bottom;
        boolean leftUpFlag = true;
        boolean rightUpFlag = false;
        boolean rightDownFlag = false;
        boolean leftDownFlag = false;
        boolean topRightFlag = false;
        boolean exception_flag = false;
        boolean sizeExceeded = false;
        // Repeats full rounds until a round moves no edge.
        while (leftUpFlag) {
            leftUpFlag = false;
            boolean go = true;
//            Push the right edge outwards while its column contains black points
            while ((go || !rightUpFlag) && right < width) {
                go = hasBlackInLine(top, bottom, right, false);
                if (go) {
//                    If a black dot is found, it will move to the right and look down.
                    ++right;
                    rightUpFlag = true;
//                    Leftup flag is set to true
                    leftUpFlag = true;
                } else {
                    if (!rightUpFlag) {
                        ++right;
                    }
                }
            }
//            Stop once the right edge has left the picture
            if (right >= width) {
                // Reaching the image border means the picture is not enclosed, so detection fails.
                sizeExceeded = true;
                break;
            }
//            Push the bottom edge downwards while its row contains black points
            go = true;
            while ((go || !rightDownFlag) && bottom < height) {
                go = hasBlackInLine(left, right, bottom, true);
                if (go) {
//                    If a black dot is found, it will move down and look to the left.
                    ++bottom;
                    rightDownFlag = true;
                    leftUpFlag = true;
                } else {
                    if (rightDownFlag) {
                        break;
                    }
                    ++bottom;
                }
            }
//            Cross the picture
            if (bottom >= height) {
                sizeExceeded = true;
                break;
            }
//            Push the left edge outwards while its column contains black points
            go = true;
            while ((go || !leftDownFlag) && left >= 0) {
                go = hasBlackInLine(top, bottom, left, false);
                if (go) {
                    --left;
                    leftDownFlag = true;
                    leftUpFlag = true;
                } else {
                    if (leftDownFlag) {
                        break;
                    }
//                    Direct left
                    --left;
                }
            }

            if (left < 0) {
                sizeExceeded = true;
                break;
            }
//            Push the top edge upwards while its row contains black points
            go = true;
            while ((go || !topRightFlag) && top >= 0) {
                go = hasBlackInLine(left, right, top, true);
                if (go) {
                    --top;
                    topRightFlag = true;
                    leftUpFlag = true;
                } else {
                    if (topRightFlag) {
                        break;
                    }
                    --top;
                }
            }
            if (top < 0) {
                sizeExceeded = true;
                break;
            }
            if (leftUpFlag) {
                // Records that at least one round moved an edge. Otherwise the final check throws.
                exception_flag = true;
            }
        }
//        Fail if the search left the picture or no black point was found on the border
        if (sizeExceeded || !exception_flag) {
            throw DetectionException.getInstance();
        } else {
            int removeSize;
            // Also bounds the vertical reach of every corner search, even when the box is taller
            // than it is wide.
            int rectWidth = right - left;
//            Search each corner along diagonal segments of growing length
            int lowerleftXpoint = left;
            int lowerleftYpoint = bottom;
            ResultPoint lowerleft = null;
            removeSize = 1;
            // Sweeps diagonals of growing size inward from the corner, so the first hit is the
            // black point nearest that corner along the diagonal.
            while (lowerleft == null && removeSize < rectWidth) {
                lowerleft = findBlackAlongLine(lowerleftXpoint, lowerleftYpoint - removeSize, lowerleftXpoint + removeSize, lowerleftYpoint);
                ++removeSize;
            }
            if (lowerleft == null) {
                throw DetectionException.getInstance();
            }

            int upperLeftXpoint = left;
            int upperLeftYpoint = top;
            ResultPoint topLeft = null;
            removeSize = 1;
            while (topLeft == null && removeSize < rectWidth) {
                topLeft = findBlackAlongLine(upperLeftXpoint, upperLeftYpoint + removeSize, upperLeftXpoint + removeSize, upperLeftYpoint);
                ++removeSize;
            }
            if (topLeft == null) {
                throw DetectionException.getInstance();
            }

            int upperRightXpoint = right;
            int upperRightYpoint = top;
            ResultPoint topRight = null;
            removeSize = 1;
            while (topRight == null && removeSize < rectWidth) {
                topRight = findBlackAlongLine(upperRightXpoint, upperRightYpoint + removeSize, upperRightXpoint - removeSize, upperRightYpoint);
                ++removeSize;
            }
            if (topRight == null) {
                throw DetectionException.getInstance();
            }

            int lowerRightXpoint = right;
            int lowerRightYpoint = bottom;
            ResultPoint lowerRight = null;
            removeSize = 1;
            while (lowerRight == null && removeSize < rectWidth) {
                lowerRight = findBlackAlongLine(lowerRightXpoint, lowerRightYpoint - removeSize, lowerRightXpoint - removeSize, lowerRightYpoint);
                ++removeSize;
            }
            if (lowerRight == null) {
                throw DetectionException.getInstance();
            }
            // Argument order is bottomRight, bottomLeft, topRight, topLeft.
            return computeCorners(lowerRight, lowerleft, topRight, topLeft);
        }
    }


    public AlignmentPatternFinder(BitMatrix image, int countRemoved, int startX, int startY) throws DetectionException {
        this.image = image;
        height = image.getHeight();
        width = image.getWidth();
        // An odd countRemoved is truncated, so a count of 11 still gives a box of side 10.
        int halfCountRemoved = countRemoved / 2;
        this.left = startX - halfCountRemoved;
        this.right = startX + halfCountRemoved;
        this.top = startY - halfCountRemoved;
        this.bottom = startY + halfCountRemoved;
        // The box must lie inside the image, because detect never checks its starting edges.
        if (top < 0 || left < 0 || bottom >= height || right >= width) {
            throw DetectionException.getInstance();
        }
    }
}
