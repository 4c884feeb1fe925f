/*
 * Decodes a GIF stream with android.graphics.Movie, then reads the same stream again through
 * GifFrames to get frame timings. It wraps one GifFrame per frame, all sharing a single
 * MovieRenderer, into an AnimatedGifImage. IOException is rethrown unchecked, and the stream is
 * closed in every case.
 */
package image.decode2;

import android.graphics.Movie;

import java.io.IOException;
import java.io.InputStream;

public class GifDecoder implements ww0.c_2 {

    private final boolean useMovieDecoder;

    public GifDecoder() {
        this(true);
    }

    public GifDecoder(final boolean useMovieDecoder) {
        super();
        this.useMovieDecoder = useMovieDecoder;
    }


    @Override
    public zw0.c_2 a(zw0.e_2 imageBuffer, int imageSize, zw0.i_2 quality, tw0.d_2 options) {
        InputStream inputStream = imageBuffer.D();
        try {
            final Movie movie = Movie.decodeStream(inputStream);
            MovieRenderer renderer = new MovieRenderer(movie);

            // The stream must support reset, because Movie decoding has already read it and
            // GifFrames reads it from the start.
            inputStream.reset();
            GifFrames gifFrames = GifFrames.GifFramesFactory.create(useMovieDecoder, movie, inputStream);
            final int frameCount = gifFrames.getFrameCount();
            int durationMs = 0;
            final GifFrame[] durations = new GifFrame[frameCount];
            for (int i = 0; i < frameCount; i++) {
                final int frameDuration = gifFrames.getFrameDuration(i);
                // Each GifFrame gets the running total, which is the time its own interval ends:
                // durations 100 and 50 give 100 and 150, and MovieRenderer uses these as the Movie
                // time.
                durationMs += frameDuration;
                durations[i] = new GifFrame(renderer, durationMs, frameDuration, movie.width(), movie.height(), gifFrames.getDisposalMode(i));
            }

            return new zw0.a_2(lw0.e_2.b(new AnimatedGifImage(
                    durations,
                    imageBuffer.Q(),
                    movie.duration(),
                    gifFrames.getLoopCount())), options, imageBuffer.z());
        } catch (IOException e) {
            throw new RuntimeException("Error while decoding gif", e);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                // Ignore
            }
        }
    }


}
