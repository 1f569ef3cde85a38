/*
 * Stand-in for the host's GIF decoder: Robolectric does not implement android.graphics.Movie, so
 * this shadow decodes the GIF with the JDK's ImageIO and draws the frame for the time set.
 */
package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.w3c.dom.Element;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

@Implements(Movie.class)
public class ShadowMovie {
    private final List<Bitmap> frames = new ArrayList<>();
    private final List<Integer> frameEnds = new ArrayList<>();
    private int width;
    private int height;
    private int time;

    @Implementation
    protected static Movie decodeStream(InputStream in) {
        try (ImageInputStream stream = ImageIO.createImageInputStream(in)) {
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            reader.setInput(stream);
            Movie movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
            ShadowMovie shadow = Shadow.extract(movie);
            Element screen = child(reader.getStreamMetadata().getAsTree("javax_imageio_gif_stream_1.0"), "LogicalScreenDescriptor");
            shadow.width = Integer.parseInt(screen.getAttribute("logicalScreenWidth"));
            shadow.height = Integer.parseInt(screen.getAttribute("logicalScreenHeight"));
            // Each frame is drawn over the ones before it, at its own place on the logical screen.
            BufferedImage composed = new BufferedImage(shadow.width, shadow.height, BufferedImage.TYPE_INT_ARGB);
            int end = 0;
            for (int i = 0; i < reader.getNumImages(true); i++) {
                Element tree = (Element) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
                Element place = child(tree, "ImageDescriptor");
                // Unlike Android's own GIF decoding, which applies each frame's disposal method,
                // this shadow never clears or restores the composed image between frames.
                composed.getGraphics().drawImage(reader.read(i), Integer.parseInt(place.getAttribute("imageLeftPosition")),
                        Integer.parseInt(place.getAttribute("imageTopPosition")), null);
                Element control = child(tree, "GraphicControlExtension");
                end += control == null ? 0 : 10 * Integer.parseInt(control.getAttribute("delayTime"));
                int[] pixels = composed.getRGB(0, 0, shadow.width, shadow.height, null, 0, shadow.width);
                shadow.frames.add(Bitmap.createBitmap(pixels, shadow.width, shadow.height, Bitmap.Config.ARGB_8888));
                shadow.frameEnds.add(end);
            }
            return shadow.frames.isEmpty() ? null : movie;
        } catch (IOException e) {
            return null;
        }
    }

    private static Element child(Object node, String name) {
        for (org.w3c.dom.Node n = ((Element) node).getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeName().equals(name)) {
                return (Element) n;
            }
        }
        return null;
    }

    @Implementation
    protected int width() {
        return width;
    }

    @Implementation
    protected int height() {
        return height;
    }

    @Implementation
    protected int duration() {
        return frameEnds.get(frameEnds.size() - 1);
    }

    @Implementation
    protected boolean setTime(int time) {
        this.time = time;
        return true;
    }

    @Implementation
    protected void draw(Canvas canvas, float x, float y) {
        int frame = 0;
        while (frame < frames.size() - 1 && time >= frameEnds.get(frame)) {
            frame++;
        }
        canvas.drawBitmap(frames.get(frame), x, y, null);
    }
}
