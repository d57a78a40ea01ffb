/**
 * An item that shows a single image.
 *
 * <p>
 * Without the {@code disabled} and {@code pressed} flags the item takes the
 * size of its image; with either flag set the whole image is drawn as a source
 * region into the item's bounds.
 *
 * @see Item
 */
public class SpriteItem extends Item
{

	public Image2 image;
	public boolean disabled;
	public boolean pressed;

	/**
	 * Loads the item: the base item data, then an image reference followed by a
	 * flags byte (bit 0 = {@code disabled}, bit 1 = {@code pressed}).
	 *
	 * @param reader reader positioned at the start of this item's data
	 */
	@Override
	public void load(final DataReader reader)
	{
		super.load(reader);
		this.image = Image2.from(reader.readReference((byte) -19, true, false));
		final byte flags = reader.readByte();
		this.disabled = (flags & 1) != 0;
		this.pressed = (flags & 2) != 0;
	}

	public static SpriteItem cast(final Object value)
	{
		return (SpriteItem) value;
	}

	public final void setImage(final Image2 img)
	{
		this.image = img;
		// Only plain items take the image size; flagged items keep their bounds and stretch the
		// image in paint.
		if (this.image != null && !this.disabled && !this.pressed)
		{
			this.setSize(this.image.width, this.image.height);
		}
	}

	/**
	 * Paints the image at the item's position and size; does nothing without an image.
	 *
	 * @param graphics target graphics
	 */
	@Override
	public void paint(final Graphics2 graphics)
	{
		if (this.image == null)
		{
			return;
		}
		if (this.disabled || this.pressed)
		{
			// The whole image, from (0, 0) at full size, is drawn into the item's bounds.
			graphics.drawImageRegion(this.image, this.image.width, this.image.height, (short) 0, (short) 0, (short) 0, (short) 0, this.image.width, this.image.height, this.x, this.y, this.width, this.height);
		} else
		{
			// Drawn at the item's size, which setImage set to the image size.
			graphics.drawImage(this.image, this.x, this.y, (short) 0, (short) 0, this.width, this.height);
		}
	}

}
