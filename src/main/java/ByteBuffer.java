/**
 * A growable byte string.
 *
 * @see ByteStrings
 */
public final class ByteBuffer
{
	public byte[] bytes;

	public ByteBuffer()
	{
		super();
		this.bytes = new byte[0];
	}

	public ByteBuffer(final ByteBuffer other)
	{
		this(other.bytes);
	}

	public ByteBuffer(final byte[] array)
	{
		super();
		this.setBytes(array, 0, array.length);
	}

	/**
	 * Creates a buffer holding the decimal digits of a value.
	 *
	 * @param value the number to write
	 */
	public ByteBuffer(final int value)
	{
		super();
		final byte[] digits = new byte[16];
		final int start = ByteStrings.writeInt(digits, value);
		// writeInt right-aligns the digits ending at index 14 and leaves index 15 as 0. For -42,
		// start is 12, so 3 bytes are kept.
		this.setBytes(digits, start, 15 - start);
	}

	public static ByteBuffer of(final byte value)
	{
		return new ByteBuffer(new byte[]{value});
	}

	public final int length()
	{
		return this.bytes.length;
	}

	/**
	 * @param index position of the byte
	 * @return the byte, or 0 at and past the end
	 */
	public final byte byteAt(final int index)
	{
		// Reads at or past the end give 0 instead of throwing. Negative indexes still throw.
		return index < this.bytes.length ? this.bytes[index] : 0;
	}

	public final void append(final ByteBuffer other)
	{
		// A new array is built every time, so arrays taken from bytes earlier keep their old
		// content.
		final byte[] joined = new byte[this.bytes.length + other.bytes.length];
		System.arraycopy(this.bytes, 0, joined, 0, this.bytes.length);
		System.arraycopy(other.bytes, 0, joined, this.bytes.length, other.bytes.length);
		this.bytes = joined;
	}

	public final ByteBuffer concat(final ByteBuffer other)
	{
		// Works on a copy and leaves this buffer unchanged.
		final ByteBuffer result = new ByteBuffer(this);
		result.append(other);
		return result;
	}

	public final void set(final ByteBuffer other)
	{
		this.setBytes(other.bytes, 0, other.bytes.length);
	}

	public final void setBytes(final byte[] array, final int offset, final int count)
	{
		// The bytes are copied, so later changes to array do not reach this buffer.
		this.bytes = new byte[count];
		System.arraycopy(array, offset, this.bytes, 0, count);
	}
}
