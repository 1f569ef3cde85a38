/*
 * Shows another bundled GIF as a live wallpaper, using an engine that stretches the movie over the
 * surface and repaints it on a Handler loop. Decoding happens once per onCreateEngine call. Each
 * GifEngine keeps its own start clock, scale factors and visibility flag. A repaint is triggered
 * by onSurfaceChanged directly and by onVisibilityChanged through a post. Each repaint schedules
 * the next one 40 ms later until the engine becomes invisible or is destroyed.
 */
package com.LansaRex.HinhNenLansaRex.DataAnhDong;

import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.io.InputStream;

public class ServiceHinhDongT8 extends WallpaperService
{

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public Engine onCreateEngine() {
        Movie movie = null;
        // The stream is closed automatically; an IOException is only printed, leaving movie null
        // for the engine.
        try (InputStream input = getResources().getAssets().open("hinhanh/PhatTo/t8.gif")) {
            movie = Movie.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new GifEngine(movie);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private class GifEngine extends Engine {
        private Movie movie;
        private Handler handler;
        private SurfaceHolder surfaceHolder;
        private boolean visible;
        int frameTime;
        /**
         * Wraps drawFrame so the Handler can queue it; keeping one field instance lets
         * removeCallbacks find it.
         */
        private Runnable frameRunnable = new Runnable() {
            @Override
            public void run() {

                drawFrame();

            }
        };
        /**
         * Surface width and height divided by the movie's own size.
         */
        float scaleX;
        float scaleY;

        GifEngine(Movie movie) {
            this.movie = movie;
            handler = new Handler();
            // frameTime of -1 tells updateTime to start the clock on the first frame instead of
            // computing elapsed time.
            frameTime = -1;
        }

        private void drawFrame() {
            updateTime();
            Canvas canvas = null;
            try {
                canvas = surfaceHolder.lockCanvas();
                if (canvas != null) {
                    canvas.save();
                    // The scale sits inside save and restore so it does not remain on the canvas
                    // after this frame.
                    canvas.scale(scaleX,scaleY);

                    movie.draw(canvas, 0, 0);
                    canvas.restore();
                    // setTime comes after draw, so the position picked in updateTime appears on
                    // the following frame.
                    movie.setTime(frameTime);
                }


            } finally {
                if (canvas != null) {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
            // Clears a frame that may still be queued, for example from onVisibilityChanged's
            // post, so that no second loop runs alongside this one.
            handler.removeCallbacks(frameRunnable);
            if (visible) {
                handler.postDelayed(frameRunnable, 40);
            }

        }

        long startMillis;

        void updateTime() {
            int duration = movie.duration();
            if (frameTime == -1) {
                frameTime = 0;
                startMillis = SystemClock.uptimeMillis();
            } else {
                // Example: start at 10000 ms uptime, now 13300, duration 3000; (13300 - 10000) %
                // 3000 gives frameTime 300.
                frameTime = (int) ((SystemClock.uptimeMillis() - startMillis) % duration);

            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {

            super.onCreate(surfaceHolder);
            this.surfaceHolder = surfaceHolder;

        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            handler.removeCallbacks(frameRunnable);

        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // Float division; a movie as wide as the surface yields scaleX 1.0, one half as wide
            // yields 2.0.
            scaleX = (float) width / (movie.width() * 1.0f);
            scaleY = (float) height / (movie.height() * 1.0f);
            drawFrame();
        }


        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // Stored so drawFrame can decide whether to schedule the next frame.
            this.visible = visible;
            if (visible) {
                handler.post(frameRunnable);
            } else {
                handler.removeCallbacks(frameRunnable);
            }
        }



    }

}
