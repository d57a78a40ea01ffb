import java.io.ByteArrayOutputStream;

/**
 * Saved state over a byte array: reads big-endian values from {@link #data},
 * writes them to {@link #output}.
 *
 * @see ProgressRecord
 */
public final class StateStream
{
	public byte[] data;
	public int position;
	public boolean valid;
	public final ByteArrayOutputStream output = new ByteArrayOutputStream();

	/**
	 * @param data saved state to read, or {@code null} for none
	 */
	public StateStream(final byte[] data)
	{
		super();
		this.data = data;
		// Empty data counts the same as no saved state.
		this.valid = data != null && data.length > 0;
	}

	public final byte readByte()
	{
		// Throws past the end of the data, or when there is no data; check valid first.
		return this.data[this.position++];
	}

	public final boolean readBoolean()
	{
		return this.readByte() != 0;
	}

	public final short readShort()
	{
		// High byte first: 0x12, 0x34 gives 0x1234.
		return (short) (this.readByte() << 8 | this.readByte() & 0xFF);
	}

	public final int readInt()
	{
		// The low half is masked so a negative short adds no sign bits.
		return this.readShort() << 16 | this.readShort() & 0xFFFF;
	}

	public final void writeByte(final byte value)
	{
		// Only the low 8 bits of the value are written.
		this.output.write(value);
	}

	public final void writeBoolean(final boolean value)
	{
		this.writeByte((byte) (value ? 1 : 0));
	}

	public final void writeShort(final short value)
	{
		// High byte first, the order the reads expect.
		this.writeByte((byte) (value >> 8));
		this.writeByte((byte) value);
	}

	public final void writeInt(final int value)
	{
		this.writeShort((short) (value >> 16));
		this.writeShort((short) value);
	}

	/**
	 * Closes what was written with a mark.
	 */
	public final void writeMarker(final boolean value)
	{
		this.writeBoolean(value);
	}
}
