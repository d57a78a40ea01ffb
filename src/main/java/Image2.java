/*
 * Wraps an lcdui image with its width and height, read at construction and narrowed to short; from
 * only casts.
 */
import javax.microedition.lcdui.Image;

/**
 * An lcdui image with its size.
 */
public final class Image2
{
	public Image image;
	public short width;
	public short height;

	public Image2(final Image image)
	{
		super();
		this.image = image;
		this.width = (short) image.getWidth();
		this.height = (short) image.getHeight();
	}

	public static Image2 from(final Object value)
	{
		return (Image2) value;
	}
}
