import javax.microedition.lcdui.Image;

/**
 * Reads big-endian values from a {@link ResourceReader}, either straight from
 * its current position or from one entry of a {@link LookupTable}.
 *
 * @see LookupTable
 */
public final class DataReader
{
	public LookupTable table;
	public short entry;
	public ResourceReader source;

	/**
	 * Takes the table's reader and seeks to this entry before the first read.
	 */
	private ResourceReader open()
	{
		// Seeks only before the first read; later reads carry on where the last one stopped.
		if (this.source == null)
		{
			this.source = this.table.reader;
			this.source.seek(this.table.offsets[this.entry]);
		}
		return this.source;
	}

	public static boolean canRead()
	{
		return true;
	}

	public final byte readByte()
	{
		return this.open().readByte();
	}

	public final short readShort()
	{
		// High byte first. The low byte is masked so its sign does not spread: 0x01, 0xFF gives
		// 511.
		return (short) (this.readByte() << 8 | this.readByte() & 0xFF);
	}

	public final int readInt()
	{
		return this.open().readInt();
	}

	public final byte[] readBytes(final int count)
	{
		final byte[] bytes = new byte[count];
		this.open().readInto(bytes, 0, count);
		return bytes;
	}

	/**
	 * Reads the number of another entry of the same table and loads what it
	 * holds; only images are read here, and the two flags are not used.
	 *
	 * @param type -19, an image: the entry holds an int length and the PNG bytes
	 * @return the loaded object, or {@code null} for entry -1
	 */
	public final Object readReference(final byte type, final boolean shared, final boolean optional)
	{
		final short index = this.readShort();
		// The short -1, bytes 0xFF 0xFF, marks no entry.
		if (index == -1)
		{
			return null;
		}
		final ResourceReader reader = this.open();
		// Absolute position in the stream, to come back to once the other entry is read.
		final int back = reader.blockIndex * reader.blockSize + reader.blockOffset;
		// The target uses the table's same reader and seeks it, hence the seek back afterwards.
		final DataReader target = this.table.openAt(index);
		final byte[] png = target.readBytes(target.readInt());
		reader.seek(back);
		return new Image2(Image.createImage(png, 0, png.length));
	}
}
