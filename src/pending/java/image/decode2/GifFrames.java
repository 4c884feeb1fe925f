/*
 * Supplies frame timing, loop count and disposal for a GIF, either by sampling a Movie or by
 * reading the stream. prepare fills in the data before the getters are used.
 */
package image.decode2;

import android.graphics.Movie;

import java.io.IOException;
import java.io.InputStream;

public interface GifFrames {
    int getLoopCount();

    int getFrameCount();

    int getFrameDuration(int index);

    lw0.b_2.b_3 getDisposalMode(int index);

    void prepare() throws IOException;

    class GifFramesFactory {
        /**
         * prepare runs before the instance is returned, so callers get populated getters; its
         * IOException propagates.
         */
        public static GifFrames create(boolean useMovieDecoder, Movie movie, InputStream inputStream) throws IOException {
            GifFrames gifFrames;
            if (useMovieDecoder) {
                gifFrames = new MovieGifFrames(movie);
            } else {
                gifFrames = new StreamGifFrames(inputStream);
            }
            gifFrames.prepare();
            return gifFrames;
        }
    }
}
