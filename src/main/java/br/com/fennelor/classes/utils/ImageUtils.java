/*
 * Static helper that redraws an image at a given width and height onto a new ARGB image, using
 * bilinear interpolation, so transparency is kept.
 */
package br.com.fennelor.classes.utils;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public class ImageUtils {

    /** Cópia da imagem redimensionada para largura x altura. */
    public static BufferedImage resizeImage(BufferedImage imagem, int largura, int altura) {
        BufferedImage nova = new BufferedImage(largura, altura, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = nova.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(imagem, 0, 0, largura, altura, null);
        // Releases the graphics context once drawing is done.
        g.dispose();
        return nova;
    }
}
