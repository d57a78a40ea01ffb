import javax.microedition.lcdui.Graphics;

/**
 * Draws {@link Image2} pictures into an lcdui graphics.
 */
public final class Graphics2
{
	public Graphics graphics;

	public Graphics2(final Graphics graphics)
	{
		super();
		this.graphics = graphics;
	}

	/**
	 * Draws the part of the image at srcX, srcY of size w, h at x, y.
	 */
	public final void drawImage(final Image2 image, final short x, final short y, final short srcX, final short srcY, final short width, final short height)
	{
		// Transform 0 draws the region unrotated, with x, y as its top-left corner.
		this.graphics.drawRegion(image.image, srcX, srcY, width, height, 0, x, y, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Draws the source region at srcX, srcY of size srcWidth, srcHeight stretched
	 * over x, y, width, height. The image's size and the last two of the four
	 * zero values are not used here.
	 */
	public final void drawImageRegion(final Image2 image, final short imageWidth, final short imageHeight, final short srcX, final short srcY, final short unusedX, final short unusedY, final short srcWidth, final short srcHeight, final short x, final short y, final short width, final short height)
	{
		// Both sizes must be positive. Two pixel arrays are allocated on every call.
		final int[] source = new int[srcWidth * srcHeight];
		image.image.getRGB(source, 0, srcWidth, srcX, srcY, srcWidth, srcHeight);
		final int[] target = new int[width * height];
		for (int row = 0; row < height; ++row)
		{
			for (int col = 0; col < width; ++col)
			{
				// Nearest pixel, no blending. With 2 source columns over 4 target columns, columns
				// 0 and 1 take 0, and 2 and 3 take 1.
				target[row * width + col] = source[row * srcHeight / height * srcWidth + col * srcWidth / width];
			}
		}
		// true keeps the source's alpha.
		this.graphics.drawRGB(target, 0, width, x, y, width, height, true);
	}
}
