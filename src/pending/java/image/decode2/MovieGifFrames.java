/*
 * Estimates GIF frame durations by stepping a Movie through time and recording when its frame
 * changes. Loop count is reported as 0, and every frame uses DISPOSE_DO_NOT.
 */
package image.decode2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.util.ArrayList;
import java.util.List;

class MovieGifFrames implements GifFrames {
    private final Movie movie;
    private final List<Integer> frameDurations = new ArrayList<>();


    MovieGifFrames(Movie movie) {
        this.movie = movie;
    }

    private void computeFrameDurations() {
        // The 1x1 bitmap is only a draw target; its pixels are never read.
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        List<Integer> nextFrameTimes = new ArrayList<>();

        // 每17ms采样一次，记录画面发生变化的时间点
        final int step = 17;
        // Samples every 17 ms from 0 up to, but not including, the duration; the time == 0 test
        // forces one sample even when the duration is 0. A duration of 100 gives 0, 17, 34, 51, 68
        // and 85.
        for (int time = 0; time == 0 || time < movie.duration(); time += step) {

            if (movie.setTime(time)) {
                movie.draw(canvas, 0, 0);
                nextFrameTimes.add(time);
            } else if (time == 0) {
                movie.draw(canvas, 0, 0);
                nextFrameTimes.add(time);
            }
        }

        // Each duration is the gap to the next change, and the last one runs to the movie's end:
        // changes at 0 and 51 with duration 100 give 51 and 49.
        for (int i = 0, limit = nextFrameTimes.size() - 1; i < limit; i++) {
            frameDurations.add(nextFrameTimes.get(i + 1) - nextFrameTimes.get(i));
        }
        frameDurations.add(movie.duration() - nextFrameTimes.get(nextFrameTimes.size() - 1));
    }

    @Override
    public int getLoopCount() {
        return 0;
    }

    @Override
    public int getFrameCount() {
        return frameDurations.size();
    }

    @Override
    public int getFrameDuration(int index) {
        return frameDurations.get(index);
    }

    @Override
    public lw0.b_2.b_3 getDisposalMode(int index) {
        return lw0.b_2.b_3.DISPOSE_DO_NOT;
    }

    @Override
    public void prepare() {
        computeFrameDurations();
    }
}
