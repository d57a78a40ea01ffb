/**
 * Static utility helpers for byte-array fields.
 */
public final class BytesUtil
{

	public static byte[] emptyBytes()
	{
		return null;
	}

	private static int headerSize()
	{
		return 3;
	}

	/**
	 * Example: payloadSize 10 gives 10 * 3 + 4 = 34 bytes.
	 */
	private static int frameSize(final short payloadSize)
	{
		return payloadSize * headerSize() + 4;
	}

	public static byte[] identity(final byte[] value)
	{
		return value;
	}

	public static byte[] asBytes(final Object value)
	{
		return (byte[]) value;
	}

	/**
	 * The size short is consumed in either case. When DataReader.canRead() is false, currentValue
	 * is returned unchanged.
	 */
	public static byte[] readOptional(final DataReader stream, final byte[] currentValue)
	{
		byte[] value = currentValue;
		final short payloadSize = stream.readShort();
		if (DataReader.canRead())
		{
			value = stream.readBytes(frameSize(payloadSize));
		}
		return value;
	}
}
